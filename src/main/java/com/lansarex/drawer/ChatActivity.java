/*
 * Reuses the whole AboutUsActivity screen and changes only the toolbar title and the page address
 * it loads.
 */
package com.lansarex.drawer;

/**
 * Shows the site's Chat page in a WebView, as AboutUsActivity shows its page.
 */
public class ChatActivity extends AboutUsActivity {

    @Override
    protected String pageTitle() {
        return "Chat";
    }

    @Override
    protected String pageUrl() {
        return "http://www.fantasy-league.example/chat/";
    }
}
