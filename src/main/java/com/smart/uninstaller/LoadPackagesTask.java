/*
 * Scans the backup directory kept in preferences for .apk files on a background thread and turns
 * each readable archive into a PackageItem for the recycle bin list. onPreExecute zeroes both
 * summary counters and shows the progress layout; doInBackground builds the list and, after each
 * parsed file, posts the running count through the fragment's handler. onPostExecute either
 * installs a new SimpleSystemAppAdapter with fresh summaries or shows the empty view. Views are
 * reached through the static RecycleBinFragment.rootView, so the task writes into whichever layout
 * was inflated last.
 */
package com.smart.uninstaller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.uninstaller.files.FileUtils;
import com.smart.uninstaller.model.PackageItem;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class LoadPackagesTask extends AsyncTask<Void, Integer, List> {
    final PackageManager packageManager;
    final RecycleBinFragment fragment;

    public LoadPackagesTask(RecycleBinFragment recyclebinfragment) {
        fragment = recyclebinfragment;
        packageManager = recyclebinfragment.getActivity().getPackageManager();
    }

    protected List loadApkInfos(Void... params) {
        String targetPath = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString(MainActivity.keySysBackupDir, "");
        List<File> files = FileUtils.searchFiles(new File(targetPath), ".apk");
        List<PackageItem> packages = new LinkedList();

        int i = 0;
        for (File f : files) {
            // Flag 0 requests no optional package data; only applicationInfo is used below.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(f.getAbsolutePath(),
                    0);
            // A file that is not a readable package is left out.
            if (packageInfo == null) continue;
            // Pointing both source paths at the archive lets loadIcon and loadLabel read resources
            // from the uninstalled .apk rather than from an installed package.
            packageInfo.applicationInfo.sourceDir = f.getAbsolutePath();
            packageInfo.applicationInfo.publicSourceDir = f.getAbsolutePath();
            Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
            String label = packageInfo.applicationInfo.loadLabel(
                    packageManager).toString();
            // The item's package name field carries the file's absolute path, not the manifest
            // package name.
            String packageName = f.getAbsolutePath();
            packages.add(new PackageItem(icon, label, f.length(), packageName, false));
            // Counts only parsed files: with five .apk files where the third is unreadable, the
            // posted counts are 1, 2, 3 and 4.
            updateProgress(++i);
        }

        return packages;
    }

    protected void showResults(List results) {

        // A null or empty list skips the adapter entirely and ends in the empty view.
        if (results != null && results.size() != 0){
        RecycleBinFragment.rootView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        RecycleBinFragment.rootView.findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
        // The new adapter replaces any earlier one, which stops onResume() from reloading.
        fragment.adapter = new SimpleSystemAppAdapter(fragment.getActivity(), results);
        fragment.listView.setAdapter(fragment.adapter);
        String summary = String.format(fragment.getString(R.string.system_app_summary_total),
                "<font color='#FF0000'>" + results.size() + "</font>");
        TextView tv = (TextView) RecycleBinFragment.rootView.findViewById(R.id.summary_total);
        tv.setText(Html.fromHtml(summary));
        // checkedCount is static and shared with the click listeners, so it is zeroed whenever the
        // list reports no checked position.
        if (fragment.listView.getCheckedItemPosition() == ListView.INVALID_POSITION)
            fragment.checkedCount = 0;
        summary = String.format(fragment.getString(R.string.system_app_summary_selected),
                "<font color='#FF44A110'>" + fragment.checkedCount + "</font>");
        tv = (TextView) RecycleBinFragment.rootView.findViewById(R.id.summary_selected);
        tv.setText(Html.fromHtml(summary));
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);}
        else {
            RecycleBinFragment.rootView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
            RecycleBinFragment.rootView.findViewById(R.id.list_empty_view).setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from loadApkInfos on the background thread, so the text change is posted to the
     * handler created on the main thread in onCreateView instead of touching the view here.
     */
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        final int count = values[0];
        fragment.handler.post(new SummaryTotalRunnable(this, count));
    }

    @Override
    protected List doInBackground(Void... params) {
        return loadApkInfos(params);
    }

    @Override
    protected void onPostExecute(List packages) {
        showResults(packages);
    }

    @Override
    protected void onPreExecute() {
        // Clears the static selection count before loading so it agrees with the zeros written
        // into both summaries.
        RecycleBinFragment.checkedCount = 0;
        String summary = String.format(fragment.getString(R.string.system_app_summary_total),
                "<font color='#FF0000'>0</font>");
        TextView tv = (TextView) RecycleBinFragment.rootView.findViewById(R.id.summary_total);
        tv.setText(Html.fromHtml(summary));
        summary = String.format(fragment.getString(R.string.system_app_summary_selected),
                "<font color='#FF0000'>0</font>");
        tv = (TextView) RecycleBinFragment.rootView.findViewById(R.id.summary_selected);
        tv.setText(Html.fromHtml(summary));
        fragment.progressLayout.setVisibility(View.VISIBLE);
        fragment.contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
