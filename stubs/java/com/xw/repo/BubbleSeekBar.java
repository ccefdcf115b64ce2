// Stand-in for the unserved BubbleSeekBar library (com.xw.repo:bubbleseekbar): only the members this app calls.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A seek bar over a float range [min, max] in steps of 1, drawn by a platform SeekBar.
 */
public class BubbleSeekBar extends FrameLayout {
    /**
     * A platform SeekBar draws the bar and handles touches here, so no value bubble is shown,
     * unlike the library's own drawn bar.
     */
    private final SeekBar bar;
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new SeekBar(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.setMax(Math.round(max - min));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int step, boolean fromUser) {
                if (fromUser) {
                    // A drag lands only on whole steps from min (min 0.5 gives 0.5, 1.5, 2.5),
                    // unlike the library's bar, which also reports progress between them.
                    progress = min + step;
                    if (listener != null) {
                        listener.onProgressChanged(BubbleSeekBar.this, getProgress(), progress, true);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), progress);
                    listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), progress, true);
                }
            }
        });
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    /**
     * Moves the thumb (clamped to the range) and reports the new progress as not from the user.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        bar.setProgress(Math.round(this.progress - min));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder(this, min, max, progress);
    }

    void config(float min, float max, float progress) {
        this.min = min;
        this.max = max;
        bar.setMax(Math.round(max - min));
        setProgress(progress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
