package com.symenex;

import com.symenex.data.DataRepository;

import stubs.server.LabelApiServer;
import stubs.server.StandInPrinter;

/** Starts the stand-in label API server and printer once, on free ports, and points the app at them. */
public final class StandInServers {
    private static LabelApiServer api;
    private static StandInPrinter printer;

    private StandInServers() {
    }

    public static synchronized LabelApiServer api() {
        if (api == null) {
            try {
                api = new LabelApiServer();
                api.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(DataRepository.SERVER_OVERRIDE_PROPERTY, "http://127.0.0.1:" + api.getPort());
        }
        return api;
    }

    /** ARouter keeps the context of the first Application it was given; Robolectric makes one per test: point it at this one. */
    public static void routeFromThisApplication() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The SDK is a process-wide singleton and each test's Application adds its own connection listener, which asks
     * the printer its model: keep only this test's, as in one process of the app.
     */
    public static void printerListenersOfThisApplicationOnly() {
        try {
            java.lang.reflect.Field instance = com.prideza.sdk.Printer.class.getDeclaredField("printer");
            instance.setAccessible(true);
            java.lang.reflect.Field listeners = com.prideza.sdk.Printer.class.getDeclaredField("connectionListenerList");
            listeners.setAccessible(true);
            java.util.List<?> list = (java.util.List<?>) listeners.get(instance.get(null));
            list.subList(0, list.size() - 1).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized StandInPrinter printer() {
        if (printer == null) {
            try {
                printer = new StandInPrinter();
                printer.start(0, 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return printer;
    }
}
