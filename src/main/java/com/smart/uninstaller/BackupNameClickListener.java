/*
 * Opens a ConfigFileNameDialog from the settings screen when the backup name row is tapped, shown
 * under the tag "1".
 */
package com.smart.uninstaller;

import android.view.View;

import com.smart.uninstaller.dialog.ConfigFileNameDialog;

class BackupNameClickListener implements  View.OnClickListener{
    final SettingsFragment settings;

    BackupNameClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        final ConfigFileNameDialog dialog = new ConfigFileNameDialog();
        dialog.show(settings.getFragmentManager(), "1");
    }
}
