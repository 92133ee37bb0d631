/*
 * Handles link loading in the interstitial's web view and, when a page finishes, clears the
 * activity handler's pending work and notifies the activity.
 */
package com.appnext.ads.interstitial;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InterstitialWebViewClient extends WebViewClient {
    final InterstitialActivity activity;

    InterstitialWebViewClient(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for a null URL leaves loading to the web view itself.
        if (url == null) {
            return false;
        } else if (url.startsWith("http")) {
            // Web links are loaded in this same view
            view.loadUrl(url);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A null token removes every queued callback and message on this handler, before the
        // activity is told the page finished.
        this.activity.handler.removeCallbacksAndMessages(null);
        InterstitialActivity.pageFinished(this.activity);
    }
}
