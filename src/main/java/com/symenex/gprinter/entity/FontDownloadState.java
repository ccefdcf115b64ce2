/*
 * Pairs a Font with an int progress. This progress starts at 0, while Font's own downloadProgress
 * starts at -1.
 */
package com.symenex.gprinter.entity;

import com.symenex.data.entity.Font;

public final class FontDownloadState {
    private Font font;
    private int progress;

    public final Font getFont() {
        return font;
    }

    public final void setFont(Font font) {
        this.font = font;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }
}
