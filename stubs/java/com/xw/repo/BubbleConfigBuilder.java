// Stand-in for the unserved BubbleSeekBar library (com.xw.repo:bubbleseekbar): only the members this app calls.
package com.xw.repo;

/**
 * Collects a new range and progress for a BubbleSeekBar; build() applies them.
 */
public class BubbleConfigBuilder {
    private final BubbleSeekBar seekBar;
    private float min;
    private float max;
    private float progress;

    BubbleConfigBuilder(BubbleSeekBar seekBar, float min, float max, float progress) {
        this.seekBar = seekBar;
        this.min = min;
        this.max = max;
        this.progress = progress;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public void build() {
        seekBar.config(min, max, progress);
    }
}
