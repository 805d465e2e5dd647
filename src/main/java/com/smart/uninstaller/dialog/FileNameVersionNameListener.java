/*
 * Handles clicks on FileNameDialog's version-name checkbox and keeps checkedCount, parts[2], the
 * keyBatchVersionName flag and the preview in step. Checking always goes through. Unchecking goes
 * through only when more than two boxes are checked; otherwise the box is re-checked.
 */
package com.smart.uninstaller.dialog;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.smart.uninstaller.MainActivity;

class FileNameVersionNameListener implements View.OnClickListener {
    final CheckBox checkBox;
    final FileNameDialog dialog;

    FileNameVersionNameListener(FileNameDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    public void onClick(View v) {
        // The toggle happens before onClick, so this reflects the user's new choice.
        boolean isChecked = ((CheckBox) v).isChecked();
        SharedPreferences sharedPrefs;
        if (isChecked) {
            this.dialog.checkedCount++;
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.dialog.getActivity());
            sharedPrefs.edit().putBoolean(MainActivity.keyBatchVersionName, isChecked).commit();
            this.dialog.parts[2] = "VersionName";
            this.dialog.updateFileName();
        } else if (this.dialog.checkedCount <= 2) {
            this.checkBox.setChecked(true);
            Toast.makeText(this.dialog.getActivity(), "At least two choise selected",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The flag is committed before the preview is redrawn, and an empty parts[2] removes
            // the middle part from the name.
            this.dialog.checkedCount--;
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.dialog.getActivity());
            sharedPrefs.edit().putBoolean(MainActivity.keyBatchVersionName, isChecked).commit();
            this.dialog.parts[2] = "";
            this.dialog.updateFileName();
        }
    }
}
