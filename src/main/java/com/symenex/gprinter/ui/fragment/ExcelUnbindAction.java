/*
 * Singleton zero-argument callback, used as the unbind action of the Excel dialog: invoking it
 * unbinds the workbook from the Excel manager, then posts LabelBoardEvent 21 with no label on
 * RxBus and returns Unit.
 */
package com.symenex.gprinter.ui.fragment;

import com.symenex.data.entity.event.LabelBoardEvent;

import o7.Unit;

import x4.AppHolder;

import y7.Function0;

import y8.RxBus;

import z7.Lambda;

final class ExcelUnbindAction extends Lambda implements Function0 {
    public static final ExcelUnbindAction INSTANCE = new ExcelUnbindAction();

    ExcelUnbindAction() {
        super(0);
    }

    public final void unbindExcel() {
        AppHolder.INSTANCE.getExcelManager().unbind();
        RxBus.getDefault().post(new LabelBoardEvent(21, null, null));
    }

    @Override
    public Object invoke() {
        unbindExcel();
        return Unit.INSTANCE;
    }
}
