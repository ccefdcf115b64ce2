/*
 * Turns three button clicks into LabelEditMainEvent posts of types 3, 2 and 1 on the shared
 * EventBus; the subscribers decide what each type means.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.view.View;

import com.symenex.gprinter.entity.event.LabelEditMainEvent;

import xyz.mxlei.mvvmx.base.BaseViewModel;

import bus.EventBus;

public final class LabelEditMainViewModel extends BaseViewModel {
    public LabelEditMainViewModel(Application app) {
        super(app);
    }

    public final void onEventType3Click(View v) {
        EventBus.get().post(new LabelEditMainEvent(3));
    }

    public final void onEventType2Click(View v) {
        EventBus.get().post(new LabelEditMainEvent(2));
    }

    public final void onEventType1Click(View v) {
        EventBus.get().post(new LabelEditMainEvent(1));
    }
}
