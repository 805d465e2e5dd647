/*
 * Tests the recycle bin screen, drawer position 5, which lists the APK files in the folder stored
 * under keySysBackupDir. Each test launches, places APKs whose archive info is registered with the
 * package manager shadow, opens the bin, selects rows and presses the bottom buttons. The left
 * button deletes and the right button restores through root shell commands. The root.denied system
 * property decides whether the restore gets its shell, and the two fields let the small helpers
 * share the activity and its list.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.smart.uninstaller.dialog.RestartDialog;
import com.smart.uninstaller.dialog.RootWarningDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {
	/**
	 * Set by each test before any helper runs; list is set only by openBin.
	 */
	private MainActivity activity;
	private ListView list;

	/** Puts a backed-up APK into the bin (keySysBackupDir) as the package manager reads it. */
	private File binApk(String relative, String label) {
		File bin = new File(Host.defaultSharedPreferences().getString(MainActivity.keySysBackupDir, ""));
		File apk = new File(bin, relative);
		Host.write(apk, 100);
		PackageInfo info = new PackageInfo();
		// The package name is built from the label, so "Alpha" gives "com.alpha".
		info.packageName = "com." + label.toLowerCase();
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		// Registering archive info makes the file read as a package; a file written without it is
		// not one, as broken.apk in listsBin shows.
		shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);
		return apk;
	}

	private void openBin() {
		assertTrue(Host.open(activity, 5) instanceof RecycleBinFragment);
		list = (ListView) activity.findViewById(R.id.list);
	}

	private String label(int row) {
		return Host.textOfTextView(list.getChildAt(row), R.id.app_name);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		Host.settle();
	}

	/** One bin APK, its row selected, restored (with root denied if asked). */
	private File restoreOne(boolean rootDenied) {
		activity = Host.launch();
		File apk = binApk("a.apk", "Alpha");
		openBin();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// String.valueOf gives "true" or "false"; the property is cleared in finally so later
		// tests do not inherit it.
		System.setProperty("root.denied", String.valueOf(rootDenied));
		try {
			click(R.id.btn_right);
		} finally {
			System.clearProperty("root.denied");
		}
		return apk;
	}

	@Test
	public void listsBin() {
		activity = Host.launch();
		binApk("a.apk", "Alpha");
		// This APK is in the subfolder old/ and is still expected in the list, so the scan must go
		// into subfolders.
		binApk("old/b.apk", "Beta");
		File bin = binApk("c.apk", "Gamma").getParentFile();
		Host.write(new File(bin, "notes.txt"), 5);
		// a partly copied APK that is no readable package
		Host.write(new File(bin, "broken.apk"), 10);
		openBin();
		// Three rows: notes.txt is not an APK and broken.apk is not readable, so both are left
		// out.
		assertEquals(3, list.getCount());
		assertEquals("Total: 3", Host.textOfTextView(activity, R.id.summary_total));
		// Row order is not fixed, so only the set of labels is compared.
		assertTrue(List.of(label(0), label(1), label(2)).containsAll(List.of("Alpha", "Beta", "Gamma")));
	}

	@Test
	public void deletesSelected() {
		activity = Host.launch();
		File a = binApk("a.apk", "Alpha");
		File b = binApk("b.apk", "Beta");
		openBin();
		click(R.id.btn_left);
		assertEquals("Select at least one item first.", ShadowToast.getTextOfLatestToast());
		assertTrue(a.exists() && b.exists());

		// The label of row 1 is read before row 0 is deleted, so the row that survives can be
		// checked.
		String kept = label(1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Selected: 1", Host.textOfTextView(activity, R.id.summary_selected));
		click(R.id.btn_left);
		// Exactly one of the two files is gone; which one depends on the list order.
		assertTrue(a.exists() != b.exists());
		assertEquals(1, list.getCount());
		assertEquals(kept, label(0));
		assertEquals("Total: 1", Host.textOfTextView(activity, R.id.summary_total));
	}

	@Test
	public void restoresIntoSystem() {
		File apk = restoreOne(false);
		List<String> log = Host.rootShellLogLines();
		// The restore remounts /system for writing, copies with cat, and remounts it read-only,
		// all logged by the root shell.
		assertTrue(log.contains("mount -o remount,rw -t yaffs2 /dev/block/mtdblk3 /system"));
		assertTrue(log.contains("cat " + apk.getAbsolutePath() + ">/system/app/a.apk"));
		assertTrue(log.contains("mount -o remount,ro /dev/mtdblock3 /system"));
		// The host cannot write /system/app: nothing restored, so the row and the file stay.
		assertTrue(apk.exists());
		assertEquals(1, list.getCount());
		assertTrue(Host.findFragmentOfType(activity, RestartDialog.class) != null);
	}

	@Test
	public void restartPrompt() {
		restoreOne(false);
		RestartDialog prompt = Host.findFragmentOfType(activity, RestartDialog.class);
		prompt.getDialog().findViewById(R.id.btn_left).performClick();
		// The left button sends reboot to the root shell.
		assertTrue(Host.rootShellLogLines().contains("reboot"));
		prompt.getDialog().findViewById(R.id.btn_right).performClick();
		Host.settle();
		assertNull(Host.findFragmentOfType(activity, RestartDialog.class));
	}

	@Test
	public void restoreWithoutRootWarns() {
		restoreOne(true);
		assertTrue(Host.findFragmentOfType(activity, RootWarningDialog.class) != null);
		// With root denied, the restore sends no mount or cat command and offers no restart.
		assertFalse(Host.rootShellLogLines().stream().anyMatch(l -> l.startsWith("mount") || l.startsWith("cat")));
		assertNull(Host.findFragmentOfType(activity, RestartDialog.class));
	}
}
