/*
 * Runnable that RenameTask posts to the fragment handler to put an already built message into the
 * rename dialog.
 */
package com.smart.uninstaller;

class RenameMessageUpdater implements Runnable {
    final RenameTask task;
    final String message;

    RenameMessageUpdater(RenameTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.owner.renameDialog.getMessageView().setText(message);
    }
}
