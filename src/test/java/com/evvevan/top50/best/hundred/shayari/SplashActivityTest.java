/*
 * Starts the splash and lets the main looper run past the pan. It then checks that the dashboard
 * was started and the splash closed, and builds the dashboard from that same intent to check its
 * list.
 */
package com.evvevan.top50.best.hundred.shayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app's start: the splash pans, then hands over to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void panEndOpensDashboardAndClosesSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started before the pan has run.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Four seconds covers the 3000 ms pan, whose frames are posted on the main looper, so the
        // end-of-pan listener fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the very intent the splash started, so the dashboard is tested as the splash
        // opens it.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        ListView list = (ListView) dashboard.findViewById(R.id.listShayari);
        assertEquals(50, list.getCount());
        // Rows are one-based titles, so position 0 reads "Shayari 1" and 50 entries give 50 rows.
        assertEquals("Shayari 1", list.getItemAtPosition(0));
    }
}
