/*
 * Posted to a handler with one set of AppDeleteTask progress values; when run on the UI thread, it
 * writes them into the host's progress dialog.
 */
package com.smart.uninstaller;

/**
 * Shows the percent and done/total. Unlike the restore updater, it leaves list removal to its
 * caller.
 */
class AppDeleteProgressUpdater implements Runnable {
    final AppDeleteTask fragment;
    final Integer[] values;

    AppDeleteProgressUpdater(AppDeleteTask frag, Integer[] v) {
        fragment = frag;
        values = v;
    }

    public void run() {
        // For the values {3, 60, 5} it shows "60%" and "3/5".
        fragment.host.dialog.getPercentView().setText(values[1] + "%");
        fragment.host.dialog.getSizeView().setText(values[0] + "/" + values[2]);
    }
}
