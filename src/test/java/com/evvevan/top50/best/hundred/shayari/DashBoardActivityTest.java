/*
 * Starts the dashboard with a chosen ad slot and drives it through its views. The tests cover row
 * taps, saving the reader's settings, stepping through the More apps slots, and the banner's
 * reaction to losing and regaining the network.
 */
package com.evvevan.top50.best.hundred.shayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.appbrain.AppBrainBanner;
import com.appnext.ads.interstitial.InterstitialActivity;
import com.appnext.banners.BannerView;
import com.evvevan.banner.AdBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard, as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    /**
     * Writes BaseActivity's static slot index before the activity is built, so onCreate already
     * sees the chosen slot.
     */
    private static DashBoardActivity start(int adIndex) {
        ReflectionHelpers.setStaticField(BaseActivity.class, "_adIndex", adIndex);
        return Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenRowOpensReaderAtIt() {
        DashBoardActivity dashboard = start(0);
        ListView list = (ListView) dashboard.findViewById(R.id.listShayari);
        // A null view is enough; the listener only uses the position, 12, which must come back as
        // the "pos" extra.
        list.performItemClick(null, 12, 12);
        assertEquals(12, shadowOf(dashboard).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void settingsAreSavedAsTheReaderReadsThem() {
        DashBoardActivity dashboard = start(0);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(dashboard);
        // Toggles the checkbox from its default of checked to unchecked, so "sound" becomes false.
        dashboard.findViewById(R.id.checkSound).performClick();
        ((Spinner) dashboard.findViewById(R.id.spinnerColor)).setSelection(2);
        ((Spinner) dashboard.findViewById(R.id.spinnerSize)).setSelection(3);
        // Spinner selection callbacks arrive through the main looper, so it is drained before the
        // preferences are read.
        idle();
        assertFalse(preferences.getBoolean("sound", true));
        assertEquals(Color.parseColor("#1a237e"), preferences.getInt("textColor", 0));
        // Position 3 of text_sizes is expected to be "30".
        assertEquals("30", preferences.getString("textsize", null));
    }

    @Test
    public void moreAppsWalksTheSlotsAndKeepsTheSlotOnAMiss() {
        DashBoardActivity dashboard = start(0);
        // One log tag for each of slots 0, 1 and 2 in order. Each click shows that slot's ad once
        // and moves on, so the fourth click reaches the interstitial slot.
        String[] tags = {"StartAppAd", "AppBrain", "FullScreenVideo"};
        View moreApps = dashboard.findViewById(R.id.btnMoreApps);
        for (String tag : tags) {
            moreApps.performClick();
            assertEquals(1, ShadowLog.getLogsForTag(tag).size());
        }
        moreApps.performClick();
        assertEquals(InterstitialActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // Slot 3 preloads nothing, so with no interstitial left it misses and stays.
        DashBoardActivity missing = start(3);
        // The interstitial for this activity was never loaded, so showing it fails and nothing is
        // started.
        missing.findViewById(R.id.btnMoreApps).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());
        // The slot index read back after the miss shows that it was not advanced.
        assertEquals(3, (int) ReflectionHelpers.getStaticField(BaseActivity.class, "_adIndex"));
    }

    @Test
    public void bannerHidesOnErrorAndReloadsOnlyWithNetwork() {
        DashBoardActivity dashboard = start(0);
        AdBanner banner = (AdBanner) dashboard.findViewById(R.id.adBanner);
        // The inner banner view inside AdBanner, found by its layout id.
        View appnext = banner.findViewById(R.id.ad_banner);
        assertTrue(appnext instanceof BannerView);
        assertEquals(View.VISIBLE, appnext.getVisibility());

        ConnectivityManager manager = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // The current network and its info are kept so the connection can be restored later.
        Network connected = manager.getActiveNetwork();
        NetworkInfo info = manager.getActiveNetworkInfo();
        network.clearAllNetworks();
        // With no networks and no active info, getActiveNetworkInfo returns null, so loading posts
        // an error instead of showing a banner.
        network.setActiveNetworkInfo(null);
        banner.loadNextAd();
        // Running the posted error callback is what hides the banner.
        idle();
        assertEquals(View.GONE, appnext.getVisibility());
        // A reload while still offline leaves it hidden.
        banner.reload();
        assertEquals(View.GONE, appnext.getVisibility());

        network.addNetwork(connected, info);
        network.setActiveNetworkInfo(info);
        // With the saved network restored, the reload loads and shows the banner again.
        banner.reload();
        idle();
        assertEquals(View.VISIBLE, appnext.getVisibility());
    }

    @Test
    public void appBrainBannerBelowApi17() {
        DashBoardActivity dashboard = start(0);
        // An API level of 16 makes AdBanner choose the other banner type as its first child. The
        // finally block resets the level even when the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
        try {
            assertTrue(new AdBanner(dashboard).getChildAt(0) instanceof AppBrainBanner);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
