/*
 * Edits the left and right borders of a frame label through the board frame returned by
 * LabelFramePsFragment.Companion.getBoardFrame(), not through fields of the LabelFrame. Every
 * handler keeps the same order. It reads the LabelFrame from getLabel().e() and skips the update
 * when that is null. Otherwise it changes the board frame and copies the value read back from it
 * into the matching y_2 field. It then passes the same LabelFrame to getLabel().m().
 * notifyLabelChanged() runs last in every case.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.y_2;

import com.symenex.gprinter.entity.LabelFrame;
import com.symenex.gprinter.ui.fragment.LabelFramePsFragment;

// 图形边框绘制的视图数据模型
public final class LabelFramePsViewModel extends BaseLabelEditViewModel<LabelFrame> {

    /**
     * Both checkbox listeners are built once in the constructor and only forward to the static
     * handlers together with this instance.
     */
    private final CompoundButton.OnCheckedChangeListener frameLeftListener;

    private final CompoundButton.OnCheckedChangeListener frameRightListener;

    /**
     * These six holders only ever receive values read back from the board frame after an update,
     * so they follow the board frame rather than the LabelFrame.
     */
    private final y_2<Integer> offsetLeftData;

    private final y_2<Integer> offsetRightData;

    private final y_2<Integer> widthLeftData;

    private final y_2<Integer> widthRightData;

    private final y_2<Boolean> frameLeftData;

    private final y_2<Boolean> frameRightData;

    public LabelFramePsViewModel(Application app) {
        super(app);
        this.offsetLeftData = new y_2<>();
        this.offsetRightData = new y_2<>();
        this.widthLeftData = new y_2<>();
        this.widthRightData = new y_2<>();
        this.frameLeftData = new y_2<>();
        this.frameRightData = new y_2<>();
        LabelFramePsViewModel model = this;
        this.frameLeftListener = new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton button, boolean check) {
                LabelFramePsViewModel.onFrameLeftChanged(model, button, check);
            }
        };
        this.frameRightListener = new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton button, boolean check) {
                LabelFramePsViewModel.onFrameRightChanged(model, button, check);
            }
        };
    }

    private static final void onFrameLeftChanged(LabelFramePsViewModel model, CompoundButton button, boolean checked) {
        LabelFrame mLabelFrame = (LabelFrame) model.getLabel().e();
        if (mLabelFrame != null) {
            LabelFramePsFragment.Companion.getBoardFrame().setFrameLeft(checked);
            // The value is read back from the board frame after setting, so frameLeftData holds
            // whatever setFrameLeft stored rather than the raw checkbox state.
            model.frameLeftData.m(LabelFramePsFragment.Companion.getBoardFrame().isFrameLeft());
            // The unchanged LabelFrame object itself is passed to getLabel().m() after the board
            // frame has changed.
            model.getLabel().m(mLabelFrame);
        }

        // Called even when getLabel().e() gave null and nothing was updated.
        model.notifyLabelChanged();
    }

    private static final void onFrameRightChanged(LabelFramePsViewModel model, CompoundButton button, boolean checked) {
        LabelFrame mLabelFrame = (LabelFrame) model.getLabel().e();
        if (mLabelFrame != null) {
            // Same sequence as the left side, applied to the right border flag and frameRightData.
            LabelFramePsFragment.Companion.getBoardFrame().setFrameRight(checked);
            model.frameRightData.m(LabelFramePsFragment.Companion.getBoardFrame().isFrameRight());
            model.getLabel().m(mLabelFrame);
        }

        model.notifyLabelChanged();
    }

    public final void adjustOffsetLeft(View v, int offset) {
        LabelFrame mLabelFrame = (LabelFrame) this.getLabel().e();
        if (mLabelFrame != null) {
            // The offset is relative to the current board value, e.g. 3 with offset -1 becomes 2;
            // no range check is made here.
            LabelFramePsFragment.Companion.getBoardFrame().setOffsetLeft(LabelFramePsFragment.Companion.getBoardFrame().getOffsetLeft() + offset);
            offsetLeftData.m(LabelFramePsFragment.Companion.getBoardFrame().getOffsetLeft());
            this.getLabel().m(mLabelFrame);
        }

        this.notifyLabelChanged();
    }

    public final void adjustOffsetRight(View v, int offset) {
        LabelFrame mLabelFrame = (LabelFrame) this.getLabel().e();
        if (mLabelFrame != null) {
            // Same relative update as the left offset, e.g. 0 with offset 2 becomes 2, stored as
            // the right offset.
            LabelFramePsFragment.Companion.getBoardFrame().setOffsetRight(LabelFramePsFragment.Companion.getBoardFrame().getOffsetRight() + offset);
            offsetRightData.m(LabelFramePsFragment.Companion.getBoardFrame().getOffsetRight());
            this.getLabel().m(mLabelFrame);
        }

        this.notifyLabelChanged();
    }

    public final void adjustWidthLeft(View v, int dr) {
        LabelFrame mLabelFrame = (LabelFrame) this.getLabel().e();
        if (mLabelFrame != null) {
            // dr is added to the current left width, e.g. 2 with dr 1 becomes 3, and the sum goes
            // to setWidthLeft without a limit.
            LabelFramePsFragment.Companion.getBoardFrame().setWidthLeft(LabelFramePsFragment.Companion.getBoardFrame().getWidthLeft() + dr);
            widthLeftData.m(LabelFramePsFragment.Companion.getBoardFrame().getWidthLeft());
            this.getLabel().m(mLabelFrame);
        }

        this.notifyLabelChanged();
    }

    public final void adjustWidthRight(View v, int dr) {
        LabelFrame mLabelFrame = (LabelFrame) this.getLabel().e();
        if (mLabelFrame != null) {
            // Same relative update for the right width; a negative dr reduces it and is not
            // clamped here.
            LabelFramePsFragment.Companion.getBoardFrame().setWidthRight(LabelFramePsFragment.Companion.getBoardFrame().getWidthRight() + dr);
            widthRightData.m(LabelFramePsFragment.Companion.getBoardFrame().getWidthRight());
            this.getLabel().m(mLabelFrame);
        }

        this.notifyLabelChanged();
    }

    public final y_2<Boolean> getFrameLeftData() {
        return this.frameLeftData;
    }

    public final y_2<Boolean> getFrameRightData() {
        return this.frameRightData;
    }

    public final y_2<Integer> getOffsetLeftData() {
        return this.offsetLeftData;
    }

    public final y_2<Integer> getOffsetRightData() {
        return this.offsetRightData;
    }

    public final CompoundButton.OnCheckedChangeListener getFrameLeftListener() {
        return this.frameLeftListener;
    }

    public final CompoundButton.OnCheckedChangeListener getFrameRightListener() {
        return this.frameRightListener;
    }

    public final y_2<Integer> getWidthLeftData() {
        return this.widthLeftData;
    }

    public final y_2<Integer> getWidthRightData() {
        return this.widthRightData;
    }
}
