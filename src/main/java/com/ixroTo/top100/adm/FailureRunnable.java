/*
 * Runs on the main thread after a failed load and passes the listener the loader's existing list
 * unchanged.
 */
package com.ixroTo.top100.adm;

class FailureRunnable implements Runnable {
    final AppsCallback callback;

    FailureRunnable(AppsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onAppsLoaded(callback.loader.apps);
    }
}
