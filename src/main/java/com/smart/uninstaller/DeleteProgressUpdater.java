/*
 * Writes delete progress into the owner's dialog: progress[1] becomes the percent text and
 * progress[0]/progress[2] the done/total text, e.g. {2, 50, 4} shows 50% and 2/4.
 */
package com.smart.uninstaller;

class DeleteProgressUpdater implements Runnable {
    final DuplicateDeleteTask task;
    final Integer[] progress;

    DeleteProgressUpdater(DuplicateDeleteTask task, Integer[] progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        task.owner.renameDialog.getPercentView().setText(progress[1] + "%");
        task.owner.renameDialog.getSizeView().setText(progress[0] + "/" + progress[2]);
    }
}
