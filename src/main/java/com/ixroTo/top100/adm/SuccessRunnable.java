/*
 * Runs on the main thread after a successful parse and passes the listener the list just stored in
 * the loader.
 */
package com.ixroTo.top100.adm;

class SuccessRunnable implements Runnable {
    final AppsCallback callback;

    SuccessRunnable(AppsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onAppsLoaded(callback.loader.apps);
    }
}
