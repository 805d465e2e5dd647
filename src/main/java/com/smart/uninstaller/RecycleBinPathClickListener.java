/*
 * Opens a directory chooser by its action string, starting at /storage with the system flag on;
 * request code 1 makes SettingsFragment.onActivityResult put the chosen path in the recycle bin
 * row.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;

class RecycleBinPathClickListener implements  View.OnClickListener{
    final SettingsFragment settings;

    RecycleBinPathClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent("com.smart.uninstaller.DirectoryChosserActivity");
        Log.d("Dir", Environment.getExternalStorageDirectory().getAbsolutePath());
        i.putExtra("dir", "/storage");
        i.putExtra("system", true);
        settings.startActivityForResult(i, 1);
    }
}
