/*
 * Supplies the loader's two shared executors: a single background thread made when the class
 * loads, and a main-thread poster made on first request.
 */
package com.common.imageloader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The two executors the loader runs its cache work on: one background thread, and the main thread.
 */
final class Executors {

    private static final Executor SINGLE_THREAD = java.util.concurrent.Executors.newSingleThreadExecutor();

    private Executors() {
    }

    /**
     * Runs tasks one at a time, in order, on one background thread.
     */
    static Executor singleThreadExecutor() {
        return SINGLE_THREAD;
    }

    /**
     * Posts tasks to the main thread.
     */
    static Executor mainThreadExecutor() {
        return MainThreadHolder.MAIN_THREAD;
    }

    private static class MainThreadHolder {
        /**
         * Handler.post never runs the task inline, even when called on the main thread; it always
         * queues it.
         */
        private static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;
    }
}
