/*
 * Tests the drawer's lower rows and the ways out of the app. Positions 11 and 12 start view and
 * send intents, position 13 and the back key raise the support dialog, and position 7 and the root
 * warning both lead to the root help screen. Each test launches afresh and checks the intents
 * MainActivity started, the dialog fragments found by tag, and the support dialog's preference
 * flag.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.smart.uninstaller.dialog.RootWarningDialog;
import com.smart.uninstaller.dialog.SupportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rate, share, quit (support dialog) and root help, from the drawer's lower rows. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * The rate row and the support dialog's left button both open this address.
	 */
	private static final String MARKET = "market://details?id=com.smart.uninstaller";

	@Test
	public void rateOpensMarketPageOnly() {
		MainActivity activity = Host.launch();
		Fragment screen = Host.screen(activity);
		Host.open(activity, 11);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(MARKET, market.getDataString());
		// Only one intent is started, and the screen shown stays the same fragment instance.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertSame(screen, Host.screen(activity));
	}

	@Test
	public void shareSendsStoreAddress() {
		MainActivity activity = Host.launch();
		Host.open(activity, 12);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Try Smart Uninstaller to remove the apps you no longer need: "
						+ "https://play.google.com/store/apps/details?id=com.smart.uninstaller",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void quitShowsSupportDialog() {
		MainActivity activity = Host.launch();
		Host.open(activity, 13);
		// The support dialog is added under the empty tag.
		DialogFragment support = Host.findDialogFragmentByTag(activity, "");
		assertTrue(support instanceof SupportDialog);
		assertTrue(support.getDialog().isShowing());
		Host.clickViewInDialog(support, R.id.btn_left);
		// The left button opens the market page but leaves the activity running; only the right
		// button finishes it.
		assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(activity.isFinishing());
		Host.clickViewInDialog(support, R.id.btn_right);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dontShowAgainLetsBackFinish() {
		MainActivity activity = Host.launch();
		// The first launch stored keySupportDialogShown as true, so back shows the support dialog
		// instead of finishing.
		activity.onBackPressed();
		Host.settle();
		DialogFragment support = Host.findDialogFragmentByTag(activity, "");
		assertTrue(support instanceof SupportDialog);
		// Ticking then unticking keeps the dialog; ticking again stops it.
		Host.clickViewInDialog(support, R.id.dont_show_again_checkbox);
		// Each tick flips the flag: false, then true, and the third tick leaves it false, so the
		// next back press finishes at once.
		assertFalse(Host.defaultSharedPreferences().getBoolean(MainActivity.keySupportDialogShown, true));
		Host.clickViewInDialog(support, R.id.dont_show_again_checkbox);
		assertTrue(Host.defaultSharedPreferences().getBoolean(MainActivity.keySupportDialogShown, false));
		Host.clickViewInDialog(support, R.id.dont_show_again_checkbox);
		// The dialog's own back press dismisses it before the activity's back is tried again.
		support.getDialog().onBackPressed();
		Host.settle();
		activity.onBackPressed();
		Host.settle();
		assertNull(Host.findDialogFragmentByTag(activity, ""));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rootHelpFromDrawerAndRootWarning() {
		MainActivity activity = Host.launch();
		assertTrue(Host.open(activity, 7) instanceof HelpFragment);
		assertEquals("Root help", activity.getActionBar().getTitle().toString());

		// The licence check behind a system row's remove icon refuses: the root warning shows.
		Host.install("com.example.sys", "Sys", true, 10, 1000);
		Host.open(activity, 1);
		ListView list = Host.listViewOfScreen(activity);
		View remove = list.getChildAt(0).findViewById(R.id.remove);
		remove.performClick();
		Host.settle();
		DialogFragment warning = Host.findDialogFragmentByTag(activity, "2");
		assertTrue(warning instanceof RootWarningDialog);
		// The right button only closes the warning; the system apps screen stays.
		Host.clickViewInDialog(warning, R.id.btn_right);
		assertNull(Host.findDialogFragmentByTag(activity, "2"));
		assertTrue(Host.screen(activity) instanceof AppsFragment);

		// The same remove view is tapped again, as the list has not changed since the first tap.
		remove.performClick();
		Host.settle();
		warning = Host.findDialogFragmentByTag(activity, "2");
		assertNotNull(warning);
		// The left button closes the warning and switches to the root help screen with its title.
		Host.clickViewInDialog(warning, R.id.btn_left);
		assertNull(Host.findDialogFragmentByTag(activity, "2"));
		assertTrue(Host.screen(activity) instanceof HelpFragment);
		assertEquals("Root help", activity.getActionBar().getTitle().toString());
	}
}
