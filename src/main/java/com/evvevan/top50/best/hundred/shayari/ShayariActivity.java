/*
 * Pages through the texts in the descriptions string array, one per ViewPager page, with buttons
 * for previous, next, share, read-aloud and a return to the dashboard. The texts, colour and size
 * are held in static fields so that the static PlaceholderFragment, which PageAdapter builds per
 * position, can style its TextView without a reference to the activity. selectedPage follows the
 * pager through setText and the page-change listener, and it is restored from saved state.
 * Text-to-speech is created only after the data-check activity returns a pass. Looping music plays
 * while the sound preference is on, and both are paused or torn down with the lifecycle.
 */
package com.evvevan.top50.best.hundred.shayari;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evvevan.top50.best.hundred.shayari.viewpager.transforms.CubeOutTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShayariActivity extends BaseActivity implements TextToSpeech.OnInitListener {

    private static final String KEY_SELECTED_PAGE = "KEY_SELECTED_PAGE";
    private TextView tvTitle;
    private static List<String> tips = new ArrayList<>();
    private PageAdapter mAdapter;
    private ViewPager mPager;
    private int selectedPage;
    private TextToSpeech tts;
    private MediaPlayer player;

    private ImageButton imgSpeak;
    private static int color = Color.RED;
    private static int textSize = 22;
    private SharedPreferences mPreferences;
    private boolean isSoundEnabled = true;
    private boolean isTtsShutDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        // The launching intent must carry extras, because getExtras is dereferenced directly; pos
        // defaults to 0 when it is absent.
        selectedPage = this.getIntent().getExtras().getInt("pos", 0);
        // Loaded before the adapter exists, because getCount and every fragment read this shared
        // list.
        tips = Arrays.asList(getResources().getStringArray(R.array.descriptions));
        // A saved page overrides the intent position when the activity is recreated.
        if (savedInstanceState != null) {
            selectedPage = savedInstanceState
                    .getInt(KEY_SELECTED_PAGE);
        }

        imgSpeak = (ImageButton) findViewById(R.id.btnTts);

        mPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        isSoundEnabled = mPreferences.getBoolean("sound", true);
        // Music plays only when the sound preference is on (the default). MediaPlayer.create can
        // return null, so start runs only on a real player.
        if (isSoundEnabled) {
            player = MediaPlayer.create(this, R.raw.tips);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        }

        // Read into the statics before any fragment is built, so every page uses them. textsize is
        // stored as a string and parsed, so "22" gives 22.
        color = mPreferences.getInt("textColor", Color.parseColor("#4b4747"));
        textSize = Integer.parseInt(mPreferences.getString("textsize", "22"));

        createRipple(R.id.btnNext);
        createRipple(R.id.btnPrev);
        createRipple(R.id.btnShare);
        createRipple(R.id.btnTts);
        createRipple(R.id.btnChangeTextColor);

        tvTitle = (TextView) findViewById(R.id.txtTipsTitle);
        tvTitle.setSelected(true);

        mAdapter = new PageAdapter(getSupportFragmentManager());

        mPager = (ViewPager) findViewById(R.id.viewPager);
        mPager.setAdapter(mAdapter);
        // Swipes update selectedPage and the title. setText also calls setCurrentItem for the page
        // already showing.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                selectedPage = position;
                setText(selectedPage);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The cube transformer is instantiated from its class, with reverse drawing order. The two
        // reflection exceptions are only logged, which leaves the default page animation.
        try {
            mPager.setPageTransformer(true,
                    new TransformerItem(CubeOutTransformer.class).clazz
                            .newInstance());
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Asks the TTS engine to verify its voice data, and the answer arrives in onActivityResult
        // with code 100. If the check cannot start, the failure is swallowed, tts stays null and
        // the speak button only logs.
        try {
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkIntent, 100);
        } catch (Exception e) {
        }
        // Shows the chosen page and its title now that the pager and title view exist.
        setText(selectedPage);
    }

    /**
     * Success needs no action; on ERROR the user sees a long toast.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(this, "Error occurred while initializing Text-To-Speech engine", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates the engine only when the data check passes; any other result leaves tts null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                tts = new TextToSpeech(this, this);
            } else {
                tts = null;
            }
        }
    }

    /**
     * Moves the pager and shows a one-based title, so position 0 reads "Shayari 1".
     */
    private void setText(int pos) {
        mPager.setCurrentItem(pos);
        tvTitle.setText("Shayari " + (pos + 1));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Wraps from the first page to the last; with 50 texts, going back from 0 gives 49.
            case R.id.btnPrev: {
                selectedPage--;
                if (selectedPage < 0) {
                    selectedPage = tips.size() - 1;
                }
                setText(selectedPage % tips.size());
                break;
            }

            // Only the value passed to setText is reduced. With 50 texts, a selectedPage of 50
            // shows page 0, and when the page changes onPageSelected sets selectedPage back to
            // that position.
            case R.id.btnNext: {
                selectedPage++;
                setText(selectedPage % tips.size());
                break;
            }
            // Returns to DashBoardActivity, clearing the activities above it, and closes this
            // screen.
            case R.id.btnChangeTextColor: {
                startActivity(new Intent(this, DashBoardActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            }
            // Works as a toggle: pressing while speech is playing stops it and restores the play
            // icon.
            case R.id.btnTts: {
                if (tts != null && tts.isSpeaking()) {
                    tts.stop();
                    imgSpeak.setImageResource(R.drawable.ic_menu_play_clip);
                    break;
                }
                // Speaks the current text, flushing any queued speech. The text doubles as the
                // utterance id so that the completion callback fires. That callback may arrive off
                // the main thread, so the icon change is posted through runOnUiThread.
                String text = tips.get(selectedPage);
                if (text != null && text.length() > 0 && tts != null) {
                    imgSpeak.setImageResource(R.drawable.ic_media_pause);
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
                    tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {

                        @Override
                        public void onUtteranceCompleted(String utteranceId) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    imgSpeak.setImageResource(R.drawable.ic_menu_play_clip);

                                }
                            });

                        }
                    });
                } else {
                    System.out.println("tts is null");
                }
                break;
            }

            // Shares the current text as plain text, with the app name as subject, through a
            // chooser; failures are only logged.
            case R.id.btnShare: {
                try {
                    Intent in = new Intent(Intent.ACTION_SEND);
                    in.setType("text/plain");
                    in.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    in.putExtra(Intent.EXTRA_TEXT, tips.get(selectedPage));
                    startActivity(Intent.createChooser(in, "Share using.."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Releases the music player and shuts down the engine when the activity ends.
     */
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        if (tts != null) {

            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Releases audio and speech here and finishes directly instead of calling super.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        if (tts != null) {
            System.out.println("tts is not null");
            if (tts.isSpeaking()) {

                tts.stop();
            }
            tts.shutdown();
        }
        finish();
    }

    /**
     * Each pause stops speech and shuts the engine down, and isTtsShutDown tells onResume to build
     * a new one. Music is only paused so it can continue.
     */
    @Override
    protected void onPause() {
        if (tts != null) {
            System.out.println("tts is not null");
            if (tts.isSpeaking()) {

                tts.stop();
            }
            tts.shutdown();
            isTtsShutDown = true;
        }
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    /**
     * Recreates the engine only if onPause shut one down, so the first resume, before the data
     * check returns, creates none.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (isTtsShutDown) {
            isTtsShutDown = false;
            tts = new TextToSpeech(this, this);
        }
        if (player != null) {
            player.start();
        }
    }

    /**
     * Saves the pager's current item, which onCreate reads back into selectedPage.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_PAGE, mPager.getCurrentItem());
    }

    /**
     * Holds a transformer class together with its simple name, which toString returns.
     */
    private static final class TransformerItem {

        final Class<? extends ViewPager.PageTransformer> clazz;

        final String title;

        public TransformerItem(Class<? extends ViewPager.PageTransformer> clazz) {

            this.clazz = clazz;
            title = clazz.getSimpleName();
        }

        @Override
        public String toString() {

            return title;
        }
    }

    /**
     * Builds a new fragment for each position, carrying only the index; the page count is the size
     * of the shared tips list.
     */
    private static final class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fragmentManager) {

            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();
            bundle.putInt(PlaceholderFragment.EXTRA_POSITION, position);

            PlaceholderFragment fragment = new PlaceholderFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {

            return tips.size();
        }
    }

    /**
     * Reads its index from the arguments and fills the text view from the static list and style
     * fields. The modulo keeps the index within the list.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String EXTRA_POSITION = "EXTRA_POSITION";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            int position = getArguments().getInt(EXTRA_POSITION);

            View v = inflater.inflate(R.layout.fragment_tips, container, false);
            TextView textViewTip = (TextView) v
                    .findViewById(R.id.textTips);

            textViewTip.setText(tips.get(position % tips.size()));
            textViewTip.setTextColor(color);
            textViewTip.setTextSize(textSize);
            return v;
        }
    }
}
