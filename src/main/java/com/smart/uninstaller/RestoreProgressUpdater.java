/*
 * Shows restore progress on the handler's thread as percent (values[1]) and done/total
 * (values[0]/values[2]), then removes adapter row values[3].
 */
package com.smart.uninstaller;

class RestoreProgressUpdater implements Runnable {
    final SystemAppRestoreTask task;
    final Integer[] values;

    RestoreProgressUpdater(SystemAppRestoreTask t, Integer[] v) {
        task = t;
        values = v;
    }

    public void run() {
        task.host.dialog.getPercentView().setText(values[1] + "%");
        task.host.dialog.getSizeView().setText(values[0] + "/" + values[2]);
        task.host.adapter.removeItem(values[3]);

    }
}
