/*
 * Robolectric tests for deleting APK files from the APK screen, built on ApkScanTest's helpers:
 * launch resets the selection statics, apk writes and registers files, tap ticks rows, and click
 * presses a button and returns the dialog under a tag. Each test confirms with the dialog's left
 * button and settles, then checks both the disk and the refreshed list.
 */
package com.smart.uninstaller;

import static com.smart.uninstaller.ApkScanTest.apk;
import static com.smart.uninstaller.ApkScanTest.click;
import static com.smart.uninstaller.ApkScanTest.tap;
import static com.smart.uninstaller.ApkScanTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ApkDeleteTest {
	@Test
	public void deleteSelectedFilesAfterConfirm() throws Exception {
		MainActivity activity = ApkScanTest.launch();
		File a = apk("a.apk", "com.a", "Alpha", 1);
		File b = apk("b.apk", "com.b", "Beta", 1);
		File c = apk("s/c.apk", "com.c", "Gamma", 1);
		ManagerApkFragment screen = (ManagerApkFragment) Host.open(activity, 4);
		ListView list = screen.getView().findViewById(R.id.list);
		// With nothing ticked, the delete button shows a toast and puts no dialog under tag "2".
		assertNull(click(screen, R.id.btn_left, "2"));
		assertEquals("No app selected", ShadowToast.getTextOfLatestToast());
		// Rows 0 and 2 are a.apk and c.apk, as the checks below show; b.apk between them stays
		// unticked.
		tap(list, 0);
		tap(list, 2);
		view(click(screen, R.id.btn_left, "2")).findViewById(R.id.btn_left).performClick();
		Host.settle();
		assertFalse(a.exists());
		assertTrue(b.exists());
		assertFalse(c.exists());
		// Only Beta is left, and the selection count drops back to 0 after the rescan.
		assertEquals(1, list.getCount());
		assertEquals("Total: 1", Host.textOfTextView(screen.getView(), R.id.summary_total));
		assertEquals("Selected: 0", Host.textOfTextView(screen.getView(), R.id.summary_selected));
		// The row left is shown unticked, and tapping it selects it.
		assertFalse(list.isItemChecked(0));
		tap(list, 0);
		assertEquals("Selected: 1", Host.textOfTextView(screen.getView(), R.id.summary_selected));
	}

	@Test
	public void deleteDuplicatesKeepsOneCopy() throws Exception {
		MainActivity activity = ApkScanTest.launch();
		// d.apk and s/e.apk share package and version, so they form one duplicate pair; f.apk is
		// unique.
		File d = apk("d.apk", "com.d", "Delta", 3);
		File e = apk("s/e.apk", "com.d", "Delta", 3);
		apk("f.apk", "com.f", "Phi", 1);
		ManagerApkFragment screen = (ManagerApkFragment) Host.open(activity, 4);
		View more = view(click(screen, R.id.btn_more, "2"));
		more.findViewById(R.id.action_delete_all_duplicate).performClick();
		Host.settle();
		// The confirmation is found under the empty tag, and its left button runs the deletion.
		view(Host.findDialogFragmentByTag(activity, ""))
				.findViewById(R.id.btn_left).performClick();
		Host.settle();
		// Exactly one copy survives, and which one is not fixed.
		assertTrue(d.exists() ^ e.exists());
		ListView list = screen.getView().findViewById(R.id.list);
		assertEquals(2, list.getCount());
		// A second run finds no pair left and only toasts.
		view(click(screen, R.id.btn_more, "2")).findViewById(R.id.action_delete_all_duplicate).performClick();
		assertEquals("No duplicate APK files found.", ShadowToast.getTextOfLatestToast());
	}
}
