/*
 * Toggles the system app auto backup checkbox when its row is tapped and stores the new state
 * under keySysAutoBackup, which SettingsFragment reads back when its view is built.
 */
package com.smart.uninstaller;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

class SystemAutoBackupClickListener implements  View.OnClickListener{
    final SettingsFragment settings;

    SystemAutoBackupClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ((CheckBox)settings.getView().findViewById(R.id.system_app_auto_backup_checkbox)).isChecked();
        // Both branches write !isChecked, so the saved value matches the box's new state.
        if (isChecked) {
            ((CheckBox)settings.getView().findViewById(R.id.system_app_auto_backup_checkbox)).setChecked(false);
            PreferenceManager.getDefaultSharedPreferences(settings.getActivity()).edit().putBoolean(MainActivity.keySysAutoBackup, !isChecked).commit();
        } else {
            ((CheckBox)settings.getView().findViewById(R.id.system_app_auto_backup_checkbox)).setChecked(true);
            PreferenceManager.getDefaultSharedPreferences(settings.getActivity()).edit().putBoolean(MainActivity.keySysAutoBackup, !isChecked).commit();
        }
    }
}
