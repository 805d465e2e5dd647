/*
 * Creates a folder named by the input text under parentDir and reports the outcome with a toast.
 * On success it moves the host chooser into the new folder, and it dismisses the dialog in every
 * case.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.smart.uninstaller.DirectoryChosserActivity;
import com.smart.uninstaller.ManagerApkDirCooser;
import com.smart.uninstaller.R;
import com.smart.uninstaller.files.FileUtils;

class CreateFolderListener implements View.OnClickListener{
	final Activity activity;
	final SubDirectoryDialog dialog;
	final EditText input;
	final String parentDir;

	CreateFolderListener(SubDirectoryDialog dialog, EditText input,
			String parentDir,Activity activity) {
		super();
		this.dialog = dialog;
		this.input = input;
		this.parentDir = parentDir;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String folderName = input.getText().toString();
		boolean result = false;

		// An empty name skips creation, which leaves result false, so the failure toast shows.
		if (folderName.length() >= 1)
			result = FileUtils.createDirectory(parentDir, folderName);
		if (result) {
			Toast.makeText(activity, folderName+dialog.getString(R.string.directory_chooser_new_folder_success),Toast.LENGTH_LONG).show();
			// activityCallback must be one of the two chooser activities; any other type fails the
			// cast in the else branch.
			if(dialog.activityCallback instanceof DirectoryChosserActivity)
				((DirectoryChosserActivity)dialog.activityCallback).enterDirectory(folderName);
			else
				((ManagerApkDirCooser)dialog.activityCallback).enterDirectory(folderName);
		} else {
			Toast.makeText(activity,dialog.getString(
					R.string.directory_chooser_new_folder_failed),Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
