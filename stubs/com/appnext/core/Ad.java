// Stand-in for the Appnext SDK's ad base: no ad server is reached. loadAd succeeds at once, and a
// loaded ad, when shown, writes a log line and is used up until loaded again.
package com.appnext.core;

import android.content.Context;
import android.util.Log;

public class Ad {

    protected final Context context;
    protected final String placementId;
    private boolean loaded;

    public Ad(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i(getClass().getSimpleName(), "showing ad for placement " + placementId);
        return true;
    }
}
