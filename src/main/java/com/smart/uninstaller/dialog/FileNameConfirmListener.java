/*
 * Confirm handler for FileNameDialog. It casts the dialog's FileNameHost to MainActivity, so the
 * host must be a MainActivity or a ClassCastException is thrown; it calls showManageSort on it and
 * then dismisses.
 */
package com.smart.uninstaller.dialog;

import android.view.View;

import com.smart.uninstaller.MainActivity;

class FileNameConfirmListener implements View.OnClickListener {
    final FileNameDialog dialog;

    FileNameConfirmListener(FileNameDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        ((MainActivity) this.dialog.host).showManageSort();
        this.dialog.dismiss();
    }
}
