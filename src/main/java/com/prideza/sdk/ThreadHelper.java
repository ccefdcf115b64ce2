/*
 * Runs SDK work either on a shared background pool or on the Android main thread. The pool and the
 * main-thread Handler are static and built lazily on first use, so every caller shares the same
 * pool and the same handler.
 */
package com.prideza.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadHelper {

    /**
     * Volatile so that the double-checked creation below hands a fully built pool to other
     * threads.
     */
    public static volatile ExecutorService executor;

    public static Handler mainHandler;

    public static void runInBackground(Runnable action) {

        if (action == null) {
            return;
        }

        // The unlocked check keeps later calls lock-free. The second check, under the lock, stops
        // two racing first callers from each building a pool.
        if (executor == null) {

            synchronized (ThreadHelper.class) {

                if (executor == null) {

                    ThreadFactory factory = new ThreadFactory() {
                        private final AtomicInteger threadNumber = new AtomicInteger(1);
                        private final ThreadGroup group = new ThreadGroup("GprinterSdk");

                        @Override
                        public Thread newThread(Runnable r) {
                            // Threads are named pool-1, pool-2 and so on. A stack size of 0 leaves
                            // the choice to the platform.
                            Thread t = new Thread(group, r, "pool-" + threadNumber
                                    .getAndIncrement(), 0);
                            if (t.isDaemon()) {
                                t.setDaemon(false);
                            }
                            if (t.getPriority() != Thread.NORM_PRIORITY) {
                                t.setPriority(Thread.NORM_PRIORITY);
                            }
                            return t;
                        }
                    };

                    // With no core threads and a SynchronousQueue, each task goes straight to an
                    // idle thread or a new one and is never queued. Idle threads end after 60
                    // seconds.
                    executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                            60L, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), factory);

                }

            }
        }

        executor.execute(action);
    }

    public static void runOnMainThread(Runnable action) {

        Thread currentThread = Thread.currentThread();

        // Off the main thread, the action is posted and runs later. On the main thread, it runs
        // before this method returns.
        if (currentThread.getId() != Looper.getMainLooper().getThread().getId()) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.post(action);
        } else {
            action.run();
        }

    }

}
