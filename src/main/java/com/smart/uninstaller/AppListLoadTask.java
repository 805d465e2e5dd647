/*
 * Loads the disabled packages off the main thread and shows them in DisabledAppsFragment's list.
 * onPreExecute zeroes both summary counts and shows the progress layout. doInBackground calls
 * loadApps, which turns each listed package into a PackageItem and posts a running total to the
 * fragment's handler after each one. onPostExecute passes the result to showApps, which builds the
 * adapter and the summary labels or shows the empty view. The task uses the fragment's static
 * rootView and selectedCount, so onCreateView must have run first.
 */
package com.smart.uninstaller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.model.PackageManagerHelper;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class AppListLoadTask extends AsyncTask {
    final DisabledAppsFragment fragment;
    final PackageManager packageManager;

    public AppListLoadTask(DisabledAppsFragment fragment) {
        this.fragment = fragment;
        // Taken from the fragment's activity at construction, so the task must be created while
        // the fragment is attached.
        packageManager = fragment.getActivity().getPackageManager();
    }

    protected List<PackageItem> loadApps(Void... args) {
        List<String> appList = PackageManagerHelper.listDisabledPackages();
        int progress = 0;
        List<PackageItem> allApps = new LinkedList<PackageItem>();
        for (String line : appList) {
            // The prefix is stripped for the lookup only, e.g. "package:com.example.app" becomes
            // "com.example.app"; the item keeps the raw line.
            String packageName = line.replace("package:", "");
            PackageInfo info = null;
            try {
                info = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A listed package that can no longer be found is left out.
                e.printStackTrace();
                continue;
            }

            File sourceDir = new File(info.applicationInfo.publicSourceDir);
            Drawable icon = info.applicationInfo.loadIcon(packageManager);
            String label = info.applicationInfo.loadLabel(packageManager).toString();
            String version = info.versionName;
            // The third argument is the length in bytes of the package's public source file.
            PackageItem item = new PackageItem(icon, label, sourceDir.length(), "", false);
            // keeps the raw "package:" line as listed
            item.setPackageName(line);
            allApps.add(item);
            // progress counts only packages that were found, so the posted total matches the
            // number of items added.
            progress++;
            updateProgress(progress);
        }
        return allApps;
    }

    protected void showApps(List<PackageItem> apps) {
        if (apps == null || apps.size() == 0) {
            DisabledAppsFragment.rootView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
            DisabledAppsFragment.rootView.findViewById(R.id.list_empty_view).setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            DisabledAppsFragment.rootView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
            DisabledAppsFragment.rootView.findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
            fragment.adapter = new SystemAppAdapter(fragment.getActivity(), apps);
            fragment.listView.setAdapter(fragment.adapter);
            // The count is wrapped in red font markup and put into the summary string, e.g. 12
            // apps gives "<font color='#FF0000'>12</font>", which Html.fromHtml renders.
            String str_0 = "<font color='#FF0000'>" + apps.size() + "</font>";
            str_0 = String.format(fragment.getString(R.string.system_app_summary_total), str_0);
            ((TextView) DisabledAppsFragment.rootView.findViewById(R.id.summary_total)).setText(Html.fromHtml(str_0));
            // The selected count is reset only when the list reports no checked position;
            // otherwise the earlier static value is kept.
            if (fragment.listView.getCheckedItemPosition() == -1) {
                DisabledAppsFragment.selectedCount = 0;
            }
            str_0 = "<font color='#FF44A110'>" + DisabledAppsFragment.selectedCount + "</font>";
            str_0 = String.format(fragment.getString(R.string.system_app_summary_selected), str_0);
            ((TextView) DisabledAppsFragment.rootView.findViewById(R.id.summary_selected)).setText(Html.fromHtml(str_0));
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    protected void updateProgress(Integer... values) {
        // Runs on the background thread from loadApps, so the label change is posted to the
        // handler created on the main thread in onCreateView.
        super.onProgressUpdate(values);
        final int progress = values[0];
        fragment.handler.post(new TotalCountUpdater(this, progress));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because DisabledAppsFragment executes the task with a Void[] argument.
        return loadApps((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showApps((List<PackageItem>) o);
    }

    @Override
    protected void onPreExecute() {
        DisabledAppsFragment.selectedCount = 0;
        String str_0 = String.format(fragment.getString(R.string.system_app_summary_total), "<font color='#FF0000'>0</font>");
        ((TextView) DisabledAppsFragment.rootView.findViewById(R.id.summary_total)).setText(Html.fromHtml(str_0));
        str_0 = String.format(fragment.getString(R.string.system_app_summary_selected), "<font color='#FF0000'>0</font>");
        ((TextView) DisabledAppsFragment.rootView.findViewById(R.id.summary_selected)).setText(Html.fromHtml(str_0));
        fragment.progressLayout.setVisibility(View.VISIBLE);
        fragment.contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // loadApps calls updateProgress directly, so this is reached only through publishProgress.
        updateProgress((Integer[]) values);
    }
}
