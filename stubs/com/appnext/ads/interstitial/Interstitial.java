// Stand-in for the Appnext SDK's interstitial: see com.appnext.core.Ad; a shown ad opens
// InterstitialActivity with the placement id.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.content.Intent;

import com.appnext.core.Ad;

public class Interstitial extends Ad {

    public Interstitial(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public boolean showAd() {
        if (!super.showAd()) {
            return false;
        }
        context.startActivity(new Intent(context, InterstitialActivity.class)
                .putExtra(InterstitialActivity.EXTRA_PLACEMENT, placementId));
        return true;
    }
}
