package com.smart.uninstaller;

class DeleteMessageUpdater implements Runnable {
    final DuplicateDeleteTask task;
    final String message;

    DeleteMessageUpdater(DuplicateDeleteTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        // Shows the current file name in the delete dialog. DuplicateDeleteTask posts this through
        // the fragment handler.
        task.owner.renameDialog.getMessageView().setText(message);
    }
}
