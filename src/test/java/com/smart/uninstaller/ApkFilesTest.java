/*
 * Robolectric tests for the APK screen's batch actions and list options. Each test calls start()
 * first, writes its files with apk(), and only then opens the screen. row() forces a layout so
 * rows exist as child views, select() ticks a row, menu() dispatches an options item, and
 * moreButtons() opens the dialog behind the more button. The checks then read files on disk,
 * toasts, dialogs, the list and the default shared preferences.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.uninstaller.dialog.ApkFileMoreDialog;
import com.smart.uninstaller.dialog.ApkMoreButtonsDialog;
import com.smart.uninstaller.dialog.FileNameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

/** APK files screen: batch rename, move, share, extra lines and sort order. */
@RunWith(RobolectricTestRunner.class)
public class ApkFilesTest {
	private MainActivity activity;
	private ManagerApkFragment screen;
	/**
	 * Storage root read from the EXTERNAL_STORAGE variable in start(); apk() needs it, so start()
	 * must come first.
	 */
	private File store;

	/** Writes an APK file under storage and registers its archive info there (and at other paths it may move to). */
	private void apk(String name, String pkg, String label, int size, long modified, String... laterPaths) {
		File file = new File(store, name);
		Host.write(file, size);
		// The modification time set here is what the time sort orders by in
		// extraLinesAndSortOrder.
		file.setLastModified(modified);
		// The shadow package manager answers per exact path, so each path gets its own
		// PackageInfo; the original path is always first.
		for (String path : concat(file.getPath(), laterPaths)) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.versionName = "1.0";
			info.versionCode = 1;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			info.applicationInfo.nonLocalizedLabel = label;
			shadowOf(activity.getPackageManager()).setPackageArchiveInfo(path, info);
		}
	}

	/**
	 * Copies into an ArrayList because the list from Arrays.asList is fixed-size, and add(0, ...)
	 * on it would throw.
	 */
	private static List<String> concat(String first, String[] rest) {
		List<String> all = new ArrayList<>(Arrays.asList(rest));
		all.add(0, first);
		return all;
	}

	private void start() {
		activity = Host.launch();
		store = new File(System.getenv("EXTERNAL_STORAGE"));
	}

	private void openScreen() {
		screen = (ManagerApkFragment) Host.open(activity, 4);
	}

	private ListView list() {
		return (ListView) screen.getView().findViewById(R.id.list);
	}

	/**
	 * Measures and lays out the list at 480 by 2000 pixels so its rows exist as child views; the
	 * child index is the position minus the first visible position, and a row outside that window
	 * comes back null.
	 */
	private View row(int position) {
		ListView list = list();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private String rowText(int position, int id) {
		return Host.textOfTextView(row(position), id);
	}

	/**
	 * Reads each row's label in the list's current order, which the sort checks compare against.
	 */
	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list().getCount(); i++) {
			names.add(rowText(i, R.id.app_name));
		}
		return names;
	}

	private void select(int position) {
		list().performItemClick(row(position), position, position);
		Host.settle();
	}

	/**
	 * Finds the item in the activity's options menu and dispatches it as an options-panel
	 * selection, as a real tap would.
	 */
	private void menu(int id) {
		MenuItem item = shadowOf(activity).getOptionsMenu().findItem(id);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		Host.settle();
	}

	private ApkMoreButtonsDialog moreButtons() {
		screen.getView().findViewById(R.id.btn_more).performClick();
		Host.settle();
		return Host.findFragmentOfType(activity, ApkMoreButtonsDialog.class);
	}

	@Test
	public void batchRenameFollowsPattern() {
		start();
		// Archive info is also registered at the target name, so the renamed file still reads as
		// Alpha.
		apk("a.apk", "com.a", "Alpha", 10, 1000, new File(store, "Alpha_com.a.apk").getPath());
		openScreen();
		select(0);
		Host.clickViewInDialog(moreButtons(), R.id.action_batch_rename);
		FileNameDialog names = Host.findFragmentOfType(activity, FileNameDialog.class);
		assertTrue(((TextView) names.getDialog().findViewById(R.id.format)).getText().toString()
				.contains("AppName_PackageName.apk"));
		Host.clickViewInDialog(names, R.id.config_file_btn_yes);

		assertFalse(new File(store, "a.apk").exists());
		// Alpha_com.a.apk is the label, an underscore, the package and .apk.
		assertTrue(new File(store, "Alpha_com.a.apk").exists());
		DialogFragment progress = Host.findFragmentOfType(activity, com.smart.uninstaller.dialog.ProgressDialog.class);
		assertEquals("1 file(s) renamed.", ((TextView) progress.getDialog().findViewById(R.id.message)).getText().toString());
		// When the rename finishes, the progress dialog shows its count and the right button.
		assertEquals(View.VISIBLE, progress.getDialog().findViewById(R.id.btn_right).getVisibility());
		assertEquals(1, list().getCount());
	}

	@Test
	public void batchRenameReplacesNoFile() {
		start();
		String target = new File(store, "Alpha_com.a.apk").getPath();
		apk("a.apk", "com.a", "Alpha", 10, 1000, target);
		// Both files have the same label and package, so both map to the same new name.
		apk("b.apk", "com.a", "Alpha", 20, 1000, target);
		openScreen();
		select(0);
		select(1);
		Host.clickViewInDialog(moreButtons(), R.id.action_batch_rename);
		Host.clickViewInDialog(Host.findFragmentOfType(activity, FileNameDialog.class), R.id.config_file_btn_yes);
		// one file takes the name; the other keeps its own, and both are still there
		assertTrue(new File(target).exists());
		// A missing file has length 0, so the sum is 10 + 20 = 30 only when no bytes were lost:
		// whichever file was renamed, the other still sits at its old name.
		assertEquals(30, new File(target).length() + new File(store, "a.apk").length() + new File(store, "b.apk").length());
		DialogFragment progress = Host.findFragmentOfType(activity, com.smart.uninstaller.dialog.ProgressDialog.class);
		assertEquals("1 file(s) renamed.", ((TextView) progress.getDialog().findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void fileNamePatternKeepsTwoParts() {
		start();
		apk("a.apk", "com.a", "Alpha", 10, 1000);
		openScreen();
		select(0);
		Host.clickViewInDialog(moreButtons(), R.id.action_batch_rename);
		FileNameDialog names = Host.findFragmentOfType(activity, FileNameDialog.class);
		// Tries to untick the app name while only two parts are on; the box stays ticked and a
		// toast explains why.
		Host.clickViewInDialog(names, R.id.select_app_name);
		assertTrue(((CheckBox) names.getDialog().findViewById(R.id.select_app_name)).isChecked());
		assertEquals("At least two choise selected", ShadowToast.getTextOfLatestToast());
		// Ticking the version code first makes three parts, so the app name can then be taken off.
		Host.clickViewInDialog(names, R.id.select_version_code);
		Host.clickViewInDialog(names, R.id.select_app_name);
		assertTrue(((TextView) names.getDialog().findViewById(R.id.format)).getText().toString()
				.contains("PackageName_VersionCode.apk"));
		// Reading with a default of true shows that false was written to the preferences.
		assertFalse(Host.defaultSharedPreferences().getBoolean(MainActivity.keyBatchAppName, true));
	}

	@Test
	public void moveToChosenFolder() {
		start();
		File dest = new File(store, "dest");
		dest.mkdirs();
		// The destination path is registered too, so the moved file still parses.
		apk("a.apk", "com.a", "Alpha", 10, 1000, new File(dest, "a.apk").getPath());
		openScreen();
		select(0);
		Host.clickViewInDialog(moreButtons(), R.id.action_move_to_directory);
		// The move opens the folder chooser for a result with request code 2, starting from
		// /storage.
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.smart.uninstaller.ManagerApkDirCooser", chooser.intent.getAction());
		assertEquals("/storage", chooser.intent.getStringExtra("dir"));
		assertEquals(2, chooser.requestCode);

		// Returning result code 1 with the chosen folder in "dir" starts the move.
		shadowOf(activity).receiveResult(chooser.intent, 1, new Intent().putExtra("dir", dest.getPath()));
		Host.settle();
		assertFalse(new File(store, "a.apk").exists());
		assertEquals(10, new File(dest, "a.apk").length());
		assertEquals("1/1", screen.pendingDialog.getSizeText().getText().toString());
		assertEquals(100, screen.pendingDialog.getProgressBar().getProgress());
		assertEquals("1 file(s) moved.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list().getCount());
	}

	@Test
	public void moveGoesOnPastBackAndKeepsAFileOfTheSameName() {
		start();
		File dest = new File(store, "dest");
		// A 5-byte a.apk already sits in the destination, so the move meets a name clash.
		Host.write(new File(dest, "a.apk"), 5);
		apk("a.apk", "com.a", "Alpha", 10, 1000);
		openScreen();
		select(0);
		Host.clickViewInDialog(moreButtons(), R.id.action_move_to_directory);
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		// Queued tasks are held instead of run, so the dialog can be tested while the move is
		// pending.
		List<Runnable> held = Host.holdTasks();
		shadowOf(activity).receiveResult(chooser.intent, 1, new Intent().putExtra("dir", dest.getPath()));
		Host.settle();
		// Back does not close the progress dialog while the move is still pending.
		screen.pendingDialog.getDialog().onBackPressed();
		Host.settle();
		assertTrue(screen.pendingDialog.getDialog().isShowing());
		held.remove(0).run();
		Host.settle();
		// The clash leaves both files at their old sizes, 10 and 5 bytes, and nothing is counted
		// as moved.
		assertEquals(10, new File(store, "a.apk").length());
		assertEquals(5, new File(dest, "a.apk").length());
		assertEquals("0 file(s) moved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSelectedAsZip() throws Exception {
		start();
		apk("a.apk", "com.a", "Alpha", 10, 1000);
		apk("b.apk", "com.b", "Beta", 20, 1000);
		apk("b2.apk", "com.b", "Beta", 30, 1000);
		openScreen();
		// Under label order, rows 1 and 2 are the two Beta files of 20 and 30 bytes.
		select(1);
		select(2);
		menu(R.id.share);

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("application/zip", sent.getType());
		// The zip is written as temp.zip in the storage root. Entries take the label as their file
		// name and the second Beta becomes "Beta (2).apk", so the sizes add up to 20 + 30 = 50.
		try (ZipFile zip = new ZipFile(new File(store, "temp.zip"))) {
			assertEquals(2, zip.size());
			assertEquals(50, zip.getEntry("Beta.apk").getSize() + zip.getEntry("Beta (2).apk").getSize());
		}
	}

	@Test
	public void nothingSelectedIsRefused() throws Exception {
		start();
		apk("a.apk", "com.a", "Alpha", 10, 1000);
		openScreen();
		// Sets ApkMoreButtonsDialog's static checkedCount to 0 through reflection, so every action
		// below runs with no selection.
		java.lang.reflect.Field running = ApkMoreButtonsDialog.class.getDeclaredField("checkedCount");
		running.setAccessible(true);
		running.setInt(null, 0);

		Host.clickViewInDialog(moreButtons(), R.id.action_batch_rename);
		assertEquals("Select at least one item first.", ShadowToast.getTextOfLatestToast());
		assertNull(Host.findFragmentOfType(activity, FileNameDialog.class));
		Host.clickViewInDialog(moreButtons(), R.id.action_move_to_directory);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		menu(R.id.share);
		assertEquals("No app selected", ShadowToast.getTextOfLatestToast());
		// Share also refuses: no zip is written and the file is untouched.
		assertFalse(new File(store, "temp.zip").exists());
		assertTrue(new File(store, "a.apk").exists());
	}

	@Test
	public void extraLinesAndSortOrder() {
		start();
		// Sizes of 300, 200 and 100 bytes and times of 1000, 3000 and 2000 seconds make each sort
		// give a different order.
		apk("b.apk", "com.b", "Beta", 300, 1000_000);
		apk("a.apk", "com.a", "Alpha", 200, 3000_000);
		apk("c.apk", "com.c", "Gamma", 100, 2000_000);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.c";
		installed.versionCode = 1;
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = "com.c";
		// com.c is installed at the APK's version, which gives Gamma an install state the other
		// two lack.
		shadowOf(activity.getPackageManager()).installPackage(installed);
		openScreen();
		assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), names());

		menu(R.id.more);
		ApkFileMoreDialog more = Host.findFragmentOfType(activity, ApkFileMoreDialog.class);
		// Each entry holds the stored preference value and then the expected order: size ascending
		// gives Gamma 100, Alpha 200, Beta 300; time ascending gives Beta, Gamma, Alpha; state
		// puts installed Gamma first; N is label order.
		String[][] sorts = {{"S", "Gamma", "Alpha", "Beta"}, {"T", "Beta", "Gamma", "Alpha"},
				{"ST", "Gamma", "Beta", "Alpha"}, {"N", "Alpha", "Beta", "Gamma"}};
		int[] radios = {R.id.menu_sort_by_size, R.id.menu_sort_by_time, R.id.menu_sort_by_state,
				R.id.menu_sort_by_label};
		for (int i = 0; i < radios.length; i++) {
			Host.clickViewInDialog(more, radios[i]);
			assertEquals(sorts[i][0], Host.defaultSharedPreferences().getString(MainActivity.keyApkOrder, null));
			assertEquals(Arrays.asList(sorts[i]).subList(1, 4), names());
		}

		int[] boxes = {R.id.extra_info_install_time, R.id.extra_info_package_name, R.id.extra_info_apk_path};
		int[] lines = {R.id.app_time, R.id.app_package, R.id.app_path};
		String[] keys = {MainActivity.keyApkInstallTime, MainActivity.keyApkPackName, MainActivity.keyApkApkTime};
		// Each extra line stays hidden until its box is ticked, and ticking the box also stores
		// true under its key.
		for (int i = 0; i < boxes.length; i++) {
			assertEquals(View.GONE, row(0).findViewById(lines[i]).getVisibility());
			Host.clickViewInDialog(more, boxes[i]);
			assertTrue(Host.defaultSharedPreferences().getBoolean(keys[i], false));
			assertEquals(View.VISIBLE, row(0).findViewById(lines[i]).getVisibility());
		}
		// After the label sort, row 0 is Alpha, so its package and full path are shown.
		assertEquals("com.a", rowText(0, R.id.app_package));
		assertEquals(new File(store, "a.apk").getPath(), rowText(0, R.id.app_path));
	}
}
