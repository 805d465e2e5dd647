/*
 * Robolectric tests for the APK scan and its grouping, plus static helpers shared with
 * ApkDeleteTest and ApkInstallTest. apk() writes a 100-byte file under EXTERNAL_STORAGE and
 * registers a PackageInfo at its absolute path, installed() registers an installed package, and
 * state() reads a row's install label. Tests set up files and installs first and then open the
 * screen, whose scan classifies every file against the installed versions.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.uninstaller.dialog.ApkMoreButtonsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ApkScanTest {
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = launch();
	}

	/** Zeroes the selection statics that outlive a screen, then starts the app. */
	static MainActivity launch() throws Exception {
		// Every static int of both classes is zeroed, so a newly added static int counter is reset
		// too; fields of other types keep their values.
		for (Class<?> c : new Class<?>[] { ManagerApkFragment.class, ApkMoreButtonsDialog.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
					f.setAccessible(true);
					f.setInt(null, 0);
				}
			}
		}
		return Host.launch();
	}

	/**
	 * The label goes into nonLocalizedLabel, and versionName is "v" followed by the code.
	 */
	static PackageInfo info(String pkg, String label, int version) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = version;
		info.versionName = "v" + version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		return info;
	}

	static File apk(String path, String pkg, String label, int version) {
		File file = new File(System.getenv("EXTERNAL_STORAGE"), path);
		Host.write(file, 100);
		// Archive info is keyed by the absolute path; an unregistered file, such as broken.apk
		// below, yields none.
		shadowOf(pm()).setPackageArchiveInfo(file.getAbsolutePath(), info(pkg, label, version));
		return file;
	}

	static void installed(String pkg, int version) {
		// The installed package's label is its own package name.
		shadowOf(pm()).installPackage(info(pkg, pkg, version));
	}

	static PackageManager pm() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}

	static String state(ListView list, int row) {
		// Builds a fresh row view with no view to recycle; a hidden state label reads as the empty
		// string.
		TextView view = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.install_state);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	/** Clicks the screen's button and returns the dialog then shown under the tag. */
	static DialogFragment click(ManagerApkFragment screen, int button, String tag) {
		screen.getView().findViewById(button).performClick();
		Host.settle();
		return (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
	}

	static View view(DialogFragment dialog) {
		// The decor view lets findViewById reach every view in the dialog's window.
		return dialog.getDialog().getWindow().getDecorView();
	}

	static void tap(ListView list, int row) {
		// The child index is offset by the first visible position, so the row must already be laid
		// out on screen.
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
	}

	@Test
	public void scanGroupsApksAndRescanGivesSameCounts() {
		// Against the installed versions, a at 2 vs 2 is Installed, b at 3 vs 5 is Older version,
		// and c at 4 vs 1 is Newer version. Neither Delta copy is installed, and broken.apk has no
		// archive info, so it is skipped. Label order gives Alpha, Beta, Delta, Delta, Gamma for
		// rows 0 to 4.
		apk("a.apk", "com.a", "Alpha", 2);
		installed("com.a", 2);
		apk("s/b.apk", "com.b", "Beta", 3);
		installed("com.b", 5);
		apk("s/c.apk", "com.c", "Gamma", 4);
		installed("com.c", 1);
		apk("d.apk", "com.d", "Delta", 1);
		apk("s/t/e.apk", "com.d", "Delta", 1);
		Host.write(new File(System.getenv("EXTERNAL_STORAGE"), "broken.apk"), 10);
		// Opening the screen twice checks that a rescan gives the same counts and does not add
		// rows again.
		for (int round = 0; round < 2; round++) {
			ManagerApkFragment screen = (ManagerApkFragment) Host.open(activity, 4);
			ListView list = screen.getView().findViewById(R.id.list);
			assertEquals(5, list.getCount());
			assertEquals("Installed", state(list, 0));
			assertEquals("Older version", state(list, 1));
			assertEquals("", state(list, 2));
			assertEquals("", state(list, 3));
			assertEquals("Newer version", state(list, 4));
			assertEquals("Total: 5", Host.textOfTextView(screen.getView(), R.id.summary_total));
			DialogFragment more = click(screen, R.id.btn_more, "2");
			View dialog = view(more);
			assertTrue(Host.textOfTextView(dialog, R.id.select_installed).endsWith("[Total: 1 , Selected: 0]"));
			assertTrue(Host.textOfTextView(dialog, R.id.select_old).endsWith("[Total: 1 , Selected: 0]"));
			assertTrue(Host.textOfTextView(dialog, R.id.select_new).endsWith("[Total: 1 , Selected: 0]"));
			// The two Delta copies make up the other group.
			assertTrue(Host.textOfTextView(dialog, R.id.select_other).endsWith("[Total: 2 , Selected: 0]"));
			// Dismissed so that the next round's click finds a new dialog under tag "2".
			more.dismiss();
		}
	}

	@Test
	public void scanFindsApksOnSecondaryStorage() {
		// A file on secondary storage is counted too; the finally block deletes it so it does not
		// remain for later tests.
		File card = new File(System.getenv("SECONDARY_STORAGE"), "x.apk");
		Host.write(card, 100);
		shadowOf(pm()).setPackageArchiveInfo(card.getAbsolutePath(), info("com.x", "Card", 1));
		try {
			ManagerApkFragment screen = (ManagerApkFragment) Host.open(activity, 4);
			assertEquals("Total: 1", Host.textOfTextView(screen.getView(), R.id.summary_total));
		} finally {
			card.delete();
		}
	}

	@Test
	public void moreButtonsSelectWholeGroups() {
		// In label order the rows are Alpha (installed), Beta, Delta and Gamma, so the other group
		// is the three files that are not installed.
		apk("a.apk", "com.a", "Alpha", 1);
		installed("com.a", 1);
		apk("b.apk", "com.b", "Beta", 1);
		apk("c.apk", "com.c", "Gamma", 1);
		apk("d.apk", "com.d", "Delta", 1);
		ManagerApkFragment screen = (ManagerApkFragment) Host.open(activity, 4);
		ListView list = screen.getView().findViewById(R.id.list);
		tap(list, 1);
		assertEquals("Selected: 1", Host.textOfTextView(screen.getView(), R.id.summary_selected));
		View dialog = view(click(screen, R.id.btn_more, "2"));
		// With Beta already ticked, the other-group button ticks the rest of the group, 3 in all.
		dialog.findViewById(R.id.select_other).performClick();
		assertEquals("Selected: 3", Host.textOfTextView(screen.getView(), R.id.summary_selected));
		assertTrue(Host.textOfTextView(dialog, R.id.select_other).endsWith("[Total: 3 , Selected: 3]"));
		// Adding the installed group ticks Alpha as well, giving 4 of 4.
		dialog.findViewById(R.id.select_installed).performClick();
		assertEquals(4, list.getCheckedItemCount());
		assertEquals("Selected: 4", Host.textOfTextView(screen.getView(), R.id.summary_selected));
		assertTrue(Host.textOfTextView(dialog, R.id.select_all).endsWith("[Total: 4 , Selected: 4]"));
		// clearing a group takes off only its rows still ticked
		tap(list, 1);
		dialog.findViewById(R.id.select_other).performClick();
		assertEquals(1, list.getCheckedItemCount());
		assertTrue(list.isItemChecked(0));
		assertEquals("Selected: 1", Host.textOfTextView(screen.getView(), R.id.summary_selected));
		// Alpha is unticked by hand first; pressing the installed group after that leaves the
		// count at 0.
		tap(list, 0);
		dialog.findViewById(R.id.select_installed).performClick();
		assertEquals("Selected: 0", Host.textOfTextView(screen.getView(), R.id.summary_selected));
	}
}
