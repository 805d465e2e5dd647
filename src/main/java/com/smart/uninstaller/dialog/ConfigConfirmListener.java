/*
 * Closes ConfigFileNameDialog from its confirm button. Each checkbox click has already committed
 * its flag, so nothing is saved here.
 */
package com.smart.uninstaller.dialog;

import android.view.View;

class ConfigConfirmListener implements View.OnClickListener {
    final ConfigFileNameDialog dialog;

    ConfigConfirmListener(ConfigFileNameDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
