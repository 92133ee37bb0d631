/*
 * Hands itself to a PanningViewAttacher at construction, which switches it to matrix scaling, and
 * forwards the start call and the end-of-pan listener to that attacher.
 */
package com.evvevan.top50.best.hundred.shayari.panning;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that pans its image across itself once; PanningViewAttacher does the panning.
 */
public class PanningView extends ImageView {

    private final PanningViewAttacher mAttacher;

    public PanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PanningViewAttacher(this);
    }

    public void startPanning() {
        mAttacher.startPanning();
    }

    public void setOnPageStopListener(PanningViewAttacher.IOnPageEndListener listener) {
        mAttacher.setOnPageStopListener(listener);
    }
}
