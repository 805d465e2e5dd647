/*
 * Opens a directory chooser by its action string, starting at /storage with the system flag off;
 * request code 2 makes SettingsFragment.onActivityResult put the chosen path in the user backup
 * row.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;

class UserBackupPathClickListener implements  View.OnClickListener{
    final SettingsFragment settings;

    UserBackupPathClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent("com.smart.uninstaller.DirectoryChosserActivity");
        Log.d("Dir", Environment.getExternalStorageDirectory().getAbsolutePath());
        i.putExtra("dir", "/storage");
        i.putExtra("system", false);
        settings.startActivityForResult(i, 2);
    }
}
