/*
 * Shows a fixed help page in a WebView with JavaScript and zoom enabled. A custom WebViewClient
 * ties a loading dialog to page loads: each page start shows it and each page finish dismisses it.
 * Load errors appear as a Snackbar. Back navigation opens UpcomingMatchesActivity with the match
 * type and image from preferences.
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

public class HowToPlayActivity extends AppCompatActivity {

    WebView wv;
    Toolbar toolbar;
    ImageView img_homeasup,img_filter;
    NetworkConnection nw;
    ProgressDialog prgDialog;
    Dialog loading;
    String url;
    TextView toolbar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);

        nw = new NetworkConnection(HowToPlayActivity.this);
        prgDialog = new ProgressDialog(HowToPlayActivity.this);
        prgDialog.setCancelable(false);

        toolbar=(Toolbar)findViewById(R.id.toolbar_howtoplay);
        img_homeasup=(ImageView)toolbar.findViewById(R.id.img_homeasup);
        img_filter=(ImageView)toolbar.findViewById(R.id.img_filter);
        toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText("How to play");
        img_homeasup.setVisibility(View.VISIBLE);
        img_homeasup.setImageResource(R.drawable.ic_back);
        img_homeasup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // The single page this screen loads; later navigation comes only from links the user
        // follows inside it.
        url="http://www.fantasy-league.example/how-to-play/";
        wv=(WebView)findViewById(R.id.wv_howtoplay);
        // Wide viewport plus overview mode scale a desktop-width page to fit the screen, and
        // built-in controls let the user zoom back in.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        // With a WebViewClient set, links open inside this WebView instead of an external browser,
        // and page events drive the loading dialog.
        wv.setWebViewClient(new WebViewClient()
        {
            // Reports the error description from the WebView in a long Snackbar whose background
            // uses the app's primary color.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Snackbar snackbar = Snackbar.make(wv, description, Snackbar.LENGTH_LONG);
                View view1 = snackbar.getView();
                view1.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }

            // Called for every page start, redirects included; Dialog_Loading replaces any showing
            // dialog, so overlapping starts leave only one dialog.
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                Dialog_Loading();
            }

            public void onPageFinished(WebView view, String url)
            {
                // Checked before dismissing, because onPageFinished can run when no dialog exists
                // or after it has already closed.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                wv.getUrl();

            }

        });
        wv.loadUrl(url);

    }

    @Override
    public void onBackPressed()
    {
        // super finishes this screen, then a fresh UpcomingMatchesActivity is started with type
        // and photos read from preferences.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
        i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image));
        startActivity(i);
    }

    private void dismissProgressDialog() {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
    }

    /**
     * Any dialog already showing is closed before a new one is built, because this runs on every
     * page start and would otherwise stack dialogs.
     */
    private void Dialog_Loading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = new Dialog(HowToPlayActivity.this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        // Non-cancelable, so only onPageFinished or onDestroy removes it.
        loading.setCancelable(false);
        loading.getWindow().setBackgroundDrawableResource(R.color.tranparent_color);

        Window window = loading.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);
        loading.show();

    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed on destroy so neither window outlives the activity.
        super.onDestroy();
        dismissProgressDialog();
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
