/*
 * Covers start-up: the splash activity's hand-off to MainActivity, the defaults a first launch
 * stores, the home screen picked from a stored preference, and the screens and action bar titles
 * of the drawer rows. The tests read and write the preference keys that MainActivity declares, so
 * a value set before launch steers what launch does. drawerOpensScreensWithTitles walks every row
 * on one activity, so each open replaces the previous screen in the container.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Launching the app (splash, first-run defaults, home screen) and opening screens from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private static String title(MainActivity activity) {
		return activity.getActionBar().getTitle().toString();
	}

	@Test
	public void splashHandsOnToMainActivity() {
		// First launch: no splash flag stored, so the launcher starts MainActivity at once.
		SplashFragment splash = Robolectric.buildActivity(SplashFragment.class).setup().get();
		// The started intent names MainActivity, and the splash finishes itself straight away.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// With the splash flag set, the timer task (run here instead of the real Timer) hands on.
		Host.defaultSharedPreferences().edit().putBoolean(MainActivity.keySplash, true).commit();
		// Built without setup, so onCreate does not run and only the timer task's effect is seen.
		SplashFragment waiting = Robolectric.buildActivity(SplashFragment.class).get();
		new SplashTimerTask(waiting).run();
		next = shadowOf(waiting).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The task clears keySplash back to false as it hands on.
		assertFalse(Host.defaultSharedPreferences().getBoolean(MainActivity.keySplash, true));
		assertTrue(waiting.isFinishing());
	}

	@Test
	public void firstRunWritesDefaultsAndOpensUserApps() {
		// These are the steps of Host.launch, but the controller is kept so the lifecycle can
		// later be driven to destroy.
		Host.storage();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Host.settle();
		MainActivity activity = controller.get();
		SharedPreferences prefs = Host.defaultSharedPreferences();
		assertTrue(prefs.getBoolean(MainActivity.keyFirstTime, false));
		// Home value 2 stands for the user apps screen, which is the screen asserted below.
		assertEquals(2, prefs.getInt(MainActivity.keyHome, 0));
		assertTrue(prefs.getBoolean(MainActivity.keySupportDialogShown, false));
		assertEquals("N", prefs.getString(MainActivity.keySysOrder, null));
		assertTrue(prefs.getString(MainActivity.keyUserBackupDir, "").endsWith("/SmartUninstaller/backup/"));
		assertTrue(Host.screen(activity) instanceof UserAppFragment);
		assertEquals("User apps", title(activity));

		// Leaving MainActivity arms the splash for the next launch.
		prefs.edit().putBoolean(MainActivity.keySplash, false).commit();
		// Destroying MainActivity sets keySplash back to true, so the flag forced to false above
		// must flip.
		controller.pause().stop().destroy();
		assertTrue(prefs.getBoolean(MainActivity.keySplash, false));
	}

	@Test
	public void homeScreenFromStoredChoice() {
		// With keyFirstTime already true the first-run defaults are skipped, so the stored keyHome
		// of 1 survives and picks the system apps screen.
		Host.defaultSharedPreferences().edit().putBoolean(MainActivity.keyFirstTime, true).putInt(MainActivity.keyHome, 1).commit();
		MainActivity activity = Host.launch();
		assertTrue(Host.screen(activity) instanceof AppsFragment);
		assertEquals("System apps", title(activity));
		assertEquals(1, Host.defaultSharedPreferences().getInt(MainActivity.keyHome, 0));
	}

	@Test
	public void drawerOpensScreensWithTitles() {
		MainActivity activity = Host.launch();
		// Each row holds a drawer position, the fragment class expected there and the action bar
		// title; position 6, a header, is checked after the loop.
		Object[][] rows = {
				{1, AppsFragment.class, "System apps"},
				{2, UserAppFragment.class, "User apps"},
				{3, DisabledAppsFragment.class, "Disabled apps"},
				{4, ManagerApkFragment.class, "Manager Apk"},
				{5, RecycleBinFragment.class, "Recycle bin"},
				{7, HelpFragment.class, "Root help"},
				{8, SettingsFragment.class, "Settings"},
				{10, AppWallFragment.class, "More apps"}};
		for (Object[] row : rows) {
			Fragment screen = Host.open(activity, (Integer) row[0]);
			assertEquals(row[1], screen.getClass());
			assertEquals(row[2], title(activity));
		}
		// A header row changes nothing: same screen, same title, and the drawer closes.
		Fragment before = Host.screen(activity);
		assertSame(before, Host.open(activity, 6));
		assertEquals("More apps", title(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout))
				.isDrawerOpen(activity.findViewById(R.id.navigation_drawer)));
	}
}
