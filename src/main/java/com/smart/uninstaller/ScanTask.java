/*
 * Finds APK files under the EXTERNAL_STORAGE folder, and under SECONDARY_STORAGE where that is
 * set, reads each archive's package data, compares it with any installed version and hands a
 * sorted item list to a new ApkFileAdapter. The constructor runs on the UI thread: it shows the
 * progress layout and zeroes the fragment's shared static counters, which scanApks then fills on
 * the worker thread. The running count reaches the screen through ScanCountUpdater runnables
 * posted to the fragment handler, and onScanFinished swaps the progress layout for the list or for
 * the empty view.
 */
package com.smart.uninstaller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.smart.uninstaller.files.FileItem;
import com.smart.uninstaller.files.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Scans the storage for APK files and loads them into the list
 */
public class ScanTask extends AsyncTask<SparseBooleanArray, Integer, List> {
    /**
     * Taken once in the constructor and used for every archive lookup, installed-package lookup
     * and icon and label load in scanApks.
     */
    final PackageManager packageManager;
    final ManagerApkFragment owner;

    /**
     * Must run on the UI thread, since it changes views; the counters are zeroed here, before
     * execute, so counts from an earlier list cannot carry into this scan.
     */
    public ScanTask(ManagerApkFragment parent) {
        owner = parent;
        packageManager = owner.getActivity().getPackageManager();
        parent.progressLayout.setVisibility(View.VISIBLE);
        parent.contentLayout.setVisibility(View.GONE);
        String selectedSummary = String.format(parent.selectedSummaryFormat, "<font color='#FF0000'>0</font>");
        ((TextView)owner.rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(selectedSummary));
        String totalSummary = String.format(parent.totalSummaryFormat, "<font color='#FF0000'>0</font>");
        ((TextView)owner.rootView.findViewById(R.id.summary_total)).setText(Html.fromHtml(totalSummary));
        ManagerApkFragment.selectedCount = 0;
        ManagerApkFragment.pendingCount = 0;
        ManagerApkFragment.installedChecked = 0;
        ManagerApkFragment.installedTotal = 0;
        ManagerApkFragment.otherChecked = 0;
        ManagerApkFragment.otherTotal = 0;
        ManagerApkFragment.olderChecked = 0;
        ManagerApkFragment.olderTotal = 0;
        ManagerApkFragment.newerChecked = 0;
        ManagerApkFragment.newerTotal = 0;
        ManagerApkFragment.duplicateTotal = 0;
        ManagerApkFragment.duplicateChecked = 0;

    }

    /**
     * Scan for APK files and put them into a list
     *
     * @return the sorted list of found files, or null if cancelled
     */
    protected List scanApks(SparseBooleanArray... listViewItemCheckState) {
        boolean secondStorageFalg = true;
        String firstStorage = System.getenv("EXTERNAL_STORAGE");
        // Every file that FileUtils.searchFiles returns for the .apk suffix is handled; their
        // order does not matter since the items are sorted at the end.
        List<File> apkFiles = FileUtils.searchFiles(new File(firstStorage), ".apk");
        // Secondary storage, where the device has it, is the folder SECONDARY_STORAGE names.
        String secondStorage = System.getenv("SECONDARY_STORAGE");
        // new File(null) throws NullPointerException, so an unset SECONDARY_STORAGE clears the
        // flag and only the first storage is searched.
        try {
            new File(secondStorage);
        } catch (Exception e) {
            secondStorageFalg = false;
        }
        if (secondStorageFalg) {
            apkFiles.addAll(FileUtils.searchFiles(new File(secondStorage), ".apk"));
        }
        // duplicateList holds one key per package and version code already seen; each contains
        // call walks the whole list.
        List<String> duplicateList = new LinkedList<>();
        List<FileItem> items = new LinkedList<>();
        // Counts only files whose package data could be read; files skipped through the empty
        // catch below are not counted.
        int count = 0;
        for (File apkFile : apkFiles) {
            if (isCancelled()) return null;
            // getPackageArchiveInfo returns null for a file it cannot parse; the dereference below
            // then throws NullPointerException, and the empty catch skips that file.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
            try {
                // Pointing both source folders at the archive lets loadIcon and loadLabel read
                // resources from a file that is not installed.
                packageInfo.applicationInfo.sourceDir = apkFile.getAbsolutePath();
                packageInfo.applicationInfo.publicSourceDir = apkFile.getAbsolutePath();
                Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                String apkPath = apkFile.getAbsolutePath();
                String versionName;
                if (packageInfo.versionName != null) {
                    versionName = packageInfo.versionName;
                } else {
                    // An archive without a version name gets the default version text from
                    // resources.
                    versionName = owner.getString(R.string.user_app_version_default);
                }
                String appPackage = packageInfo.packageName;
                int versionCode = packageInfo.versionCode;
                long apkLastModified = apkFile.lastModified();
                FileItem apk = new FileItem(appIcon, appName, appPackage, versionName, apkPath, apkFile.length(),
                        apkLastModified);
                // The version code is stored as rank; both the installed-version check and the
                // duplicate key read it back from there.
                apk.setRank(versionCode);
                // packageinfo stays null when the package is not installed and is read only inside
                // the isInstalled branch. Each file falls into exactly one group: same installed
                // version code gives checked and installedTotal; higher installed code gives
                // setSystem and olderTotal; lower gives setRunning and newerTotal; not installed
                // gives setSelected and otherTotal. E.g. installed 20 and file 15 counts as older.
                PackageInfo packageinfo = null;
                try {
                    packageinfo = packageManager.getPackageInfo(appPackage, 8388608);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // 判断是否已经安装

                if (com.smart.uninstaller.model.PackageManagerHelper.getInstance().isInstalled(
                        owner.getActivity(), appPackage)) {
                    // 判断是否版本一致，否则标记为升级
                    if (packageinfo.versionCode == apk.getRank()) {
                        apk.setChecked(true);
                        ManagerApkFragment.installedTotal++;
                        // 记录一致安装版本的数量
                    } else if (packageinfo.versionCode > apk.getRank()) {
                        apk.setSystem(true);
                        // 记录旧的安装版本的数量
                        ManagerApkFragment.olderTotal++;
                    } else {
                        apk.setRunning(true);
                        // 记录新的安装版本的数量
                        ManagerApkFragment.newerTotal++;
                    }
                } else {
                    apk.setSelected(true);
                    ManagerApkFragment.otherTotal++;
                }

                // 判断重复
                String key = apk.getPath() + "-" + apk.getRank();

                // The first file with a given getPath()-rank key stays visible and each later one
                // is hidden, e.g. three files with one key leave one visible and add 2 to
                // duplicateTotal.
                if (duplicateList.contains(key)) {
                    apk.setHidden(true);
                    ManagerApkFragment.duplicateTotal++;
                } else {
                    duplicateList.add(key);
                }

                // Hidden duplicates are still added, so they count toward count and the total
                // shown.
                items.add(apk);
                count++;
                // Called straight from the worker thread, not through publishProgress, so the
                // count reaches the views only through the handler.
                showScanProgress(count);
            } catch (NullPointerException e) {

            }

        }

        // Sorted once, after the whole scan, with the fragment's nameComparator; a cancel returns
        // null before this point and no sort happens.
        Collections.sort(items, ManagerApkFragment.nameComparator);
        return items;
    }

    /**
     * Handle result
     */
    protected void onScanFinished(List result) {

        // No files found
        if (result == null || result.size() == 0) {
            // A null or empty result shows the empty view; contentLayout stays hidden as the
            // constructor left it, and no adapter is set.
            owner.rootView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.list_empty_view).setVisibility(View.VISIBLE);

            return;
        }

        owner.rootView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        owner.rootView.findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
        // A fresh adapter replaces any earlier one, so list positions now match the sorted result
        // order.
        owner.adapter = new ApkFileAdapter(owner.appContext, result);
        owner.adapter.notifyDataSetChanged();
        owner.listView.setAdapter(owner.adapter);
        String countTotal = "<font color='#FF0000'>" + result.size() + "</font>";
        String totalSummary = String.format(owner.totalSummaryFormat,
                countTotal);
        ((TextView)owner.rootView.findViewById(R.id.summary_total))
                .setText(Html.fromHtml(totalSummary));
        // selectedCount was zeroed by the constructor and the scan does not change it, so this
        // shows 0 unless other code has changed it.
        String countSelected = "<font color='#FF0000'>" + ManagerApkFragment.selectedCount + "</font>";
        String selectedSummary = String.format(owner.selectedSummaryFormat, countSelected);
        ((TextView)owner.rootView.findViewById(R.id.summary_selected))
                .setText(Html.fromHtml(selectedSummary));

    }

    /**
     * Scan progress updater
     */
    protected void showScanProgress(Integer... progress) {
        super.onProgressUpdate(progress);
        final int count = progress[0];
        // Views are touched only in the posted ScanCountUpdater, since scanApks calls this method
        // on the worker thread.
        owner.handler.post(new ScanCountUpdater(this, count));
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only reached through publishProgress, which this class does not call.
        showScanProgress(values);
    }

    @Override
    protected void onPostExecute(List result) {
        onScanFinished(result);
    }

    @Override
    protected List doInBackground(SparseBooleanArray... params) {
        return scanApks(params);
    }
}
