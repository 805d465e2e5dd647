/*
 * Posted through host.handler; it formats recycle_bin_restore_progress_title with host.appItem's
 * label at run time and sets it as the dialog message.
 */
package com.smart.uninstaller;

class RestoreTitleUpdater implements Runnable {
    final SystemAppRestoreTask task;

    RestoreTitleUpdater(SystemAppRestoreTask t) {
        task = t;
    }

    public void run() {
        String text = String.format(task.host.getResources().getString(R.string.recycle_bin_restore_progress_title),
                task.host.appItem.getLabel());
        task.host.dialog.getMessageView().setText(text);
    }
}
