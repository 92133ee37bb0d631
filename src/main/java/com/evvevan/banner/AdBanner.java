/*
 * A FrameLayout that fills itself with a banner ad from one of two networks and starts loading it
 * when attached or shown. Construction always runs init, which uses the Appnext BannerView from
 * layout_ad when the device is on API 17 or newer and the placement string is non-empty, and
 * otherwise uses an AppBrainBanner. loadNextAd is reached from onAttachedToWindow,
 * onDisplayHint(VISIBLE) and reload, and it acts only when it finds a BannerView with the
 * ad_banner id. The static isNetworkAvailable check gates reload and the visible hint.
 */
package com.evvevan.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.appbrain.AppBrainBanner;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.evvevan.top50.best.hundred.shayari.R;

public class AdBanner extends FrameLayout {

    /**
     * Every constructor passes through to the matching FrameLayout constructor and then calls
     * init, so the ad child exists as soon as the view is built, from code or from XML. The
     * four-argument super constructor needs API 21, which is why NewApi is suppressed.
     */
    @SuppressLint("NewApi")
    public AdBanner(Context context, AttributeSet attrs, int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressLint("NewApi")
    public AdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdBanner(Context context) {
        super(context);
        init();
    }

    /**
     * Fallback used when Appnext cannot be: it replaces any children with a single AppBrainBanner
     * and makes the container itself non-clickable.
     */
    private void initAppBrain() {
        removeAllViews();
        AppBrainBanner banner = new AppBrainBanner(this.getContext());
        this.addView(banner);
        this.setClickable(false);
    }

    /**
     * Chooses the network once per instance. For example, on API 16 or with an empty
     * appnext_placement string the else branch installs AppBrain. On API 17+ with a placement set,
     * layout_ad is inflated into this view and its BannerView is sized to BANNER and bound to that
     * placement.
     */
    private void init() {
        String place = this.getContext().getString(R.string.appnext_placement);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !TextUtils.isEmpty(place)) {
            // Cleared before inflating so this view holds only the layout_ad content.
            removeAllViews();
            inflate(getContext(), R.layout.layout_ad, this);
            View v = findViewById(R.id.ad_banner);
            // Here the banner is only configured; loadNextAd issues the request.
            if (v != null && v instanceof BannerView) {
                BannerView banner = (BannerView) v;
                banner.setBannerSize(BannerSize.BANNER);
                banner.setPlacementId(place);
            }
        } else {
            initAppBrain();
        }
    }

    /**
     * Issues a fresh request on each call. The banner is made visible first, because an earlier
     * error may have hidden it. A new listener is set on each call, and on a load error it sets
     * the banner to GONE so the empty slot takes no space.
     */
    public void loadNextAd() {
        View v = findViewById(R.id.ad_banner);
        if (v != null && v instanceof BannerView) {
            final BannerView banner = (BannerView) v;
            banner.setVisibility(View.VISIBLE);
            banner.loadAd(new BannerAdRequest());
            banner.setBannerListener(new BannerListener() {
                @Override
                public void onError(AppnextError error) {
                    super.onError(error);
                    banner.setVisibility(View.GONE);
                }

            });

        }
    }

    /**
     * Entry point for callers: it loads another ad only when some network reports CONNECTED, and
     * unlike onAttachedToWindow it has no edit-mode check.
     */
    public void reload() {
        if (isNetworkAvailable(this.getContext())) {
            loadNextAd();
        }
    }

    /**
     * Only the VISIBLE hint triggers a load, gated by connectivity and skipped in the layout
     * editor. INVISIBLE and other hints do nothing.
     */
    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
        switch (hint) {
            case VISIBLE:
                if (isNetworkAvailable(this.getContext()) && !isInEditMode()) {
                    loadNextAd();
                }
                break;
            case INVISIBLE:
                break;
            default:
                break;
        }

    }

    /**
     * Loads as soon as the view enters a window, with no connectivity check. The edit-mode check
     * keeps the ad SDK from running in the layout preview.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            loadNextAd();
        }
    }

    /**
     * Returns true if any network known to the ConnectivityManager is CONNECTED, and false for a
     * null context or when none is. On API 21+ it walks getAllNetworks and calls getNetworkInfo
     * for each one; older releases walk getAllNetworkInfo. The NewApi suppression covers the API
     * 21 calls, which sit behind the version check.
     */
    @SuppressLint("NewApi")
    public static boolean isNetworkAvailable(Context mContext) {
        if (mContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connectivityManager.getAllNetworks();
                NetworkInfo networkInfo;
                for (Network mNetwork : networks) {
                    networkInfo = connectivityManager.getNetworkInfo(mNetwork);
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                if (connectivityManager != null) {
                    NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                    if (info != null) {
                        for (NetworkInfo anInfo : info) {
                            if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                                return true;
                            }

                        }

                    }
                }
            }

        }
        return false;
    }

}
