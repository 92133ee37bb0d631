/*
 * Starts ShayariActivity with a "pos" extra, as the dashboard does, and drives its buttons, pager
 * and lifecycle. The tests cover wrap-around paging, sharing, text-to-speech, looping music tied
 * to the sound setting, text styling from the saved settings, and keeping the page across
 * recreation. Speech uses a shadow engine that reports speaking until stopped.
 */
package com.evvevan.top50.best.hundred.shayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The reader, started as the dashboard starts it. */
@RunWith(RobolectricTestRunner.class)
public class ShayariActivityTest {

    /** An engine that is speaking from speak() until stop(). */
    @Implements(TextToSpeech.class)
    public static class ShadowSpeakingTextToSpeech extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            // Speaking from the first speak() until stop(), and never before anything has been
            // spoken.
            return getLastSpokenText() != null && !isStopped();
        }
    }

    /**
     * The same array the reader pages through, so index n is the text of page n.
     */
    private final String[] shayari = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.descriptions);

    /**
     * setup() runs create, start and resume, so the returned reader is already on screen.
     */
    private ActivityController<ShayariActivity> start(int pos) {
        return Robolectric.buildActivity(ShayariActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShayariActivity.class).putExtra("pos", pos)).setup();
    }

    private static void click(ShayariActivity reader, int id) {
        reader.findViewById(id).performClick();
        // Idles the looper so work posted by the click, such as paging, has finished before any
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPage(ShayariActivity reader, int page) {
        assertEquals(page, ((ViewPager) reader.findViewById(R.id.viewPager)).getCurrentItem());
        // The title is one-based while the pager index is zero-based, so page 49 is titled Shayari
        // 50.
        assertEquals("Shayari " + (page + 1), ((TextView) reader.findViewById(R.id.txtTipsTitle)).getText().toString());
    }

    @Test
    public void opensAtPosWrapsAndFollowsSwipes() {
        ShayariActivity reader = start(49).get();
        assertPage(reader, 49);
        // From the last page, Next wraps to page 0, and Prev from 0 wraps back to 49.
        click(reader, R.id.btnNext);
        assertPage(reader, 0);
        click(reader, R.id.btnPrev);
        assertPage(reader, 49);
        ViewPager pager = (ViewPager) reader.findViewById(R.id.viewPager);
        pager.setCurrentItem(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(reader, 10);
        // The cube transition turns a page beside the current one away by a quarter turn.
        float turned = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            turned = Math.max(turned, Math.abs(pager.getChildAt(i).getRotationY()));
        }
        // A neighbour sits at position 1 or -1, and 90 times that is 90 degrees, so the largest
        // absolute rotation is 90.
        assertEquals(90f, turned, 0.01f);
    }

    @Test
    public void shareSendsCurrentShayari() {
        ShayariActivity reader = start(3).get();
        click(reader, R.id.btnShare);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(shayari[3], send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(reader.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    @Config(shadows = ShadowSpeakingTextToSpeech.class)
    public void speakAfterCheckPassesAndSecondPressStops() {
        ActivityController<ShayariActivity> controller = start(7);
        ShayariActivity reader = controller.get();
        // Answers the voice-data check the reader starts on create with CHECK_VOICE_DATA_PASS, so
        // the reader goes on to use the engine.
        shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivity(),
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        ImageButton speak = (ImageButton) reader.findViewById(R.id.btnTts);
        // Leaving the screen shuts the engine down; coming back gives a live one.
        controller.pause().resume();

        speak.performClick();
        // The latest instance is the engine created on resume, not the one shut down on pause.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(shayari[7], engine.getLastSpokenText());
        assertTrue(!engine.isShutdown());
        // While speaking, the button shows the pause icon.
        assertEquals(R.drawable.ic_media_pause, shadowOf(speak.getDrawable()).getCreatedFromResId());

        speak.performClick();
        // A second press stops the engine and restores the play icon.
        assertTrue(engine.isStopped());
        assertEquals(R.drawable.ic_menu_play_clip, shadowOf(speak.getDrawable()).getCreatedFromResId());

        // Calling onInit with ERROR directly checks the failure toast without a failing engine.
        engine.getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals("Error occurred while initializing Text-To-Speech engine", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicLoopsWhileSoundIsOnAndBackReleasesIt() {
        // Registers the raw resource's URI with a 1000 ms duration and no preparation delay, so
        // the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.tips), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<ShayariActivity> controller = start(0);
        ShayariActivity reader = controller.get();
        // Reads the reader's private "player" field directly.
        MediaPlayer player = ReflectionHelpers.getField(reader, "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        controller.pause();
        assertTrue(!player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
        // Back releases the player, leaving it in END, and finishes the reader.
        reader.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(reader.isFinishing());

        // commit writes synchronously, so the next reader sees sound off and creates no player.
        PreferenceManager.getDefaultSharedPreferences(reader).edit().putBoolean("sound", false).commit();
        assertNull(ReflectionHelpers.getField(start(0).get(), "player"));
    }

    @Test
    public void settingsStyleTextAndColourButtonReturnsToDashboard() {
        // Stored before the reader starts, so its onCreate applies them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("textColor", Color.BLUE).putString("textsize", "30").commit();
        ShayariActivity reader = start(2).get();
        TextView text = (TextView) reader.findViewById(R.id.textTips);
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        // The size is applied in sp, so 30 becomes 30 times scaledDensity in pixels.
        assertEquals(30 * reader.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);

        click(reader, R.id.btnChangeTextColor);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void pageSurvivesRecreation() {
        ActivityController<ShayariActivity> controller = start(5);
        click(controller.get(), R.id.btnNext);
        // After moving from page 5 to 6, recreation keeps page 6 rather than going back to the
        // "pos" extra of 5.
        assertPage(controller.recreate().get(), 6);
    }

    @Test
    public void setTitleWritesIntoTitleBar() {
        ShayariActivity reader = start(0).get();
        reader.setTitle("Pasand");
        // setTitle is expected to write into the custom title bar's text view.
        assertEquals("Pasand", ((TextView) reader.findViewById(R.id.textViewTitle)).getText().toString());
    }
}
