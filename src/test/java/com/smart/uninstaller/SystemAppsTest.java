package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.uninstaller.dialog.ConfirmDialog;
import com.smart.uninstaller.dialog.RootWarningDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/** Jobs on the system-apps screen: list, uninstall (bulk and per row), disable, share, extra lines and order. */
@RunWith(RobolectricTestRunner.class)
public class SystemAppsTest {
	private MainActivity activity;

	@After
	public void grantRoot() {
		System.clearProperty("root.denied");
	}

	private void start() {
		activity = Host.launch();
		install();
		Host.open(activity, 1);
	}

	private View view() {
		return Host.screen(activity).getView();
	}

	private ListView list() {
		return (ListView) view().findViewById(R.id.list);
	}

	private List<String> rows(int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list().getCount(); i++) {
			TextView text = list().getAdapter().getView(i, null, list()).findViewById(id);
			texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "-");
		}
		return texts;
	}

	private String text(int id) {
		return ((TextView) view().findViewById(id)).getText().toString();
	}

	private void select(int... positions) {
		for (int p : positions) {
			list().performItemClick(list().getChildAt(p), p, p);
		}
		Host.settle();
	}

	private void menu(int id) {
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
		Host.settle();
	}

	private DialogFragment dialog(String tag) {
		return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
	}

	private void tap(String tag, int id) {
		dialog(tag).getDialog().findViewById(id).performClick();
		Host.settle();
	}

	private static String log() {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RootShell")) {
			b.append(item.msg).append('\n');
		}
		return b.toString();
	}

	private String count(int id) {
		return text(id).replaceAll("\\D", "");
	}

	private boolean radio(int id) {
		return ((CompoundButton) dialog("1").getDialog().findViewById(id)).isChecked();
	}

	private static String path(String pkg) {
		return new File(System.getenv("EXTERNAL_STORAGE"), "data/" + pkg + ".apk").getAbsolutePath();
	}

	/** System apps Gamma (20 bytes, oldest), Alpha (30) and Beta (10, newest), and a user app. */
	private static void install() {
		Host.install("com.sys.g", "Gamma", true, 20, 1000);
		Host.install("com.sys.a", "Alpha", true, 30, 2000);
		Host.install("com.sys.b", "Beta", true, 10, 3000);
		Host.install("com.ex.u", "User", false, 40, 4000);
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void listsSystemAppsByLabelAndMarksDisabled() {
		activity = Host.launch();
		install();
		activity.getPackageManager().setApplicationEnabledSetting("com.sys.b",
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		Host.open(activity, 1);
		assertEquals(List.of("Alpha", "Beta", "Gamma"), rows(R.id.app_name));
		assertEquals(List.of("-", "Disabled", "-"), rows(R.id.install_state));
		assertEquals("3", count(R.id.summary_total));
		assertEquals("0", count(R.id.summary_selected));
	}

	@Test
	public void uninstallsSelectedAppsThroughTheShellWithBackups() {
		start();
		select(0, 1);
		assertEquals("2", count(R.id.summary_selected));
		view().findViewById(R.id.btn_uninstall).performClick();
		Host.settle();
		ConfirmDialog confirm = (ConfirmDialog) dialog("2");
		assertTrue(((TextView) confirm.getDialog().findViewById(R.id.main_message)).getText().toString().contains("2"));
		tap("2", R.id.btn_left);
		assertTrue(log().contains("mount -o remount,rw -t yaffs2 /dev/block/mtdblk3 /system\n"
				+ "rm " + path("com.sys.b") + "\npm uninstall com.sys.b\n"
				+ "rm " + path("com.sys.a") + "\npm uninstall com.sys.a\n"));
		assertFalse(log().contains("com.sys.g\n"));
		File bin = new File(prefs().getString(MainActivity.keySysBackupDir, null));
		assertEquals(30, new File(bin, "com.sys.a.apk").length());
		assertEquals(10, new File(bin, "com.sys.b.apk").length());
		assertFalse(new File(bin, "com.sys.g.apk").exists());
		// The host cannot remove a system package: the rows stay, still selected, the progress closes.
		assertNull(dialog("7"));
		assertEquals("3", count(R.id.summary_total));
		assertEquals("2", count(R.id.summary_selected));
	}

	@Test
	public void actionsNeedASelectionAndRoot() {
		start();
		view().findViewById(R.id.btn_uninstall).performClick();
		assertEquals(activity.getString(R.string.move_app_no_target_to_uninstall), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		menu(R.id.disable);
		assertEquals(activity.getString(R.string.move_app_no_target_to_uninstall), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		menu(R.id.share);
		assertEquals(activity.getString(R.string.move_app_no_target_to_uninstall), ShadowToast.getTextOfLatestToast());
		assertNull(dialog("2"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		System.setProperty("root.denied", "true");
		select(1);
		view().findViewById(R.id.btn_uninstall).performClick();
		Host.settle();
		assertTrue(dialog("2") instanceof RootWarningDialog);
		tap("2", R.id.btn_right);
		menu(R.id.disable);
		assertTrue(dialog("2") instanceof RootWarningDialog);
		assertFalse(log().contains("pm uninstall") || log().contains("pm disable"));
	}

	@Test
	public void rowRemoveIconIsRefusedByTheLicenceCheck() {
		start();
		list().getChildAt(0).findViewById(R.id.remove).performClick();
		Host.settle();
		assertTrue(dialog("2") instanceof RootWarningDialog);
		assertEquals("0", count(R.id.summary_selected));
		assertFalse(list().isItemChecked(0));
		assertFalse(log().contains("pm uninstall"));
	}

	@Test
	public void disablesSelectedAppsAndCountsEachRunAfresh() {
		start();
		select(0);
		menu(R.id.disable);
		assertEquals(View.GONE, dialog("2").getDialog().findViewById(R.id.optional_message).getVisibility());
		tap("2", R.id.btn_left);
		assertTrue(log().contains("pm disable com.sys.a\npm list packages -d\n"));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				activity.getPackageManager().getApplicationEnabledSetting("com.sys.a"));
		assertEquals(List.of("Disabled", "-", "-"), rows(R.id.install_state));
		assertFalse(list().isItemChecked(0));
		assertEquals("0", count(R.id.summary_selected));

		select(1);
		menu(R.id.disable);
		tap("2", R.id.btn_left);
		assertEquals(List.of("Disabled", "Disabled", "-"), rows(R.id.install_state));
		assertEquals("0", count(R.id.summary_selected));
		assertFalse(log().contains("pm disable com.sys.g"));
	}

	@Test
	public void sharesSelectedApksAsZip() throws Exception {
		start();
		select(0, 1);
		menu(R.id.share);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/zip", send.getType());
		File zip = new File(System.getenv("EXTERNAL_STORAGE"), "temp.zip");
		assertEquals(Uri.fromFile(zip), send.getParcelableExtra(Intent.EXTRA_STREAM));
		try (ZipFile file = new ZipFile(zip)) {
			assertEquals(2, file.size());
			assertEquals(30, file.getEntry("Alpha.apk").getSize());
			assertEquals(10, file.getEntry("Beta.apk").getSize());
		}
	}

	@Test
	public void moreMenuShowsExtraLinesAndSorts() {
		start();
		menu(R.id.more);
		assertTrue(radio(R.id.menu_sort_by_label));
		tap("1", R.id.menu_sort_by_size);
		assertEquals(List.of("Beta", "Gamma", "Alpha"), rows(R.id.app_name));
		assertEquals("S", prefs().getString(MainActivity.keySysOrder, null));
		tap("1", R.id.menu_sort_by_time);
		assertEquals(List.of("Gamma", "Alpha", "Beta"), rows(R.id.app_name));
		assertEquals("T", prefs().getString(MainActivity.keySysOrder, null));
		tap("1", R.id.menu_sort_by_label);
		assertEquals(List.of("Alpha", "Beta", "Gamma"), rows(R.id.app_name));
		assertEquals("N", prefs().getString(MainActivity.keySysOrder, null));

		assertEquals(List.of("-", "-", "-"), rows(R.id.app_package));
		tap("1", R.id.extra_info_package_name);
		assertEquals(List.of("com.sys.a", "com.sys.b", "com.sys.g"), rows(R.id.app_package));
		tap("1", R.id.extra_info_apk_path);
		assertEquals(List.of(path("com.sys.a"), path("com.sys.b"), path("com.sys.g")), rows(R.id.app_path));
		tap("1", R.id.extra_info_install_time);
		assertFalse(rows(R.id.app_time).contains("-"));
		assertTrue(prefs().getBoolean(MainActivity.keySysInstallTime, false)
				&& prefs().getBoolean(MainActivity.keySysPackName, false)
				&& prefs().getBoolean(MainActivity.keySysApkTime, false));
		tap("1", R.id.menu_sort_by_size);
		dialog("1").dismiss();

		// The choices come back in the dialog, and a new visit loads in the stored order.
		Host.open(activity, 1);
		assertEquals(List.of("Beta", "Gamma", "Alpha"), rows(R.id.app_name));
		menu(R.id.more);
		assertTrue(radio(R.id.menu_sort_by_size) && !radio(R.id.menu_sort_by_label));
		assertTrue(((CheckBox) dialog("1").getDialog().findViewById(R.id.extra_info_apk_path)).isChecked());
	}
}
