/*
 * Base activity that installs a custom title bar and rotates full-screen ads among StartApp,
 * AppBrain and Appnext. The static counter _adIndex is shared by every subclass instance in the
 * process, and its value modulo max_adIndex picks which ad is preloaded in onCreate and which one
 * showMoreApps tries to show. Only a successful show advances the counter and preloads the next
 * slot's ad, so a failed attempt retries the same slot next time. setTitle relies on initTopbar,
 * which onCreate runs first.
 */
package com.evvevan.top50.best.hundred.shayari;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public class BaseActivity extends AppCompatActivity {

    /**
     * Length of the rotation: 4 on API 15 and up, 2 otherwise. With 4, the slots are 0 StartApp, 1
     * Appnext interstitial, 2 Appnext video and 3 no preload. With 2, only slots 0 and 1 occur.
     */
    private static int max_adIndex;
    /**
     * Process-wide position in the rotation, so consecutive screens move through the networks in
     * turn.
     */
    private static int _adIndex = 0;

    static {
        max_adIndex = 2;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            max_adIndex = 4;
    }

    private StartAppAd startAppAd;

    private Interstitial interstitial;
    private FullScreenVideo fullScreenVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar();
        loadNextAd();
    }

    /**
     * Gives the view with this id the theme's selectableItemBackground so it shows touch feedback.
     * It does nothing below API 14, and the id must exist in the current content view.
     */
    @SuppressWarnings("deprecation")
    protected void createRipple(int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        findViewById(id).setBackgroundResource(value.resourceId);
    }

    /**
     * Replaces the action bar contents with layout_title_bar at full width, hiding home, title and
     * logo. The throwaway LinearLayout is passed only so the inflated root's layout params
     * resolve; attachToRoot is false.
     */
    private void initTopbar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_title_bar, new LinearLayout(this), false);
        getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Mirrors the title into textViewTitle in the custom bar, which exists only once initTopbar
     * has run.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        ((TextView) findViewById(R.id.textViewTitle)).setText(title);
    }

    /**
     * Preloads the ad for the current slot. For example, with max_adIndex 4 and _adIndex 5, 5 % 4
     * is 1, so an Appnext Interstitial is created and loaded. At 8, 8 % 4 is 0 and StartApp loads,
     * as a video one time in three on API 16+. Below API 14 StartApp is always loaded and Appnext
     * never is.
     */
    private void loadNextAd() {
        // Initialised on every preload because showMoreApps uses the AppBrain interstitial for
        // slot 1.
        AppBrain.init(this);
        if (_adIndex % max_adIndex == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            startAppAd = new StartAppAd(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && new Random().nextInt(3) == 1)
                startAppAd.loadAd(StartAppAd.AdMode.VIDEO);
            else
                startAppAd.loadAd();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (_adIndex % max_adIndex == 1) {
                interstitial = new Interstitial(this, getString(R.string.appnext_placement));
                interstitial.loadAd();
            } else if (_adIndex % max_adIndex == 2) {
                fullScreenVideo = new FullScreenVideo(this, getString(R.string.appnext_placement));
                fullScreenVideo.loadAd();
            }
        }
    }

    /**
     * Shows a loaded Appnext video and at once requests another, returning true only when showAd
     * was called.
     */
    private boolean fullscreenvideo() {
        boolean shown = false;
        if (fullScreenVideo != null && fullScreenVideo.isAdLoaded()) {
            fullScreenVideo.showAd();
            fullScreenVideo.loadAd();
            shown = true;
        }
        return shown;
    }

    /**
     * Shows the Appnext interstitial once it has loaded. Reloading is left to loadNextAd.
     */
    private boolean interstitial() {
        boolean shown = false;
        if (interstitial != null && interstitial.isAdLoaded()) {
            interstitial.showAd();
            shown = true;
        }
        return shown;
    }

    /**
     * True only when a StartApp ad is ready and showAd reports it was shown; short-circuiting
     * skips showAd when the ad is not ready.
     */
    private boolean startapp() {
        return startAppAd != null && startAppAd.isReady() && startAppAd.showAd();
    }

    /**
     * Tries the current slot's network, then falls back. For example, with max_adIndex 4, slot 0
     * tries StartApp, slot 1 AppBrain and slot 2 the Appnext video. On API 14+, any slot that
     * still has no shown ad then tries the Appnext interstitial. On success the counter advances
     * and the next slot's ad is preloaded; on failure nothing changes.
     */
    protected void showMoreApps() {
        boolean addShowed = false;
        if (_adIndex % max_adIndex == 0) {
            addShowed = startapp();
        } else if (_adIndex % max_adIndex == 1) {
            addShowed = AppBrain.getAds().showInterstitial(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (_adIndex % max_adIndex == 2 && !addShowed) {
                addShowed = fullscreenvideo();
            }
            if (!addShowed) {
                addShowed = interstitial();
            }
        }
        if (addShowed) {
            _adIndex++;
            loadNextAd();
        }
    }

}
