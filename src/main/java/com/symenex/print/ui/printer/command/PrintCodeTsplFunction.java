/*
 * Wraps nine values captured at construction as an RxJava Function. For each Integer it receives,
 * it passes those values and the Integer to PrintCoder._lambda$getPrintCodeTSPL$0 and returns that
 * static method's result.
 */
package com.symenex.print.ui.printer.command;

import com.prideza.sdk.command.TscCommand;
import com.symenex.data.entity.SettingParam;
import com.symenex.print.ui.widget.LabelBoardView;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrintCodeTsplFunction implements Function {
    public final AtomicInteger counter;
    public final List list;
    public final LabelBoardView labelBoardView;
    public final float floatValue;
    public final float floatValue2;
    public final SettingParam settingParam;
    public final int intValue;
    public final TscCommand tscCommand;
    public final float floatValue3;

    public PrintCodeTsplFunction(AtomicInteger atomicInteger, List list, LabelBoardView labelBoardView, float f, float f2, SettingParam settingParam, int i, TscCommand tscCommand, float f3) {
        this.counter = atomicInteger;
        this.list = list;
        this.labelBoardView = labelBoardView;
        this.floatValue = f;
        this.floatValue2 = f2;
        this.settingParam = settingParam;
        this.intValue = i;
        this.tscCommand = tscCommand;
        this.floatValue3 = f3;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // The cast means any upstream element that is not an Integer fails here with a
        // ClassCastException. Null is the exception: it passes the cast and reaches the static
        // method as a null Integer.
        return PrintCoder._lambda$getPrintCodeTSPL$0(this.counter, this.list, this.labelBoardView, this.floatValue, this.floatValue2, this.settingParam, this.intValue, this.tscCommand, this.floatValue3, (Integer) obj);
    }
}
