/*
 * Accepts the current directory of ManagerApkDirCooser only if it is writable. In that case it
 * returns the directory under the extra "dir" with result code 1 and closes; otherwise a toast
 * shows and the chooser stays open.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class SelectDirClickListener implements View.OnClickListener{
	final ManagerApkDirCooser activity;

	SelectDirClickListener(ManagerApkDirCooser directoryChooserActivity){
		this.activity = directoryChooserActivity;
	}

	@Override
	public void onClick(View v){
		if (new File(this.activity.currentPath).canWrite()){
			Intent result = new Intent();
			result.putExtra("dir", this.activity.currentPath);

			this.activity.setResult(1, result);
			this.activity.finish();
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "Can not write files to current directory", Toast.LENGTH_SHORT).show();
		}
	}
}
