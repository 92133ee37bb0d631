// Stand-in for the Appnext SDK's error, passed to BannerListener.onError.
package com.appnext.core;

public class AppnextError {
}
