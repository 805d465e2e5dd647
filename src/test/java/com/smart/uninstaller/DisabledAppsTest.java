/*
 * Checks the Disabled apps screen, drawer position 3, against packages installed through
 * Robolectric's package manager shadow. openDisabled installs two system apps and disables one of
 * them, so a test can tell the filtered list from the full set. The tests read row labels and
 * summary lines. They also check that the enable button first asks for a selection and then stops
 * at the root warning dialog without changing any app's enabled state.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import com.smart.uninstaller.dialog.RootWarningDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisabledAppsTest {

	/** Installs one disabled and one enabled app and opens the Disabled screen. */
	private static MainActivity openDisabled() {
		// Launch must come first because it empties storage, and install writes its APK files
		// there.
		MainActivity activity = Host.launch();
		Host.install("com.a", "Alpha", true, 300, 1000);
		Host.install("com.b", "Beta", true, 200, 1000);
		// Only com.a is disabled, so a correct filter gives exactly one row, Alpha.
		activity.getPackageManager().setApplicationEnabledSetting("com.a",
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		assertTrue(Host.open(activity, 3) instanceof DisabledAppsFragment);
		return activity;
	}

	@Test
	public void listsDisabledApps() {
		MainActivity activity = openDisabled();
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(1, list.getCount());
		assertEquals("Alpha", Host.textOfTextView(list.getChildAt(0), R.id.app_name));
		assertEquals("Total: 1", Host.textOfTextView(activity, R.id.summary_total));
		// The list is read through the root shell, whose commands are logged under the RootShell
		// tag; the exact command text must appear.
		assertTrue(ShadowLog.getLogsForTag("RootShell").stream().anyMatch(l -> l.msg.equals("pm list packages -d")));
	}

	@Test
	public void listsAppsWithStyledLabels() {
		MainActivity activity = Host.launch();
		PackageInfo info = Host.install("com.s", "Plain", true, 100, 1000);
		// Installing the changed info again gives the package a label with markup; the row must
		// show only the plain text "Styled".
		info.applicationInfo.nonLocalizedLabel = Html.fromHtml("<b>Styled</b>", 0);
		shadowOf(activity.getPackageManager()).installPackage(info);
		activity.getPackageManager().setApplicationEnabledSetting("com.s",
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		Host.open(activity, 3);
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(1, list.getCount());
		assertEquals("Styled", Host.textOfTextView(list.getChildAt(0), R.id.app_name));
	}

	@Test
	public void enableNeedsSelectionThenLicence() {
		MainActivity activity = openDisabled();
		ListView list = (ListView) activity.findViewById(R.id.list);
		View enable = activity.findViewById(R.id.btn_right);

		enable.performClick();
		assertEquals("Select at least one item first.", ShadowToast.getTextOfLatestToast());
		// Tag "2" is the root warning dialog; without a selection it is never shown.
		assertNull(activity.getFragmentManager().findFragmentByTag("2"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Selected: 1", Host.textOfTextView(activity, R.id.summary_selected));
		enable.performClick();
		Host.settle();
		Fragment warning = activity.getFragmentManager().findFragmentByTag("2");
		assertTrue(warning instanceof RootWarningDialog);
		// The flow ends at the warning, so com.a stays disabled and the list keeps its single row.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				activity.getPackageManager().getApplicationEnabledSetting("com.a"));
		assertEquals(1, list.getCount());
	}
}
