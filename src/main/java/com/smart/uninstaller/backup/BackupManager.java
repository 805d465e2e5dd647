/*
 * Copies an installed package's file into a backup folder chosen in the default shared
 * preferences, and checks whether such a copy exists. A single instance comes from getInstance
 * through a holder class, and building it records the external storage root and creates that
 * folder if it is missing. backupPackage and isBackedUp each read a folder path from preferences.
 * The copy is saved under the source file's own name, which is the name isBackedUp then looks for.
 */
package com.smart.uninstaller.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.files.FileUtils;
import com.smart.uninstaller.model.PackageItem;

import java.io.File;

public class BackupManager {
	boolean initialized;
	String externalDir;

	protected BackupManager() {
		this.initialized = true;
		// Root of external storage; ensureBackupDir works on this path, not on the folders read
		// from preferences.
		this.externalDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		ensureBackupDir();
	}

	public static BackupManager getInstance() {
		return BackupManagerHolder.instance;
	}

	public boolean backupPackage(PackageItem packageItem, boolean systemDir,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		File backupPath = null;
		// With systemDir true keySysBackupDir is used, otherwise keyUserBackupDir.
		if (systemDir) {
			backupPath = new File(preferences.getString(MainActivity.keySysBackupDir, ""));
		} else {
			backupPath = new File(preferences.getString(MainActivity.keyUserBackupDir, ""));
		}
		String path=null;
		boolean created=false,copied=false;
		// created is true when the folder already exists or mkdirs succeeds; if neither, no copy
		// is tried and false is returned.
		if (!backupPath.exists()){
			created=backupPath.mkdirs();
		}else{
			created=true;
		}
		if (created) {
			String filename = new File(packageItem.getPath()).getName();
			File input=new File(packageItem.getPath());
			path=backupPath.getAbsoluteFile() + "/";
			// copyFile also returns true when a file of that name is already there, leaving that
			// file as it is.
			copied=FileUtils.copyFile(input, new File(path+input.getName()));
		}
		return copied;
	}

	public boolean ensureBackupDir() {
		File internalBackupDir = new File(this.externalDir);
		boolean value = true;
		if (!internalBackupDir.exists()) {
			value = internalBackupDir.mkdirs();
		}
		return value;
	}

	public boolean isBackedUp(PackageItem packageItem, boolean systemDir,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		File backupPath = null;
		// Here systemDir false selects keySysBackupDir and true selects keyUserBackupDir.
		if (!systemDir) {
			backupPath = new File(preferences.getString(MainActivity.keySysBackupDir, ""));
		} else {
			backupPath = new File(preferences.getString(MainActivity.keyUserBackupDir, ""));
		}
		String filename = new File(packageItem.getPath()).getName();
		String path=backupPath.getAbsoluteFile() + "/" + filename;
		return new File(path).exists();
	}
}
