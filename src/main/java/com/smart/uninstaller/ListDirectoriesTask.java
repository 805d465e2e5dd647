/*
 * Lists the writable subdirectories of a path for ManagerApkDirCooser. doInBackground reads the
 * disk off the main thread, and onPostExecute shows the result on the main thread.
 */
package com.smart.uninstaller;

import android.os.AsyncTask;
import android.view.View;

import com.smart.uninstaller.files.FileUtils;

import java.io.File;
import java.util.List;

public class ListDirectoriesTask extends AsyncTask<String, Object, List> {
	final ManagerApkDirCooser activity;

	public ListDirectoriesTask(ManagerApkDirCooser directoryChooserActivity) {
		super();
		this.activity = directoryChooserActivity;
	}

	/**
	 * Only the first path passed to execute is used, and any others are ignored.
	 */
	protected List loadDirectory(String... dir) {
		String currentPath = dir[0];

		return FileUtils.listWritableDirs(new File(currentPath));
	}

	protected void updateListing(List files) {
		// For an empty listing the adapter keeps its previous items, and only the list is hidden
		// behind the empty view.
		if (files.size() == 0) {
			this.activity.directoryList.setVisibility(View.GONE);
			this.activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.activity.directoryAdapter.setItems(files);
			this.activity.directoryAdapter.notifyDataSetChanged();
			this.activity.directoryList.setVisibility(View.VISIBLE);
			this.activity.emptyView.setVisibility(View.GONE);
		}
		this.activity.summaryView.setText(String.format(this.activity.getString(R.string.directory_chooser_current_directory), this.activity.currentPath));
	}

	@Override
	protected List doInBackground(String... param) {
		return loadDirectory(param);
	}

	@Override
	protected void onPostExecute(List result) {
		updateListing(result);
	}
}
