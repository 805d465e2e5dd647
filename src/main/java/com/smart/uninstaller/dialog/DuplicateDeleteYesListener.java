/*
 * Proceed handler for DuplicateDeleteDialog. It dismisses the dialog, then notifies the host
 * through DuplicateDeleteCallback.
 */
package com.smart.uninstaller.dialog;

import android.view.View;

class DuplicateDeleteYesListener implements View.OnClickListener {
    final DuplicateDeleteDialog dialog;

    DuplicateDeleteYesListener(DuplicateDeleteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // dismiss() removes the fragment through an asynchronous transaction, so callback, which
        // onDetach clears, is still set on the next line.
        this.dialog.dismiss();
        // callback is the activity cast in DuplicateDeleteDialog.onAttach(Activity).
        this.dialog.callback.onDuplicateDeleteConfirmed();
    }
}
