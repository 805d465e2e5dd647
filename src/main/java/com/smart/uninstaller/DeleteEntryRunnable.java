/*
 * When run, sets the rename dialog's message to the delete-entry text, formatted with the name of
 * the app its owner has selected.
 */
package com.smart.uninstaller;

class DeleteEntryRunnable implements Runnable {
	final ApkDeleteTask task;

	DeleteEntryRunnable(ApkDeleteTask deleteTask) {
        task = deleteTask;
    }

	@Override
	public void run() {
		task.owner.renameDialog.getMessageView().setText(String.format(
				task.owner.getString(R.string.apk_file_delete_entry),
                task.owner.selectedApp.getName()));
	}
};
