/*
 * Checks the user-apps screen, opened as screen 2, with user apps B and A and one system app from
 * start(); the system app never shows. Tests pick rows with select() and press the screen's
 * buttons through click() or menu items through Host. They then read labels, counters, dialogs
 * under tags "1" and "2", started intents, the root shell log and files in the backup folder.
 * Setting root.denied makes root refused, and grantRoot clears it after every test so it cannot
 * leak into the next one.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class UserAppsTest {
	@After
	public void grantRoot() {
		System.clearProperty("root.denied");
	}

	/** Launches, installs user apps B (10 bytes, older) and A (20 bytes, newer) and a system app, opens the user list. */
	private static MainActivity start() {
		MainActivity activity = Host.launch();
		Host.install("com.ex.b", "B", false, 10, 1000);
		Host.install("com.ex.a", "A", false, 20, 2000);
		Host.install("com.ex.sys", "Sys", true, 30, 3000);
		Host.open(activity, 2);
		return activity;
	}

	private static List<String> rows(MainActivity activity) {
		ListView list = Host.listViewOfScreen(activity);
		List<String> labels = new ArrayList<>();
		// Reads only the children that are laid out, so a long list yields just its visible rows.
		// Index i is also the list position only while the list sits at the top.
		for (int i = 0; i < list.getChildCount(); i++) {
			labels.add(Host.textOfTextView(list.getChildAt(i), R.id.app_name));
		}
		return labels;
	}

	private static void select(MainActivity activity, int position) {
		ListView list = Host.listViewOfScreen(activity);
		list.performItemClick(list.getChildAt(position), position, position);
		Host.settle();
	}

	private static void click(MainActivity activity, int id) {
		// Clicks a view of the screen itself, btn_left for uninstall or btn_right for backup, then
		// lets queued work run.
		Host.screen(activity).getView().findViewById(id).performClick();
		Host.settle();
	}

	@Test
	public void listsUserAppsInTheirOwnOrder() {
		MainActivity activity = start();
		assertEquals(List.of("A", "B"), rows(activity));
		assertEquals("2", Host.countShownOnScreen(activity, R.id.summary_total));
		// Only the user key is set to S. The system key is set to N to show it does not steer this
		// list, and reopening puts B, 10 bytes, before A, 20 bytes.
		Host.defaultSharedPreferences().edit().putString(MainActivity.keyUserOrder, "S").putString(MainActivity.keySysOrder, "N").commit();
		Host.open(activity, 2);
		assertEquals(List.of("B", "A"), rows(activity));
	}

	@Test
	public void uninstallsSelectedAppsThroughTheRootShell() {
		MainActivity activity = start();
		select(activity, 0);
		select(activity, 1);
		assertEquals("2", Host.countShownOnScreen(activity, R.id.summary_selected));
		// btn_left brings up the confirmation under tag "2"; pressing that dialog's btn_left runs
		// pm uninstall for both apps.
		click(activity, R.id.btn_left);
		// the device removes B; A stays installed on the host, so only B's row goes
		shadowOf(activity.getPackageManager()).deletePackage("com.ex.b");
		Host.clickViewInDialogWithTag(activity, "2", R.id.btn_left);
		assertTrue(Host.rootShellLogText().contains("pm uninstall com.ex.a\n"));
		assertTrue(Host.rootShellLogText().contains("pm uninstall com.ex.b\n"));
		// The reload keeps A, which the host still has installed, and A stays selected, so both
		// counters read 1.
		assertEquals(List.of("A"), rows(activity));
		assertEquals("1", Host.countShownOnScreen(activity, R.id.summary_total));
		assertEquals("1", Host.countShownOnScreen(activity, R.id.summary_selected));
		// auto backup (on by default) copied both APKs before the uninstall
		File backup = new File(Host.defaultSharedPreferences().getString(MainActivity.keyUserBackupDir, ""));
		assertTrue(new File(backup, "com.ex.a.apk").exists() && new File(backup, "com.ex.b.apk").exists());
	}

	@Test
	public void uninstallsWithoutRootOnePromptAtATime() {
		// Set before launch, so root is refused from the start.
		System.setProperty("root.denied", "true");
		MainActivity activity = start();
		select(activity, 0);
		select(activity, 1);
		click(activity, R.id.btn_left);
		Host.clickViewInDialogWithTag(activity, "2", R.id.btn_left);
		ShadowActivity shadow = shadowOf(activity);
		// Without root, each app gets its own ACTION_DELETE prompt through startActivityForResult.
		// A comes first, and B's prompt is held back until A's result arrives.
		ShadowActivity.IntentForResult first = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_DELETE, first.intent.getAction());
		assertEquals(Uri.parse("package:com.ex.a"), first.intent.getData());
		assertNull(shadow.getNextStartedActivityForResult());
		shadowOf(activity.getPackageManager()).deletePackage("com.ex.a");
		// A's prompt returns RESULT_OK after A is gone. B's prompt is cancelled, so B stays as the
		// only row, and the shell log holds nothing but pm list packages -d lines.
		shadow.receiveResult(first.intent, android.app.Activity.RESULT_OK, null);
		Host.settle();
		ShadowActivity.IntentForResult second = shadow.getNextStartedActivityForResult();
		assertEquals(Uri.parse("package:com.ex.b"), second.intent.getData());
		shadow.receiveResult(second.intent, android.app.Activity.RESULT_CANCELED, null);
		Host.settle();
		assertEquals(List.of("B"), rows(activity));
		assertEquals("", Host.rootShellLogText().replaceAll("pm list packages -d\n", ""));
	}

	@Test
	public void disablesSelectedAppsThroughTheShell() {
		MainActivity activity = start();
		select(activity, 1);
		Host.selectOptionsMenuItem(activity, R.id.disable);
		TextView message = (TextView) Host.findDialogFragmentByTag(activity, "2").getDialog().findViewById(R.id.main_message);
		// The message is the user disable text with its %s filled by the count 1.
		assertEquals(activity.getString(R.string.user_app_disable_message).replace("%s", "1"), message.getText().toString());
		Host.clickViewInDialogWithTag(activity, "2", R.id.btn_left);
		assertTrue(Host.rootShellLogText().contains("pm disable com.ex.b\n"));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				activity.getPackageManager().getApplicationEnabledSetting("com.ex.b"));
		ListView list = Host.listViewOfScreen(activity);
		// Row 0, A, keeps its disable mark hidden while row 1, B, shows it, and the selection is
		// cleared.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.disable).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.disable).getVisibility());
		assertEquals("0", Host.countShownOnScreen(activity, R.id.summary_selected));
	}

	@Test
	public void disableEndsWhenTheRootShellIsRefused() throws Exception {
		MainActivity activity = start();
		select(activity, 1);
		Host.selectOptionsMenuItem(activity, R.id.disable);
		// The disable ends early and B stays selected, so the count still reads 1.
		Host.confirmDisableWithRootWithdrawn(activity);
		assertEquals("1", Host.countShownOnScreen(activity, R.id.summary_selected));
	}

	@Test
	public void backsUpSelectedApps() {
		MainActivity activity = start();
		select(activity, 0);
		select(activity, 1);
		// btn_right copies the selected APKs into keyUserBackupDir at full size, A 20 bytes and B
		// 10, and when it ends no dialog is left under tag "6".
		click(activity, R.id.btn_right);
		File backup = new File(Host.defaultSharedPreferences().getString(MainActivity.keyUserBackupDir, ""));
		assertEquals(20, new File(backup, "com.ex.a.apk").length());
		assertEquals(10, new File(backup, "com.ex.b.apk").length());
		assertNull(Host.findDialogFragmentByTag(activity, "6"));
		ListView list = Host.listViewOfScreen(activity);
		for (int i = 0; i < 2; i++) {
			// The rows change in place without a reload and show [Backuped] on both.
			assertEquals("[Backuped]", Host.textOfTextView(list.getChildAt(i), R.id.install_state));
			assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.install_state).getVisibility());
		}
		// the loader marks a backed-up app on the next load too
		Host.open(activity, 2);
		assertEquals(View.VISIBLE, Host.listViewOfScreen(activity).getChildAt(0).findViewById(R.id.install_state).getVisibility());
	}

	@Test
	public void sharesSelectedApksAsZip() throws Exception {
		MainActivity activity = start();
		select(activity, 0);
		select(activity, 1);
		Host.selectOptionsMenuItem(activity, R.id.share);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/zip", send.getType());
		// The shared Uri is a file Uri, so its path leads straight to temp.zip in external
		// storage.
		File zip = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(System.getenv("EXTERNAL_STORAGE"), "temp.zip").getAbsolutePath(), zip.getAbsolutePath());
		List<String> entries = new ArrayList<>();
		try (ZipFile file = new ZipFile(zip)) {
			for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements(); ) {
				ZipEntry entry = e.nextElement();
				entries.add(entry.getName() + ":" + entry.getSize());
			}
		}
		// Entries are named by label with the APK's byte count. Their order is asserted too: B
		// comes before A, although A was selected first.
		assertEquals(List.of("B.apk:10", "A.apk:20"), entries);
	}

	@Test
	public void sharesEveryAppOfOneLabelAndNothingWhenAnApkIsUnreadable() throws Exception {
		MainActivity activity = Host.launch();
		Host.install("com.ex.a", "Same", false, 20, 1000);
		Host.install("com.ex.b", "Same", false, 10, 2000);
		Host.open(activity, 2);
		select(activity, 0);
		select(activity, 1);
		// 30 is the sum of the two sizes, 20 and 10, and the file passed in is A's APK under data/
		// in external storage.
		Host.assertSharesBothThenNothingWithout(activity, 30, new File(System.getenv("EXTERNAL_STORAGE"), "data/com.ex.a.apk"));
	}

	@Test
	public void moreMenuSortsAndShowsExtraLines() {
		MainActivity activity = start();
		Host.selectOptionsMenuItem(activity, R.id.more);
		// Size puts B (10) before A (20) and stores S, label gives A then B, and time puts the
		// older B (1000) before A (2000) and stores T.
		Host.clickViewInDialogWithTag(activity, "1", R.id.menu_sort_by_size);
		assertEquals("S", Host.defaultSharedPreferences().getString(MainActivity.keyUserOrder, ""));
		assertEquals(List.of("B", "A"), rows(activity));
		Host.clickViewInDialogWithTag(activity, "1", R.id.menu_sort_by_label);
		assertEquals(List.of("A", "B"), rows(activity));
		Host.clickViewInDialogWithTag(activity, "1", R.id.menu_sort_by_time);
		assertEquals("T", Host.defaultSharedPreferences().getString(MainActivity.keyUserOrder, ""));
		assertEquals(List.of("B", "A"), rows(activity));
		// The three arrays line up by index: the box, the row line it reveals and the key it
		// stores; the apk-path box is paired with keyUserApkTime.
		int[] boxes = {R.id.extra_info_install_time, R.id.extra_info_package_name, R.id.extra_info_apk_path};
		int[] lines = {R.id.app_time, R.id.app_package, R.id.app_path};
		String[] keys = {MainActivity.keyUserInstallTime, MainActivity.keyUserPackName, MainActivity.keyUserApkTime};
		for (int i = 0; i < 3; i++) {
			View row = Host.listViewOfScreen(activity).getChildAt(0);
			assertEquals(View.GONE, row.findViewById(lines[i]).getVisibility());
			Host.clickViewInDialogWithTag(activity, "1", boxes[i]);
			assertTrue(Host.defaultSharedPreferences().getBoolean(keys[i], false));
			// Row 0 is read again after the click, so the check sees the redrawn row.
			row = Host.listViewOfScreen(activity).getChildAt(0);
			assertEquals(View.VISIBLE, row.findViewById(lines[i]).getVisibility());
		}
		// In time order row 0 is B, so its package line reads com.ex.b.
		assertEquals("com.ex.b", Host.textOfTextView(Host.listViewOfScreen(activity).getChildAt(0), R.id.app_package));
		Host.findDialogFragmentByTag(activity, "1").dismiss();
		Host.settle();
		// the stored choices come back when the dialog opens again
		Host.selectOptionsMenuItem(activity, R.id.more);
		android.app.Dialog d = Host.findDialogFragmentByTag(activity, "1").getDialog();
		assertTrue(((android.widget.Checkable) d.findViewById(R.id.extra_info_apk_path)).isChecked());
		assertTrue(((android.widget.Checkable) d.findViewById(R.id.menu_sort_by_time)).isChecked());
	}

	@Test
	public void playOpensLaunchableEnabledApps() {
		MainActivity activity = Host.launch();
		Host.install("com.ex.a", "A", false, 20, 1000);
		Host.install("com.ex.b", "B", false, 10, 2000);
		Host.install("com.ex.c", "C", false, 10, 3000);
		Host.install("com.ex.delta", "D", false, 10, 4000);
		// A and C get a launcher activity inside their own package and D gets one outside it. B
		// gets none, and C is then disabled.
		launchable(activity, "com.ex.a", "com.ex.a.Main");
		launchable(activity, "com.ex.c", "com.ex.c.Main");
		// a launcher class outside the package's own name space
		launchable(activity, "com.ex.delta", "org.other.ui.Launcher");
		activity.getPackageManager().setApplicationEnabledSetting("com.ex.c",
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		Host.open(activity, 2);
		ListView list = Host.listViewOfScreen(activity);
		// Four apps are installed, yet only three rows are laid out, so D is reached later by
		// scrolling.
		assertEquals(List.of("A", "B", "C"), rows(activity));
		View play = list.getChildAt(0).findViewById(R.id.play);
		assertEquals(View.VISIBLE, play.getVisibility());
		// Play shows only for A: B has no launcher and C is disabled.
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.play).getVisibility());
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.play).getVisibility());
		play.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		// The started intent names the launcher component directly and carries the launcher
		// category.
		assertEquals(new ComponentName("com.ex.a", "com.ex.a.Main"), open.getComponent());
		assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
		// setSelection(3) scrolls D into view; its child index is its position minus the first
		// visible position.
		list.setSelection(3);
		Host.settle();
		list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.play).performClick();
		// D opens its launcher even though the class lies outside com.ex.delta.
		assertEquals(new ComponentName("com.ex.delta", "org.other.ui.Launcher"),
				shadowOf(activity).getNextStartedActivity().getComponent());
	}

	private static void launchable(MainActivity activity, String pkg, String launcher) {
		ComponentName main = new ComponentName(pkg, launcher);
		// Registers the activity and a MAIN plus LAUNCHER filter for it with the shadow package
		// manager, so a query for the package's launcher activities returns it.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	@Test
	public void actionsNeedASelectionAndDisableNeedsRoot() {
		MainActivity activity = start();
		String none = activity.getString(R.string.move_app_no_target_to_uninstall);
		// The two buttons are clicked on the screen, while disable and share come from the options
		// menu. With nothing selected, each of them only shows the no-target toast.
		for (int id : new int[] {R.id.btn_left, R.id.btn_right, R.id.disable, R.id.share}) {
			ShadowToast.reset();
			if (id == R.id.disable || id == R.id.share) {
				Host.selectOptionsMenuItem(activity, id);
			} else {
				click(activity, id);
			}
			assertEquals(none, ShadowToast.getTextOfLatestToast());
		}
		assertNull(Host.findDialogFragmentByTag(activity, "2"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Root is refused only after the loop, so the empty-selection checks above run with root.
		// Disable then stops at a RootWarningDialog, and no pm command other than the list query
		// is logged.
		System.setProperty("root.denied", "true");
		select(activity, 0);
		Host.selectOptionsMenuItem(activity, R.id.disable);
		assertTrue(Host.findDialogFragmentByTag(activity, "2") instanceof com.smart.uninstaller.dialog.RootWarningDialog);
		assertEquals("", Host.rootShellLogText().replaceAll("pm list packages -d\n", ""));
	}
}
