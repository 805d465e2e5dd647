/*
 * Activity for picking a directory, starting from the "dir" intent extra. Each path change starts
 * a ListDirectoriesTask to fill the DirectoryAdapter. Row taps and the select button go to
 * separate listener classes. The options menu either opens a new-folder dialog for the current
 * path or, for any other item, moves up one level.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.uninstaller.dialog.MarkerInterface;
import com.smart.uninstaller.dialog.SubDirectoryDialog;

import java.io.File;
import java.util.LinkedList;

public class ManagerApkDirCooser extends ActionBarActivity implements MarkerInterface {

	String currentPath;
	ListView directoryList;
	DirectoryAdapter directoryAdapter;
	TextView emptyView, summaryView;
	ListDirectoriesTask loadTask;
	private SubDirectoryDialog newFolderDialog;

	/**
	 * Update current path and refresh
	 * 
	 * @param newPath name of the sub directory to enter
	 */
	public void enterDirectory(String newPath) {
		// The path grows as a string; for example "/sdcard" plus "Download" gives
		// "/sdcard/Download". The summary and listing then follow the new path.
		currentPath += "/" + newPath;
		summaryView.setText(String.format(
				getString(R.string.directory_chooser_current_directory),
				currentPath));
		loadTask = new ListDirectoriesTask(this);
		loadTask.execute(currentPath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_directory_chooser);
		Intent intent=getIntent();
		// currentPath comes only from this extra; without it, the path stays null.
		currentPath = intent.getStringExtra("dir");
		summaryView = (TextView) findViewById(R.id.summary_total);
		directoryList = (ListView) findViewById(R.id.list);
		directoryAdapter = new DirectoryAdapter(this,
				new LinkedList<String>());
		directoryList.setAdapter(directoryAdapter);
		emptyView = (TextView) findViewById(R.id.list_empty_view);
		// loadTask is always null on a fresh onCreate, so the first listing always starts here.
		if (loadTask == null) {
			loadTask = new ListDirectoriesTask(this);
			loadTask.execute(currentPath);
		}
		directoryList.setOnItemClickListener(new DirectoryItemClickListener(this));
		View selectBtn=findViewById(R.id.btn_right);
		selectBtn.setOnClickListener(new SelectDirClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_directory_chosser, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.file_chooser_new_folder) {
			// One dialog is reused, with its arguments reset to the current path each time it
			// opens.
			if(newFolderDialog==null){
				newFolderDialog=new SubDirectoryDialog();
			}
			Bundle bundle=new Bundle();
			bundle.putString("dir", currentPath);
			newFolderDialog.setArguments(bundle);
			newFolderDialog.show(getSupportFragmentManager(), "fc");
			return true;
		}
		else {
			// Every item other than new folder, the home item included, goes up one level unless
			// the parent is root. For example, "/sdcard/Download" becomes "/sdcard", while at
			// "/sdcard" the parent is "/" and nothing changes.
			File parent=new File(currentPath);
			if(!parent.getParent().equals("/")){
				currentPath=new File(currentPath).getParent();
				Log.d("Parent", currentPath);
				loadTask = new ListDirectoriesTask(this);
				loadTask.execute(currentPath);
			}
		}
		// Also reached after moving up, so the default handling still runs.
		return super.onOptionsItemSelected(item);
	}
	
}
