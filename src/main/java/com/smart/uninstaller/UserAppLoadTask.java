/*
 * Builds the user-app list in the background and drives the fragment's loading screen around it.
 * onPreExecute zeroes the totals and shows the spinner. doInBackground runs loadApps, which reads
 * every installed package and keeps the non-system ones as PackageItems with icon, size,
 * permissions, launcher class and backup and disabled marks, then sorts them. onPostExecute hands
 * the list to showResults, which installs a new adapter and fills the totals, while progress
 * counts are posted through the fragment's handler during loading. The fragment's selectedCount,
 * adapter, listView and layouts are written here directly.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.smart.uninstaller.backup.BackupManager;
import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.model.PackageManagerHelper;
import com.smart.uninstaller.notice.AppStore;
import com.smart.uninstaller.notice.SavedItem;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Loads the installed non-system apps off the UI thread, sorts them by the saved order and swaps a
 * new adapter into the fragment.
 */
public class UserAppLoadTask extends AsyncTask<Void, Integer, List<PackageItem>> {
    /**
     * Fragment whose views, counters, adapter, handler and context this task reads and replaces.
     */
    final UserAppFragment fragment;
    /**
     * Used from the worker thread for every package query in loadApps.
     */
    private PackageManager packageManager;

    public UserAppLoadTask(
            UserAppFragment fragment, PackageManager mPackageManager) {
        this.fragment = fragment;
        this.packageManager = mPackageManager;

    }

    /**
     * Runs on the worker thread and returns the sorted list, which may be empty, or null when the
     * task was cancelled mid-scan.
     */
    protected List<PackageItem> loadApps(Void... params) {
        // Entries here carry a "package:" prefix, which the match below adds too.
        List<String> disablePackages = PackageManagerHelper
                .listDisabledPackages();
        // Flag 0 asks only for basic package info; permissions are fetched per package below with
        // GET_PERMISSIONS.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<PackageItem> result = new LinkedList<PackageItem>();
        // count rises only for listed apps, so progress reports 1, 2, 3 as rows are added rather
        // than following the scan index i.
        int count = 0;
        for (int i = 0; i < packages.size(); i++) {
            // Checked once per package so a cancel stops the scan early. A null result tells
            // showResults that nothing was loaded.
            if (isCancelled()) {
                result = null;
                return result;
            }

            // The File for publicSourceDir supplies both the absolute path and, below, the size.
            File sourceF = new File(packages.get(i).applicationInfo.publicSourceDir);
            String name = packages.get(i).applicationInfo.loadLabel(packageManager).toString();
            String packageName = packages.get(i).packageName;
            // This app itself is never listed.
            if (packageName.toLowerCase().equals("com.smart.uninstaller")) {
                continue;
            }
            Drawable icon = packages.get(i).applicationInfo
                    .loadIcon(packageManager);
            String sourceApk = sourceF.getAbsolutePath();
            String version = packages.get(i).versionName;
            boolean startable = false;
            // A package with no launch intent stays unstartable and skips the launcher class
            // lookup below.
            if (packageManager.getLaunchIntentForPackage(packageName) != null) {
                startable = true;
            }
            // dataSize is the length of the APK file at publicSourceDir.
            long dataSize = sourceF.length();
            // firstInstallTime is in milliseconds since the epoch, as PackageInfo reports it.
            long time = packages.get(i).firstInstallTime;
            // Stays null if the package vanished between listing and lookup. The failure is
            // recorded in AppStore and loading goes on.
            String[] permissions = null;
            try {
                permissions = packageManager.getPackageInfo(
                        packages.get(i).packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            } catch (PackageManager.NameNotFoundException e) {
                AppStore.getInstance().getItems().add(
                        new SavedItem(
                                R.drawable.ic_launcher,
                                "Cargar aplicaciones",
                                "Ocurrio un error al intentar buscar los permisos de una aplicacion que no esta instalado",
                                1,
                                "NameNotFoundException"
                        )
                );
            }

            // Only apps without FLAG_SYSTEM are listed, and the count and progress cover only
            // these.
            if ((packages.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // Non-system app
                PackageItem pkgItem = new PackageItem(icon, name, packageName,
                        version, sourceApk, dataSize, time, permissions, startable);

                if (startable) {
                    String className = "";
                    Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
                    resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                    // Find the launcher activity that belongs to this package
                    final List<ResolveInfo> lri = packageManager
                            .queryIntentActivities(resolveIntent, 0);
                    for (ResolveInfo ri : lri) {
                        // The first launcher activity of this package wins, whatever its class
                        // name.
                        if (ri.activityInfo.packageName.equals(packageName)) {
                            className = ri.activityInfo.name;
                            break;
                        }
                    }
                    if (className != "") {
                        pkgItem.setSummary(className);
                    }
                }

                // setSelected records whether a backup exists, not whether the row is selected in
                // the list.
                if (BackupManager.getInstance().isBackedUp(pkgItem,true, fragment.context)) {
                    pkgItem.setSelected(true);
                } else {
                    pkgItem.setSelected(false);
                }
                // setRunning marks packages that appear in the disabled list.
                if(disablePackages.contains("package:" +packageName)){
                    pkgItem.setRunning(true);
                }
                // Progress is reported only after the system filter, so the posted number always
                // equals the rows added so far.
                count++;
                updateProgress(count);
                result.add(pkgItem);

            }

        }

        // Read on the worker thread from the app-wide default preferences file, the same file
        // UserAppMoreDialog reads keyUserOrder from.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(fragment.context);
        // The order saved under keyUserOrder is N for name, T for getDataSize and S for getSize,
        // defaulting to N. Any other value keeps the install-list order.
        String key = sp.getString(MainActivity.keyUserOrder, "N");


        // Collections.sort is stable, so items that compare equal keep their install-list order.
        switch (key) {
            case "N":
                Collections.sort(result, UserAppFragment.nameComparator);
                break;
            case "T":
                Collections.sort(result, UserAppFragment.timeComparator);
                break;
            case "S":
                Collections.sort(result, UserAppFragment.sizeComparator);
                break;
        }


        // Handed back by doInBackground; onPostExecute then receives it on the UI thread.
        return result;
    }

    /**
     * Runs on the UI thread through onPostExecute.
     */
    protected void showResults(List<PackageItem> result) {
        // An empty or cancelled result only hides the spinner and the empty view, and the content
        // layout stays hidden.
        if (result != null && result.size() != 0) {
            fragment.rootView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);

            // A new adapter replaces the old one and drops any previous checks, matching the
            // selectedCount reset in onPreExecute.
            fragment.adapter = new UserAppAdapter((MainActivity)fragment.listener, result);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setAdapter(fragment.adapter);

            // For example, 42 loaded apps show a red 42 in the total line.
            String htmlTotal = "<font color='#FF0000'>" + result.size()
                    + "</font>";
            String htmlFormattedString = String
                    .format(fragment.totalFormat,
                            htmlTotal);
            TextView tvTotals = (TextView) fragment.rootView.findViewById(R.id.summary_total);
            tvTotals.setText(Html.fromHtml(htmlFormattedString));

            // The selected line shows selectedCount as it stands, which onPreExecute set to 0.
            htmlTotal = "<font color='#FF44A110'>"+fragment.selectedCount+"</font>";
            htmlFormattedString = String
                    .format(fragment.selectedFormat,htmlTotal);
            tvTotals = (TextView) fragment.rootView.findViewById(R.id.summary_selected);
            tvTotals.setText(Html.fromHtml(htmlFormattedString));
        } else {
            fragment.rootView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.list_empty_view).setVisibility(View.GONE);
        }


    }

    /**
     * Posts the running count of loaded apps to the UI thread.
     */
    protected void updateProgress(Integer... progress) {
        // Called on the background thread, so the label change is posted through the fragment's
        // handler instead of touching views here.
        super.onProgressUpdate(progress);
        // loadApps passes exactly one count per call, so only the first value is read.
        int count = progress[0];
        // TotalUpdater receives the task and the count; the label change runs later on the
        // handler's thread.
        fragment.handler.post(new TotalUpdater(this, count));

    }

    @Override
    protected List<PackageItem> doInBackground(Void... arg0) {
        // loadApps runs here on the AsyncTask worker thread.
        return loadApps(arg0);
    }

    @Override
    protected void onPostExecute(List<PackageItem> result) {
        // Runs on the UI thread once loadApps has returned.
        showResults(result);
    }

    @Override
    protected void onPreExecute() {
        // A fresh load starts with nothing selected.
        fragment.selectedCount = 0;

        // Both totals start at 0 until showResults writes the real counts.
        String htmlTotal = "<font color='#FF0000'>0</font>";
        String htmlFormattedString = String
                .format(fragment.totalFormat,
                        htmlTotal);
        TextView tvTotals = (TextView) fragment.rootView.findViewById(R.id.summary_total);
        tvTotals.setText(Html.fromHtml(htmlFormattedString));

        htmlTotal = "<font color='#FF44A110'>0</font>";
        htmlFormattedString = String
                .format(fragment.selectedFormat,htmlTotal);
        tvTotals = (TextView) fragment.rootView.findViewById(R.id.summary_selected);
        tvTotals.setText(Html.fromHtml(htmlFormattedString));



        // The spinner shows and the content stays hidden until showResults swaps them back.
        fragment.progressLayout.setVisibility(View.VISIBLE);
        fragment.contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Forwards to updateProgress, which posts the change through the handler.
        updateProgress(progress);

    }

}
