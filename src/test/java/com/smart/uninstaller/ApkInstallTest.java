/*
 * Robolectric tests for installing APKs from the APK screen, with the INSTALL_NON_MARKET_APPS
 * secure setting turned on or off through unknownSources(). Setup launches the app, writes a.apk
 * and s/b.apk, and opens the screen. Installs start either from the right button or from the
 * install action of a row's details dialog, and assertInstaller checks each intent that gets
 * started.
 */
package com.smart.uninstaller;

import static com.smart.uninstaller.ApkScanTest.apk;
import static com.smart.uninstaller.ApkScanTest.click;
import static com.smart.uninstaller.ApkScanTest.installed;
import static com.smart.uninstaller.ApkScanTest.state;
import static com.smart.uninstaller.ApkScanTest.tap;
import static com.smart.uninstaller.ApkScanTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallTest {
	private MainActivity activity;
	private File a, b;
	private ManagerApkFragment screen;
	private ListView list;

	@Before
	public void start() throws Exception {
		activity = ApkScanTest.launch();
		a = apk("a.apk", "com.a", "Alpha", 1);
		b = apk("s/b.apk", "com.b", "Beta", 1);
		screen = (ManagerApkFragment) Host.open(activity, 4);
		list = screen.getView().findViewById(R.id.list);
	}

	/**
	 * 1 allows installs from unknown sources and 0 refuses them.
	 */
	private void unknownSources(int allowed) {
		Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, allowed);
	}

	private void assertInstaller(File file, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(file), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void installSelectedOpensOneInstallerPerFileThenRescans() {
		unknownSources(1);
		tap(list, 0);
		tap(list, 1);
		// With the setting on, one installer starts per ticked file and no dialog is needed.
		click(screen, R.id.btn_right, "6");
		// Both screens are stacked; the last one started is on top.
		assertInstaller(b, shadowOf(activity).getNextStartedActivity());
		Intent first = shadowOf(activity).getNextStartedActivity();
		assertInstaller(a, first);
		// Marking com.a installed before returning RESULT_OK for the first installer lets the
		// rescan show row 0 as Installed and clear the selection.
		installed("com.a", 1);
		shadowOf(activity).receiveResult(first, Activity.RESULT_OK, null);
		Host.settle();
		assertEquals("Installed", state(list, 0));
		assertEquals("Selected: 0", Host.textOfTextView(screen.getView(), R.id.summary_selected));
	}

	@Test
	public void installNeedsSelectionAndUnknownSources() {
		click(screen, R.id.btn_right, "6");
		assertEquals("No app selected", ShadowToast.getTextOfLatestToast());
		// With the setting off, the dialog under tag "6" leads through its left button to the
		// security settings.
		unknownSources(0);
		tap(list, 1);
		view(click(screen, R.id.btn_right, "6")).findViewById(R.id.btn_left).performClick();
		assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	private void installManually() {
		// Long-presses row 1, b.apk, to open its details dialog under tag "3".
		list.getChildAt(1).performLongClick();
		Host.settle();
		view(Host.findDialogFragmentByTag(activity, "3"))
				.findViewById(R.id.action_install_manually).performClick();
		Host.settle();
	}

	@Test
	public void installOneFromItsDetailsDialog() {
		// With the setting off, the manual install shows dialog "6" and starts nothing; once the
		// setting is on, it starts the installer and closes the details dialog.
		unknownSources(0);
		installManually();
		assertNotNull(activity.getFragmentManager().findFragmentByTag("6"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		unknownSources(1);
		installManually();
		assertInstaller(b, shadowOf(activity).getNextStartedActivity());
		assertNull(activity.getFragmentManager().findFragmentByTag("3"));
	}
}
