/*
 * Sends UserAppConfirmDialog's disable flag to the host callback on OK.
 */
package com.smart.uninstaller.dialog;

import android.os.Bundle;
import android.view.View;

class UserAppOkClickListener implements View.OnClickListener {
    final UserAppConfirmDialog fragment;
    final Bundle args;

    UserAppOkClickListener(UserAppConfirmDialog fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onClick(View view) {
        // A missing "disable" reads as false. The dialog is not dismissed here.
        fragment.callback.onUserAppConfirmed(args.getBoolean("disable"));
    }
}
