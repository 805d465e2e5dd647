/*
 * Lists the writable directories that FileUtils.listWritableDirs finds under a path, off the main
 * thread, and shows them in DirectoryChosserActivity's list. The path is the first execute
 * argument. onPostExecute replaces the adapter's items and switches between the list and the empty
 * view.
 */
package com.smart.uninstaller;

import android.os.AsyncTask;
import android.view.View;

import com.smart.uninstaller.files.FileUtils;

import java.io.File;
import java.util.List;

public class DirectoryLoadTask extends AsyncTask {
    final DirectoryChosserActivity activity;

    public DirectoryLoadTask(DirectoryChosserActivity activity) {
        this.activity = activity;
    }

    protected List<File> loadDirectory(String... args) {
        // Expects at least one path argument; only the first is used.
        String path = args[0];
        return FileUtils.listWritableDirs(new File(path));
    }

    protected void showDirectory(List<File> directories) {
        if (directories.size() == 0) {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            // Items are replaced, not appended, and notifyDataSetChanged makes the list redraw.
            activity.adapter.setItems(directories);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
        // The label shows activity.targetDir, the directory the listing belongs to.
        activity.pathView.setText(String.format(activity.getString(R.string.directory_chooser_current_directory), activity.targetDir));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadDirectory((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showDirectory((List<File>) o);
    }
}
