// Stand-in for the Appnext SDK's full-screen video: see com.appnext.core.Ad; no screen is opened.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.core.Ad;

public class FullScreenVideo extends Ad {

    public FullScreenVideo(Context context, String placementId) {
        super(context, placementId);
    }
}
