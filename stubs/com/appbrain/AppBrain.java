// Stand-in for the AppBrain SDK: no ad server is reached. init makes an interstitial ready; showing
// it writes a log line and uses it up until the next init.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public final class AppBrain {

    private static final Ads ADS = new Ads();
    private static boolean ready;

    private AppBrain() {
    }

    public static void init(Context context) {
        ready = true;
    }

    public static Ads getAds() {
        return ADS;
    }

    public static final class Ads {

        public boolean showInterstitial(Context context) {
            if (!ready) {
                return false;
            }
            ready = false;
            Log.i("AppBrain", "showing interstitial");
            return true;
        }
    }
}
