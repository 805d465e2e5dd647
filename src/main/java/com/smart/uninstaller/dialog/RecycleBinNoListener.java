/*
 * Cancel handler for RecycleBinDeleteDialog. It only dismisses, so the host callback is not called
 * on this path.
 */
package com.smart.uninstaller.dialog;

import android.view.View;

class RecycleBinNoListener implements View.OnClickListener {
    final RecycleBinDeleteDialog dialog;

    RecycleBinNoListener(RecycleBinDeleteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
