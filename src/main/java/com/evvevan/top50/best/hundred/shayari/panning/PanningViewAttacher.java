package com.evvevan.top50.best.hundred.shayari.panning;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * Pans an ImageView's image once: the image is scaled to the view's height and its matrix moves
 * from the left edge to the right over DURATION, a frame at a time on the main thread. The
 * listener is read when the pan ends, so it may be set after startPanning().
 */
public class PanningViewAttacher implements Runnable {

    public interface IOnPageEndListener {
        void onPageStoped();
    }

    static final long DURATION = 3000;
    private static final long FRAME = 16;

    private final ImageView mView;
    private final Matrix mMatrix = new Matrix();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IOnPageEndListener mListener;
    private long mStart;

    public PanningViewAttacher(ImageView view) {
        mView = view;
        mView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public void setOnPageStopListener(IOnPageEndListener listener) {
        mListener = listener;
    }

    public void startPanning() {
        mStart = SystemClock.uptimeMillis();
        mHandler.post(this);
    }

    @Override
    public void run() {
        float fraction = Math.min(1f, (SystemClock.uptimeMillis() - mStart) / (float) DURATION);
        Drawable drawable = mView.getDrawable();
        // Before layout the view has no height, and there is nothing to scale to yet.
        if (drawable != null && drawable.getIntrinsicHeight() > 0 && mView.getHeight() > 0) {
            float scale = (float) mView.getHeight() / drawable.getIntrinsicHeight();
            // An image no wider than the view has nothing to pan across.
            float overflow = Math.max(0f, drawable.getIntrinsicWidth() * scale - mView.getWidth());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate(-overflow * fraction, 0f);
            mView.setImageMatrix(mMatrix);
        }
        if (fraction < 1f) {
            mHandler.postDelayed(this, FRAME);
        } else if (mListener != null) {
            mListener.onPageStoped();
        }
    }
}
