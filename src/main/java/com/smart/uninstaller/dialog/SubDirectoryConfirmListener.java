/*
 * Click handler bound to an ApkFileMoreDialog. It stores "ST" under MainActivity.keyApkOrder, then
 * calls onMoveDone on that dialog's listener.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.smart.uninstaller.MainActivity;

class SubDirectoryConfirmListener implements View.OnClickListener {
    final SharedPreferences preferences;
    final ApkFileMoreDialog dialog;

    SubDirectoryConfirmListener(ApkFileMoreDialog dialog, SharedPreferences sharedPreferences) {
        this.dialog = dialog;
        this.preferences = sharedPreferences;
    }

    public void onClick(View v) {
        // commit() writes before returning, so whatever onMoveDone triggers already sees the new
        // order value.
        this.preferences.edit().putString(MainActivity.keyApkOrder, "ST").commit();
        this.dialog.listener.onMoveDone();
    }
}
