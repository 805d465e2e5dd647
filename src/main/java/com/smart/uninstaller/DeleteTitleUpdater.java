/*
 * Posted through host.handler; it sets the delete dialog's message to the label of host.appItem as
 * it stands when run.
 */
package com.smart.uninstaller;

class DeleteTitleUpdater implements Runnable {
    final AppDeleteTask fragment;

    DeleteTitleUpdater(AppDeleteTask frag) {
        fragment = frag;
    }

    public void run() {
        fragment.host.dialog.getMessageView().setText(String.format(fragment.host.getString(R.string.apk_file_delete_entry), fragment.host.appItem.getLabel()));
    }
}
