package com.symenex.print.ui.table.fragment;

/**
 * Progress of an Excel import: state 1 started, 2 reading (progress = rows read so far), 3 read
 * and saving, 4 finished.
 */
public class ExcelReadState {
    private int state;
    private int progress;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
