/*
 * Proceed handler for RecycleBinDeleteDialog. It calls the host's RecycleBinCallback and does not
 * dismiss the dialog itself.
 */
package com.smart.uninstaller.dialog;

import android.view.View;

class RecycleBinYesListener implements View.OnClickListener {
    final RecycleBinDeleteDialog dialog;

    RecycleBinYesListener(RecycleBinDeleteDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The callback is the activity cast in onAttach, and it is null once the fragment has
     * detached.
     */
    public void onClick(View v) {
        this.dialog.callback.onRecycleBinDeleteConfirmed();
    }
}
