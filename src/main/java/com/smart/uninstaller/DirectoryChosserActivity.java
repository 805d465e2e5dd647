/*
 * Every navigation step sets targetDir and starts a new DirectoryLoadTask on it. onCreate uses the
 * start path, enterDirectory appends a name, the list listener replaces the path, and menu items
 * other than new-folder move to the parent. The new-folder item opens a SubDirectoryDialog for the
 * current targetDir, and the confirm button is handled by DirectoryConfirmClickListener.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.uninstaller.dialog.MarkerInterface;
import com.smart.uninstaller.dialog.SubDirectoryDialog;

import java.io.File;
import java.util.LinkedList;

/**
 * Backup-folder chooser started from the settings with the "dir" extra (start path) and the
 * "system" extra (recycle bin or user backups). targetDir is its only navigation state; the folder
 * saved before (sourceDir) has its APK files copied into the chosen one.
 */
public class DirectoryChosserActivity extends ActionBarActivity implements MarkerInterface {

	/**
	 * sourceDir is read once in onCreate and is the empty string when the preference was never
	 * set.
	 */
	String sourceDir, targetDir;
	boolean systemMode;
	ListView listView;
	TextView emptyView, pathView;
	DirectoryAdapter adapter;
	DirectoryLoadTask loadTask;
	private SubDirectoryDialog newFolderDialog;

	public void enterDirectory(String name) {
		// For example, "/sdcard" with the name "Backup" becomes "/sdcard/Backup".
		targetDir += "/" + name;
		loadTask = new DirectoryLoadTask(this);
		loadTask.execute(new String[]{targetDir});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_directory_chooser);
		Intent intent = getIntent();
		systemMode = intent.getBooleanExtra("system", false);
		targetDir = intent.getStringExtra("dir");
		// The preference key follows systemMode, so each mode reads its own saved folder.
		sourceDir = PreferenceManager.getDefaultSharedPreferences(this).getString(
				systemMode ? MainActivity.keySysBackupDir : MainActivity.keyUserBackupDir, "");
		pathView = (TextView) findViewById(R.id.summary_total);
		listView = (ListView) findViewById(R.id.list);
		adapter = new DirectoryAdapter(this, new LinkedList<String>());
		listView.setAdapter(adapter);
		emptyView = (TextView) findViewById(R.id.list_empty_view);
		loadTask = new DirectoryLoadTask(this);
		loadTask.execute(new String[]{targetDir});
		listView.setOnItemClickListener(new DirectoryChooserItemClickListener(this));
		findViewById(R.id.btn_right).setOnClickListener(new DirectoryConfirmClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_directory_chosser, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.file_chooser_new_folder) {
			// Created once, then reused; its arguments are replaced with the current folder each
			// time it opens.
			if (newFolderDialog == null) {
				newFolderDialog = new SubDirectoryDialog();
			}
			Bundle bundle = new Bundle();
			bundle.putString("dir", targetDir);
			newFolderDialog.setArguments(bundle);
			newFolderDialog.show(getSupportFragmentManager(), "fc");
			return true;
		} else if (!new File(targetDir).getParent().equals("/")) {
			targetDir = new File(targetDir).getParent();
			loadTask = new DirectoryLoadTask(this);
			loadTask.execute(new String[]{targetDir});
		}
		return super.onOptionsItemSelected(item);
	}
}
