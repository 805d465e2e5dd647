/*
 * Cancel handler for DuplicateDeleteDialog. It only dismisses, so the host callback is not called
 * on this path.
 */
package com.smart.uninstaller.dialog;

import android.view.View;

class DuplicateDeleteNoListener implements View.OnClickListener {
    final DuplicateDeleteDialog dialog;

    DuplicateDeleteNoListener(DuplicateDeleteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
