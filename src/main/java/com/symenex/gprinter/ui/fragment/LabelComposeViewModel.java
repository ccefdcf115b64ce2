/*
 * Broadcasts the given board position as a LabelBoardEvent on the default MessageBus, for
 * whichever subscribers are registered there.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.symenex.data.entity.event.LabelBoardEvent;

import xyz.mxlei.mvvmx.base.BaseViewModel;

import y8.MessageBus;

/**
 * Compose
 */
public final class LabelComposeViewModel extends BaseViewModel {
    public LabelComposeViewModel(@NonNull Application app) {
        super(app);
    }

    public final void postBoardEvent(final int position) {
        MessageBus.getDefault().post(new LabelBoardEvent(position));
    }
}
