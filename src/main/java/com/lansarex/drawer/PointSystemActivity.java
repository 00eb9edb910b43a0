/*
 * Shows the fantasy point rules by loading a fixed web page into a WebView with JavaScript and
 * zoom enabled. A WebViewClient ties the loading overlay to navigation: each page start shows a
 * fresh dialog and each page finish dismisses it. Load errors appear as a snackbar with the
 * WebView's description. Back navigation finishes the screen and opens the upcoming-matches screen
 * with the stored match type and image.
 */
package com.lansarex.drawer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarex.R;
import com.lansarex.activities.UpcomingMatchesActivity;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.NetworkConnection;
import com.lansarex.utility.Utility;

public class PointSystemActivity extends AppCompatActivity {
    ProgressDialog prgDialog;
    WebView wv;
    Toolbar toolbar;
    Dialog loading;
    TextView toolbar_title;
    ImageView img_filter,img_homeasup;
    NetworkConnection nw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_system);
        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        toolbar =(Toolbar)findViewById(R.id.toolbar_pointsystem);
        img_homeasup =(ImageView)toolbar.findViewById(R.id.img_homeasup);
        img_filter =(ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title =(TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Point System");
        img_homeasup.setVisibility(View.VISIBLE);
        img_homeasup.setImageResource(R.drawable.ic_back);
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wv = (WebView)findViewById(R.id.wv_point_sys);
        // JavaScript is switched on so scripts on the loaded page can run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        // A wide viewport with overview mode lays the page out at its own width and scales it down
        // to fit the screen, and built-in zoom lets the user enlarge it again.
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Snackbar snackbar = Snackbar.make(wv, description, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog is not cancelable, so it stays until onPageFinished, the next page
                // start or onDestroy dismisses it.
                Dialog_Loading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The null and showing checks let a finish callback arrive without error when no
                // overlay is up.
                if(loading !=null && loading.isShowing()){
                    loading.dismiss();
                }

                String current = wv.getUrl();
            }
        });
        // Loading starts only after the client is set, so the first onPageStarted already shows
        // the overlay.
        wv.loadUrl("http://www.fantasy-points.example/point-system/");
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; a new upcoming-matches screen is then started with the
        // match type and image saved in preferences.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),UpcomingMatchesActivity.class);
        i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(),Constant_store.match_image));
        startActivity(i);
    }

    private void dismissProgressDialog() {

        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
    }

    private void Dialog_Loading() {

        // Each page start dismisses the dialog of a page still loading, then builds a fresh one.
        if(loading !=null && loading.isShowing()){
            loading.dismiss();
        }
        // The dialog is built on this activity because a dialog needs an activity window to attach
        // to.
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);

        // The transparent window background with a full-width, centred layout shows dialog_loading
        // as an overlay without the usual dialog frame.
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);
        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        loading.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing both dialogs keeps a showing one from outliving the activity's window, for
        // example when the screen closes mid-load.
        if(prgDialog!=null && prgDialog.isShowing()){
            prgDialog.dismiss();
        }
        if(loading !=null && loading.isShowing()){
            loading.dismiss();
        }
    }
}
