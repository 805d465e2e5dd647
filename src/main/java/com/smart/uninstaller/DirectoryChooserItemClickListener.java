/*
 * Turns a tap in the directory chooser's list into navigation: the tapped path becomes targetDir,
 * is shown in the path view and is loaded by a new DirectoryLoadTask.
 */
package com.smart.uninstaller;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opening an entry makes it the chooser's current directory and reloads the listing.
 */
class DirectoryChooserItemClickListener implements AdapterView.OnItemClickListener {
    final DirectoryChosserActivity activity;

    DirectoryChooserItemClickListener(DirectoryChosserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View v, int position, long id) {

        // Items are full path strings, so targetDir is replaced outright, unlike in
        // enterDirectory, which appends a name.
        activity.targetDir = (String) activity.adapter.getItem(position);
        activity.pathView.setText(String.format(activity.getString(R.string.directory_chooser_current_directory), activity.targetDir));
        // An AsyncTask can run only once, so each click needs a new DirectoryLoadTask.
        activity.loadTask = new DirectoryLoadTask(activity);
        activity.loadTask.execute(new String[]{activity.targetDir});

    }
}
