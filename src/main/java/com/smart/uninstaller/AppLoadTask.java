/*
 * Builds, off the UI thread, a list of installed packages whose application flags carry the system
 * bit, sorted by a saved preference, then shows it in the fragment's list. The constructor
 * switches the fragment to its progress view, doInBackground runs loadApps, progress counts go to
 * the fragment's handler, and onPostExecute passes the result to showApps on the UI thread. State
 * is shared through the fragment: its views, handler, context, templates, selected count and the
 * adapter this task replaces.
 */
package com.smart.uninstaller;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.smart.uninstaller.model.PackageItem;
import com.smart.uninstaller.model.PackageManagerHelper;
import com.smart.uninstaller.notice.AppStore;
import com.smart.uninstaller.notice.SavedItem;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AppLoadTask extends AsyncTask<Void, Integer, List<PackageItem>> {

	private PackageManager packageManager;
	final AppsFragment fragment;

	/**
	 * Changes view visibility, so the task must be created on the UI thread.
	 */
	public AppLoadTask(AppsFragment fragment, PackageManager packageManager) {
		super();
		this.fragment = fragment;
		fragment.contentLayout.setVisibility(View.GONE);
		fragment.progressLayout.setVisibility(View.VISIBLE);
		this.packageManager = packageManager;
	}

	/**
	 * Collects the installed system applications, reporting progress to the
	 * UI.
	 * 
	 * @return list of package items.
	 */
	protected List<PackageItem> loadApps(final Void... params) {
		// Read once before the loop; entries are matched below in the form package:<name>.
		List<String> disabledPackages = PackageManagerHelper
				.listDisabledPackages();
		// GET_UNINSTALLED_PACKAGES also returns packages removed while their data was kept.
		final List<PackageInfo> packageInfoList = packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

		final List<PackageItem> appList = new LinkedList<PackageItem>();
		int count = 0;
		boolean launchable = false;
		for (int j = 0; j < packageInfoList.size(); j++) {
			final File sourceFile = new File(
					packageInfoList.get(j).applicationInfo.publicSourceDir);

			final String label = packageInfoList.get(j).applicationInfo
					.loadLabel(packageManager).toString();
			final String pack = packageInfoList.get(j).packageName;
			launchable = (packageManager.getLaunchIntentForPackage(pack) != null) ? true
					: false;
			final Drawable icon = packageInfoList.get(j).applicationInfo
					.loadIcon(packageManager);
			final String path = sourceFile.getAbsolutePath();
			final String version = packageInfoList.get(j).versionName;
			launchable = (packageManager.getLaunchIntentForPackage(pack) != null) ? true
					: false;
			// Size is the length of the APK file at publicSourceDir alone, not data or cache.
			final long size = sourceFile.length();
			final long time = packageInfoList.get(j).firstInstallTime;
			String[] permissions = null;
			// If the lookup fails, permissions stay null, a notice is queued in AppStore and the
			// item is still built.
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(
						packageInfoList.get(j).packageName,
						PackageManager.GET_PERMISSIONS);
				permissions = packageInfo.requestedPermissions;
			} catch (PackageManager.NameNotFoundException nfe) {
				AppStore.getInstance().getNotices().add(
						new SavedItem(
								R.drawable.ic_launcher,
								"Cargar aplicaciones",
								"Ocurrio un error al intentar buscar los permisos de una aplicacion que no esta instalado",
								1, "NameNotFoundException"));
			}

			// FLAG_SYSTEM is bit 0, so masking and comparing with 1 tests that bit; other packages
			// are dropped and not counted.
			if ((packageInfoList.get(j).applicationInfo.flags
					& ApplicationInfo.FLAG_SYSTEM) == 1) {
				final PackageItem item = new PackageItem(icon, label, pack,
						version, path, size, time, permissions, launchable);
				if (disabledPackages.contains("package:" + pack)) {
					item.setRunning(true);
				}
				appList.add(item);
				// count only grows for kept items, so the third system package found reports 3.
				count++;
				// called directly: the update is posted to the UI thread's handler
				onProgressUpdate(count);
			}
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(fragment.appContext);
		// Defaults to N (name) when nothing is saved; a value matching no case leaves the list in
		// the order getInstalledPackages returned.
		String order = prefs.getString(MainActivity.keySysOrder, "N");
		switch (order) {
		case "N":
			Collections.sort(appList, AppsFragment.nameComparator);
			break;
		case "S":
			Collections.sort(appList, AppsFragment.sizeComparator);
			break;
		case "T":
			Collections.sort(appList, AppsFragment.timeComparator);
			break;
		}
		return appList;

	}

	/**
	 * Runs on the UI thread from onPostExecute; for a null or empty result it only hides the
	 * progress and empty views, leaving the content view hidden.
	 */
	protected void showApps(List<PackageItem> installedAppList) {
		// call after the background operation completes
		/* Configure UI */
		if (installedAppList == null || installedAppList.size() == 0) {
			AppsFragment.rootView.findViewById(R.id.progressLayout)
					.setVisibility(View.GONE);
			AppsFragment.rootView.findViewById(R.id.list_empty_view)
					.setVisibility(View.GONE);
			return;
		}
		AppsFragment.rootView.findViewById(R.id.progressLayout).setVisibility(
				View.GONE);
		AppsFragment.rootView.findViewById(R.id.contentLayout).setVisibility(
				View.VISIBLE);

		// When isAdded() is false the progress view is already hidden but the list gets no adapter.
		if (!fragment.isAdded()) {
			return;
		}
		// A new adapter is built on each load, replacing any earlier one held by the fragment.
		fragment.listAdapter = new MainAppAdapter((MainActivity) fragment.getActivity(),
				installedAppList);
		fragment.listAdapter.notifyDataSetChanged();
		fragment.listView.setAdapter(fragment.listAdapter);

		// With 12 items this gives <font color='#FF0000'>12</font>, which is formatted into
		// totalTemplate before Html.fromHtml renders it.
		String content1 = "<font color='#FF0000'>" + installedAppList.size()
				+ "</font>";

		String summary1 = String.format(fragment.totalTemplate, content1);
		TextView txtSummaryTotal = (TextView) AppsFragment.rootView
				.findViewById(R.id.summary_total);
		txtSummaryTotal.setText(Html.fromHtml(summary1));

		/* Display count of selected items */
		String content = "<font color='#FF44A110'>" + fragment.selectedCount
				+ "</font>";
		String summary = String.format(fragment.selectedTemplate, content);
		TextView txtSummarySelected = (TextView) AppsFragment.rootView
				.findViewById(R.id.summary_selected);
		txtSummarySelected.setText(Html.fromHtml(summary));
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only the first value is used; the runnable gets this task and the count.
		final int count = values[0];
		fragment.handler.post(new AppLoadProgressRunnable(this, count));
	}

	@Override
	protected List<PackageItem> doInBackground(Void... params) {
		return loadApps(params);
	}

	@Override
	protected void onPostExecute(List<PackageItem> result) {
		showApps(result);
	}

}
