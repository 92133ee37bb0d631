// Stand-in for the Appnext SDK's interstitial screen: a hidden WebView, served by
// InterstitialWebViewClient, loads a plain local page naming the placement; the screen closes
// after TIMEOUT unless the page finishes, and then shows the page.
package com.appnext.ads.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

public class InterstitialActivity extends Activity {

    static final String EXTRA_PLACEMENT = "placement";
    static final long TIMEOUT = 10000;

    final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new InterstitialWebViewClient(this));
        setContentView(webView);
        String placement = TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra(EXTRA_PLACEMENT)));
        webView.loadData("<html><body><p>Ad for placement " + placement + "</p></body></html>", "text/html", "UTF-8");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, TIMEOUT);
    }

    static void pageFinished(InterstitialActivity activity) {
        activity.webView.setVisibility(View.VISIBLE);
    }
}
