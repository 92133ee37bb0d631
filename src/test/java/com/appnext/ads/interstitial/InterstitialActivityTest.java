/*
 * Builds InterstitialActivity, takes its WebView and the client installed on it, and checks two
 * things. First, web URLs are handled by loading them in the same view, while market and null URLs
 * are passed on untouched. Second, once the page reports finished, the screen is shown and stays
 * open past its timeout.
 */
package com.appnext.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The interstitial screen's web view client. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    @Test
    public void clientKeepsWebLinksAndShowsFinishedPage() {
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        // setContentView(webView) makes the WebView the only child of the content frame.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/offer"));
        assertEquals("https://example.org/offer", shadowOf(web).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
        assertFalse(client.shouldOverrideUrlLoading(web, (String) null));
        // The last loaded URL is unchanged, so neither rejected URL was loaded.
        assertEquals("https://example.org/offer", shadowOf(web).getLastLoadedUrl());

        assertEquals(View.INVISIBLE, web.getVisibility());
        client.onPageFinished(web, "https://example.org/offer");
        // Twice TIMEOUT is well past the delayed finish() posted in onCreate, so a still-open
        // activity means that close did not take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialActivity.TIMEOUT * 2));
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
