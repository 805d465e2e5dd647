/*
 * Checks the system-apps screen, opened as screen 1, against the three system apps and one user
 * app from install(); the user app never appears there. Tests select rows with performItemClick
 * and press the uninstall button or the disable, share and more menu items. They then read the
 * result from the rows built by rows(), the counters shown on screen and the root shell log kept
 * by Host. Setting the root.denied system property makes root refused; grantRoot clears it after
 * each test, because a system property outlives the test that set it.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/** The system-apps screen: list, uninstall (bulk and per row), disable, share, extra lines and order. */
@RunWith(RobolectricTestRunner.class)
public class SystemAppsTest {
	/**
	 * Set by start() or by the test itself, and read by view(), rows() and select().
	 */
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

	private List<String> rows(int id) {
		ListView list = Host.listViewOfScreen(activity);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			TextView text = list.getAdapter().getView(i, null, list).findViewById(id);
			// A hidden TextView counts as "-", so rows that do not show a line still line up by
			// position.
			texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "-");
		}
		return texts;
	}

	private void select(int... positions) {
		ListView list = Host.listViewOfScreen(activity);
		for (int p : positions) {
			// The position is also used as the child index, which holds only while the list is not
			// scrolled.
			list.performItemClick(list.getChildAt(p), p, p);
		}
		Host.settle();
	}

	private boolean radio(int id) {
		// Reads a radio button or box in the more dialog, which lives under tag "1".
		return ((CompoundButton) Host.findDialogFragmentByTag(activity, "1").getDialog().findViewById(id)).isChecked();
	}

	private static String path(String pkg) {
		// The APK path that each installed app reports, under data/ in external storage. The shell
		// rm lines and the extra-info path line are compared against it.
		return new File(System.getenv("EXTERNAL_STORAGE"), "data/" + pkg + ".apk").getAbsolutePath();
	}

	/** System apps Gamma (20 bytes, oldest), Alpha (30) and Beta (10, newest), and a user app. */
	private static void install() {
		Host.install("com.sys.g", "Gamma", true, 20, 1000);
		Host.install("com.sys.a", "Alpha", true, 30, 2000);
		Host.install("com.sys.b", "Beta", true, 10, 3000);
		Host.install("com.ex.u", "User", false, 40, 4000);
	}

	@Test
	public void listsSystemAppsByLabelAndMarksDisabled() {
		activity = Host.launch();
		install();
		activity.getPackageManager().setApplicationEnabledSetting("com.sys.b",
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		Host.open(activity, 1);
		// Only the three system apps are listed, in label order. Beta is marked Disabled and the
		// other rows show no state line.
		assertEquals(List.of("Alpha", "Beta", "Gamma"), rows(R.id.app_name));
		assertEquals(List.of("-", "Disabled", "-"), rows(R.id.install_state));
		assertEquals("3", Host.countShownOnScreen(activity, R.id.summary_total));
		assertEquals("0", Host.countShownOnScreen(activity, R.id.summary_selected));
	}

	@Test
	public void uninstallsSelectedAppsThroughTheShellWithBackups() {
		start();
		// Positions 0 and 1 are Alpha and Beta in label order.
		select(0, 1);
		assertEquals("2", Host.countShownOnScreen(activity, R.id.summary_selected));
		view().findViewById(R.id.btn_uninstall).performClick();
		Host.settle();
		ConfirmDialog confirm = (ConfirmDialog) Host.findDialogFragmentByTag(activity, "2");
		assertTrue(((TextView) confirm.getDialog().findViewById(R.id.main_message)).getText().toString().contains("2"));
		Host.clickViewInDialogWithTag(activity, "2", R.id.btn_left);
		// The shell first remounts /system read-write, then for each app removes its APK and runs
		// pm uninstall. Beta comes before Alpha, although Alpha was picked first.
		assertTrue(Host.rootShellLogText().contains("mount -o remount,rw -t yaffs2 /dev/block/mtdblk3 /system\n"
				+ "rm " + path("com.sys.b") + "\npm uninstall com.sys.b\n"
				+ "rm " + path("com.sys.a") + "\npm uninstall com.sys.a\n"));
		assertFalse(Host.rootShellLogText().contains("com.sys.g\n"));
		// Before removal each APK is copied into the system backup folder at full size, Alpha 30
		// bytes and Beta 10; Gamma, which was not selected, gets no copy.
		File bin = new File(Host.defaultSharedPreferences().getString(MainActivity.keySysBackupDir, null));
		assertEquals(30, new File(bin, "com.sys.a.apk").length());
		assertEquals(10, new File(bin, "com.sys.b.apk").length());
		assertFalse(new File(bin, "com.sys.g.apk").exists());
		// The host cannot remove a system package: the rows stay, still selected, the progress closes.
		assertNull(Host.findDialogFragmentByTag(activity, "7"));
		assertEquals("3", Host.countShownOnScreen(activity, R.id.summary_total));
		assertEquals("2", Host.countShownOnScreen(activity, R.id.summary_selected));
	}

	@Test
	public void actionsNeedASelectionAndRoot() {
		start();
		view().findViewById(R.id.btn_uninstall).performClick();
		// With nothing selected, uninstall, disable and share each only show a toast; no dialog
		// opens and no activity starts.
		assertEquals(activity.getString(R.string.move_app_no_target_to_uninstall), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Host.selectOptionsMenuItem(activity, R.id.disable);
		assertEquals(activity.getString(R.string.move_app_no_target_to_uninstall), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Host.selectOptionsMenuItem(activity, R.id.share);
		assertEquals(activity.getString(R.string.move_app_no_target_to_uninstall), ShadowToast.getTextOfLatestToast());
		assertNull(Host.findDialogFragmentByTag(activity, "2"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Once root is refused, both uninstall and disable stop at a RootWarningDialog under tag
		// "2", and the log holds neither pm uninstall nor pm disable.
		System.setProperty("root.denied", "true");
		select(1);
		view().findViewById(R.id.btn_uninstall).performClick();
		Host.settle();
		assertTrue(Host.findDialogFragmentByTag(activity, "2") instanceof RootWarningDialog);
		Host.clickViewInDialogWithTag(activity, "2", R.id.btn_right);
		Host.selectOptionsMenuItem(activity, R.id.disable);
		assertTrue(Host.findDialogFragmentByTag(activity, "2") instanceof RootWarningDialog);
		assertFalse(Host.rootShellLogText().contains("pm uninstall") || Host.rootShellLogText().contains("pm disable"));
	}

	@Test
	public void rowRemoveIconIsRefusedByTheLicenceCheck() {
		start();
		// The remove icon on row 0 brings up a RootWarningDialog although root is granted. The row
		// stays unchecked and no uninstall runs.
		Host.listViewOfScreen(activity).getChildAt(0).findViewById(R.id.remove).performClick();
		Host.settle();
		assertTrue(Host.findDialogFragmentByTag(activity, "2") instanceof RootWarningDialog);
		assertEquals("0", Host.countShownOnScreen(activity, R.id.summary_selected));
		assertFalse(Host.listViewOfScreen(activity).isItemChecked(0));
		assertFalse(Host.rootShellLogText().contains("pm uninstall"));
	}

	@Test
	public void disablesSelectedAppsAndCountsEachRunAfresh() {
		start();
		select(0);
		Host.selectOptionsMenuItem(activity, R.id.disable);
		android.app.Dialog confirm = Host.findDialogFragmentByTag(activity, "2").getDialog();
		assertEquals(View.GONE, confirm.findViewById(R.id.optional_message).getVisibility());
		// the text shared with uninstall does not ask to remove
		assertFalse(((TextView) confirm.findViewById(R.id.main_message)).getText().toString().contains("Remove"));
		Host.clickViewInDialogWithTag(activity, "2", R.id.btn_left);
		// Confirming runs pm disable for Alpha alone, then pm list packages -d. The reloaded list
		// marks Alpha Disabled and the selection drops to 0.
		assertTrue(Host.rootShellLogText().contains("pm disable com.sys.a\npm list packages -d\n"));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				activity.getPackageManager().getApplicationEnabledSetting("com.sys.a"));
		assertEquals(List.of("Disabled", "-", "-"), rows(R.id.install_state));
		assertFalse(Host.listViewOfScreen(activity).isItemChecked(0));
		assertEquals("0", Host.countShownOnScreen(activity, R.id.summary_selected));

		// A second run with only Beta selected disables Beta alone, and the count starts again
		// from the new selection. Gamma is never named to pm disable.
		select(1);
		Host.selectOptionsMenuItem(activity, R.id.disable);
		Host.clickViewInDialogWithTag(activity, "2", R.id.btn_left);
		assertEquals(List.of("Disabled", "Disabled", "-"), rows(R.id.install_state));
		assertEquals("0", Host.countShownOnScreen(activity, R.id.summary_selected));
		assertFalse(Host.rootShellLogText().contains("pm disable com.sys.g"));
	}

	@Test
	public void listStaysWhenItsViewIsRecreated() {
		start();
		android.app.Fragment screen = Host.screen(activity);
		// Detaching and attaching the fragment tears down and rebuilds its view; the three rows
		// must come back without reopening the screen.
		activity.getFragmentManager().beginTransaction().detach(screen).commitNow();
		activity.getFragmentManager().beginTransaction().attach(screen).commitNow();
		Host.settle();
		assertEquals(3, Host.listViewOfScreen(activity).getCount());
	}

	@Test
	public void disableEndsWhenTheRootShellIsRefused() throws Exception {
		start();
		select(0);
		Host.selectOptionsMenuItem(activity, R.id.disable);
		// After Host.confirmDisableWithRootWithdrawn the selection is kept, so the count still
		// reads 1.
		Host.confirmDisableWithRootWithdrawn(activity);
		assertEquals("1", Host.countShownOnScreen(activity, R.id.summary_selected));
	}

	@Test
	public void sharesEveryAppOfOneLabelAndNothingWhenAnApkIsUnreadable() throws Exception {
		activity = Host.launch();
		Host.install("com.sys.a", "Same", true, 30, 1000);
		Host.install("com.sys.b", "Same", true, 10, 2000);
		Host.open(activity, 1);
		select(0, 1);
		// Both apps share the label Same. 40 is the sum of their sizes, 30 and 10, and the file
		// passed in is Beta's APK.
		Host.assertSharesBothThenNothingWithout(activity, 40, new File(path("com.sys.b")));
	}

	@Test
	public void sharesSelectedApksAsZip() throws Exception {
		start();
		select(0, 1);
		Host.selectOptionsMenuItem(activity, R.id.share);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/zip", send.getType());
		// The zip is written as temp.zip at the top of external storage and shared as a file Uri.
		// Its entries are named by label, not by package, and each holds the APK's byte count.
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
		Host.selectOptionsMenuItem(activity, R.id.more);
		assertTrue(radio(R.id.menu_sort_by_label));
		// Size order is ascending: Beta 10, Gamma 20, Alpha 30. Time order is oldest first: Gamma
		// 1000, Alpha 2000, Beta 3000. Each choice is stored at once under keySysOrder as S, T or
		// N.
		Host.clickViewInDialogWithTag(activity, "1", R.id.menu_sort_by_size);
		assertEquals(List.of("Beta", "Gamma", "Alpha"), rows(R.id.app_name));
		assertEquals("S", Host.defaultSharedPreferences().getString(MainActivity.keySysOrder, null));
		Host.clickViewInDialogWithTag(activity, "1", R.id.menu_sort_by_time);
		assertEquals(List.of("Gamma", "Alpha", "Beta"), rows(R.id.app_name));
		assertEquals("T", Host.defaultSharedPreferences().getString(MainActivity.keySysOrder, null));
		Host.clickViewInDialogWithTag(activity, "1", R.id.menu_sort_by_label);
		assertEquals(List.of("Alpha", "Beta", "Gamma"), rows(R.id.app_name));
		assertEquals("N", Host.defaultSharedPreferences().getString(MainActivity.keySysOrder, null));

		// Extra lines start hidden. Each box shows its line at once and stores its own key, for
		// package name, APK path and install time.
		assertEquals(List.of("-", "-", "-"), rows(R.id.app_package));
		Host.clickViewInDialogWithTag(activity, "1", R.id.extra_info_package_name);
		assertEquals(List.of("com.sys.a", "com.sys.b", "com.sys.g"), rows(R.id.app_package));
		Host.clickViewInDialogWithTag(activity, "1", R.id.extra_info_apk_path);
		assertEquals(List.of(path("com.sys.a"), path("com.sys.b"), path("com.sys.g")), rows(R.id.app_path));
		Host.clickViewInDialogWithTag(activity, "1", R.id.extra_info_install_time);
		assertFalse(rows(R.id.app_time).contains("-"));
		assertTrue(Host.defaultSharedPreferences().getBoolean(MainActivity.keySysInstallTime, false)
				&& Host.defaultSharedPreferences().getBoolean(MainActivity.keySysPackName, false)
				&& Host.defaultSharedPreferences().getBoolean(MainActivity.keySysApkTime, false));
		// Size is chosen again and the dialog dismissed, so the reopened screen must load in size
		// order. The dialog must again tick size and the APK path box from what was stored.
		Host.clickViewInDialogWithTag(activity, "1", R.id.menu_sort_by_size);
		Host.findDialogFragmentByTag(activity, "1").dismiss();

		// The choices come back in the dialog, and a new visit loads in the stored order.
		Host.open(activity, 1);
		assertEquals(List.of("Beta", "Gamma", "Alpha"), rows(R.id.app_name));
		Host.selectOptionsMenuItem(activity, R.id.more);
		assertTrue(radio(R.id.menu_sort_by_size) && !radio(R.id.menu_sort_by_label));
		assertTrue(((CheckBox) Host.findDialogFragmentByTag(activity, "1").getDialog().findViewById(R.id.extra_info_apk_path)).isChecked());
	}
}
