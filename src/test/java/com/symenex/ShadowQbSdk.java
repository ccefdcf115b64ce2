package com.symenex;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Tencent X5 engine's start-up under Robolectric: it reports that no X5 core is
 * loaded, as on a phone without one. The real one keeps a static download thread and settings
 * object across the Applications of one test class, and that thread, left holding the settings
 * lock in a SharedPreferences commit, blocks the next Application's initX5Environment for good.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
