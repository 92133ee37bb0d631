package com.appnext.ads.interstitial;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InterstitialWebViewClient extends WebViewClient {
    final InterstitialActivity activity;

    InterstitialWebViewClient(InterstitialActivity that) {
        this.activity = that;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean z;
        // A null URL returns false, leaving the load to the WebView.
        if (url == null) {
            z = false;
        } else if (url.startsWith("http")) {
            // Web links are loaded in this same view
            view.loadUrl(url);
            z = true;
        } else {
            // Other schemes fall back to the default handling.
            z = super.shouldOverrideUrlLoading(view, url);
        }
        return z;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Passing null drops every pending callback and message on this handler, so nothing queued
        // earlier runs after the page has finished.
        this.activity.eP.removeCallbacksAndMessages(null);
        InterstitialActivity.access$4500(this.activity);
    }
}
