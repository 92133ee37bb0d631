// Stand-in for the StartApp SDK's StartAppAd: no ad server is reached. loadAd succeeds at once, and
// a ready ad, when shown, writes a log line and is used up; no screen is opened.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public enum AdMode {
        VIDEO
    }

    private boolean ready;
    private String kind;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        ready = true;
        kind = "interstitial";
    }

    public void loadAd(AdMode mode) {
        ready = true;
        kind = mode.name();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd() {
        if (!ready) {
            return false;
        }
        ready = false;
        Log.i("StartAppAd", "showing " + kind + " ad");
        return true;
    }
}
