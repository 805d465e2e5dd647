package com.smart.uninstaller;

class DeleteMessageUpdater implements Runnable {
    final DeleteTask task;
    final String message;

    DeleteMessageUpdater(DeleteTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        // Shows the current file name in the delete dialog. DeleteTask posts this through the
        // fragment handler.
        task.owner.renameDialog.getMessageView().setText(message);
    }
}
