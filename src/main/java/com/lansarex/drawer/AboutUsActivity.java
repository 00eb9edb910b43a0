/*
 * Builds a toolbar screen around one WebView and takes its title and address from pageTitle and
 * pageUrl, so a subclass can swap both. It loads the address at the end of onCreate. The
 * WebViewClient drives the loading dialog: each page start shows it if none is up, each page
 * finish dismisses it, and a load error posts the error text as a Snackbar. The loading field is
 * shared by those callbacks, Dialog_Loading and onDestroy.
 */
package com.lansarex.drawer;

import android.app.Dialog;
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
import com.lansarex.utility.Utility;

/**
 * Shows the site's About Us page in a WebView, as HowToPlayActivity shows its page. A loading dialog
 * covers each page load. ChatActivity shows its page the same way, with its own title and address.
 */
public class AboutUsActivity extends AppCompatActivity {
    WebView wv;
    Toolbar toolbar;
    Dialog loading;
    TextView toolbar_title;
    ImageView img_filter, img_homeasup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        toolbar = (Toolbar) findViewById(R.id.toolbar_about_us);
        img_homeasup = (ImageView) toolbar.findViewById(R.id.img_homeasup);
        img_filter = (ImageView) toolbar.findViewById(R.id.img_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(pageTitle());
        img_homeasup.setVisibility(View.VISIBLE);
        img_homeasup.setImageResource(R.drawable.ic_back);
        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wv = (WebView) findViewById(R.id.wv_about_us);
        // These settings turn on JavaScript and pinch zoom with controls. Wide viewport with
        // overview mode opens a desktop-width page zoomed out to the screen width.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient() {
            // This is the four-argument error callback. The Snackbar shows the WebView's own
            // description of the failure on the primary colour.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Snackbar snackbar = Snackbar.make(wv, description, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundResource(R.color.colorPrimary);
                snackbar.show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A page that starts while an earlier one is loading keeps the dialog already shown.
                if (loading == null || !loading.isShowing()) {
                    Dialog_Loading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
        // Loading starts only after the client is set, so the very first page start already shows
        // the dialog.
        wv.loadUrl(pageUrl());
    }

    /**
     * These hooks are read once in onCreate. ChatActivity overrides both and inherits everything
     * else.
     */
    protected String pageTitle() {
        return "About Us";
    }

    protected String pageUrl() {
        return "http://www.fantasy-league.example/about-us/";
    }

    @Override
    public void onBackPressed() {
        // As in HowToPlayActivity, going back finishes this screen and opens
        // UpcomingMatchesActivity with the stored match type and image.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), UpcomingMatchesActivity.class);
        // Both extras are read from preferences at the moment of leaving. A key never stored
        // yields an empty string, because Utility returns "" for missing keys.
        i.putExtra("type", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.Match_type));
        i.putExtra("photos", Utility.getStringSharedPreferences(getApplicationContext(), Constant_store.match_image));
        startActivity(i);
    }

    /**
     * Each call makes a fresh Dialog and stores it in loading. It cannot be cancelled with back or
     * an outside tap, so only onPageFinished or onDestroy closes it. Its transparent window spans
     * the full width and is centred.
     */
    private void Dialog_Loading() {
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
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
        // Dismissing the dialog before the activity is gone avoids a leaked-window error when the
        // screen closes during a load.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
