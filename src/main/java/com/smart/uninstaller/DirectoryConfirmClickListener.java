/*
 * Handles the chooser's confirm button: copies each file that FileUtils.searchFiles returns for
 * ".apk" under sourceDir into targetDir, saves targetDir as the system or user backup directory
 * depending on systemMode, and returns it to the caller.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.smart.uninstaller.files.FileUtils;

import java.io.File;
import java.util.List;

class DirectoryConfirmClickListener implements View.OnClickListener {

    final DirectoryChosserActivity activity;

    DirectoryConfirmClickListener(DirectoryChosserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<File> apkList = FileUtils.searchFiles(new File(activity.sourceDir), ".apk");
        for (File apkFile : apkList) {
            FileUtils.copyFile(apkFile, new File(activity.targetDir + "/" + apkFile.getName()));
        }

        if (activity.systemMode) {
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                    .edit().putString(MainActivity.keySysBackupDir, activity.targetDir).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                    .edit().putString(MainActivity.keyUserBackupDir, activity.targetDir).commit();
        }

        // The caller gets result code 1 with the chosen directory in the "dir" extra; the
        // preference is committed before finish().
        Intent backupDir = new Intent();
        backupDir.putExtra("dir", activity.targetDir);
        activity.setResult(1, backupDir);
        activity.finish();
    }
}
