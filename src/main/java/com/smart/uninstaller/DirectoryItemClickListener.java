/*
 * Moves a ManagerApkDirCooser into the directory the user tapped. It stores the tapped entry as
 * currentPath, shows that path in the summary line, and starts a new ListDirectoriesTask to list
 * the directories there.
 */
package com.smart.uninstaller;

import android.view.View;
import android.widget.AdapterView;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
	final ManagerApkDirCooser activity;

	DirectoryItemClickListener(ManagerApkDirCooser directoryChooserActivity){
		this.activity = directoryChooserActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id){
		this.activity.currentPath = (String) this.activity.directoryAdapter.getItem(position);

		this.activity.summaryView.setText(String.format(this.activity.getString(R.string.directory_chooser_current_directory), this.activity.currentPath));

		this.activity.loadTask = new ListDirectoriesTask(this.activity);
		this.activity.loadTask.execute(this.activity.currentPath);
	}
}
