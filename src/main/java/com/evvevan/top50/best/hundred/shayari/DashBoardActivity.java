/*
 * Shows one row per entry of the descriptions array and starts ShayariActivity with the tapped
 * row's zero-based position as the "pos" extra. The sound checkbox and the colour and size
 * spinners first take their state from the default SharedPreferences and then write each change
 * straight back. One instance listens to the list, both spinners and the checkbox.
 */
package com.evvevan.top50.best.hundred.shayari;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hub: lists the shayari, opens the reader at the one chosen, and saves the reader's settings
 * ("sound", "textColor", "textsize") in the form in which ShayariActivity reads them.
 */
public class DashBoardActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private SharedPreferences mPreferences;
    /**
     * Indexed by the colour spinner's position, so the spinner's entries must stay in the same
     * order and count as text_color_values.
     */
    private String[] colorValues;
    private Spinner spinnerColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Titled as the reader titles its pages.
        List<String> titles = new ArrayList<>();
        // Only the array's length is used; with 50 entries the rows run from Shayari 1 to Shayari
        // 50.
        int count = getResources().getStringArray(R.array.descriptions).length;
        for (int i = 0; i < count; i++) {
            titles.add("Shayari " + (i + 1));
        }
        ListView list = (ListView) findViewById(R.id.listShayari);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);

        CheckBox checkSound = (CheckBox) findViewById(R.id.checkSound);
        // Set before the listener is attached, so restoring the state writes nothing back; with
        // nothing stored, sound starts on.
        checkSound.setChecked(mPreferences.getBoolean("sound", true));
        checkSound.setOnCheckedChangeListener(this);

        // The first colour, #4b4747, is the reader's default.
        colorValues = getResources().getStringArray(R.array.text_color_values);
        int color = mPreferences.getInt("textColor", Color.parseColor(colorValues[0]));
        spinnerColor = (Spinner) findViewById(R.id.spinnerColor);
        for (int i = 0; i < colorValues.length; i++) {
            // Compared as parsed ints, so letter case in the hex string does not matter. With no
            // match the spinner keeps its first item, and with duplicates the last match wins
            // because the loop does not stop.
            if (Color.parseColor(colorValues[i]) == color) {
                spinnerColor.setSelection(i);
            }
        }
        spinnerColor.setOnItemSelectedListener(this);

        Spinner spinnerSize = (Spinner) findViewById(R.id.spinnerSize);
        // The stored string is looked up in text_sizes by equality, and "22" is used when nothing
        // is stored.
        spinnerSize.setSelection(Arrays.asList(getResources().getStringArray(R.array.text_sizes))
                .indexOf(mPreferences.getString("textsize", "22")));
        spinnerSize.setOnItemSelectedListener(this);
    }

    // The More apps button's onClick.
    public void onClick(View v) {
        showMoreApps();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The zero-based row is also the reader's page index, so row 49 opens the last of 50
        // pages.
        startActivity(new Intent(this, ShayariActivity.class).putExtra("pos", position));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener. The identity check picks out the colour spinner, and
        // any other source is taken as the size spinner.
        if (parent == spinnerColor) {
            // For example, position 2 saves Color.parseColor("#1a237e") as an int, which the tests
            // read back with getInt.
            mPreferences.edit().putInt("textColor", Color.parseColor(colorValues[position])).apply();
        } else {
            // The reader parses the size from a string.
            mPreferences.edit().putString("textsize", (String) parent.getItemAtPosition(position)).apply();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply updates the in-memory value at once and writes to disk in the background.
        mPreferences.edit().putBoolean("sound", isChecked).apply();
    }
}
