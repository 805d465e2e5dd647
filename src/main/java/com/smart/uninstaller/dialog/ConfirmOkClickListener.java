/*
 * Handles ConfirmDialog's OK button by making one host callback, then dismissing.
 */
package com.smart.uninstaller.dialog;

import android.os.Bundle;
import android.view.View;

class ConfirmOkClickListener implements View.OnClickListener {
    final ConfirmDialog fragment;
    final Bundle args;
    final boolean disable;


    ConfirmOkClickListener(ConfirmDialog fragment, Bundle args, boolean disable) {
        this.fragment = fragment;
        this.args = args;
        this.disable = disable;
    }

    @Override
    public void onClick(View view) {
        // A missing "single" means false, so confirm(disable) runs. With true, "position" is sent
        // instead, and reads as 0 if absent.
        boolean single = args.getBoolean("single", false);
        if (single) {
            fragment.callback.confirmPosition(args.getInt("position"));
        } else {
            fragment.callback.confirm(disable);
        }
        // Dismissal follows the callback, so the callback runs while the fragment is still
        // attached.
        fragment.dismiss();
    }
}
