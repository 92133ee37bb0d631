// Stand-in for the Appnext SDK's banner listener; onError does nothing by default.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {

    public void onError(AppnextError error) {
    }
}
