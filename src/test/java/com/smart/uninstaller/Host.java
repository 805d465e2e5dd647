/*
 * Holds the helpers every test calls in order. storage and launch prepare an emptied external
 * storage folder and a started MainActivity. open, the menu helpers and the dialog helpers tap
 * through the screens the way a user would. settle drains the main looper after each step, so
 * posted work and dialog commits are done before any assert. Background tasks run through an
 * executor swapped in here: inline by default, or queued for the test by holdTasks. install and
 * write fake the device's apps and APK files under the same storage folder.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

/** Test support: drives the app under Robolectric as a user does, and makes the device's input. */
public final class Host {
	private Host() {
	}

	/** External storage, the directory surefire names in EXTERNAL_STORAGE, emptied. */
	public static File storage() {
		// EXTERNAL_STORAGE must be set in the test environment, since new File(null) throws a
		// NullPointerException.
		File dir = new File(System.getenv("EXTERNAL_STORAGE"));
		// The recursive delete removes files left by earlier tests, so each test sees only what it
		// writes itself.
		delete(dir);
		dir.mkdirs();
		// Points the Environment shadow at the same folder, so app code and test code read and
		// write one place.
		ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
		return dir;
	}

	/** Starts MainActivity as the launcher hands it on, background tasks run in turn. */
	public static MainActivity launch() {
		storage();
		// Runnable::run makes every AsyncTask run at once on the calling thread, so its results
		// are in place when setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return activity;
	}

	/** From now on background tasks wait in the returned list until the test runs them. */
	public static List<Runnable> holdTasks() {
		List<Runnable> held = new ArrayList<>();
		// held::add only queues tasks; the test runs them when it wants, and a later launch
		// switches back to inline running.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	/**
	 * Confirms the disable asked for, root being withdrawn before the task asks for its shell: run
	 * on a worker thread as on the device, the task ends within ten seconds and disables nothing.
	 */
	public static void confirmDisableWithRootWithdrawn(Activity activity) throws InterruptedException {
		List<Runnable> held = holdTasks();
		// Because holdTasks was called first, the tap queues the disable task instead of running
		// it.
		clickViewInDialogWithTag(activity, "2", R.id.btn_left);
		// The property is set after the tap but before the task runs, so the task finds root
		// withdrawn when it asks for its shell; it is not cleared here.
		System.setProperty("root.denied", "true");
		Thread worker = new Thread(held.get(0));
		worker.setDaemon(true);
		worker.start();
		// The 10000 ms bound keeps a hung task from blocking the suite; the isAlive assert then
		// fails the test instead.
		worker.join(10000);
		settle();
		assertFalse(worker.isAlive());
		// The dialog under tag "7" must not appear, and no pm disable command may be logged.
		assertNull(findDialogFragmentByTag(activity, "7"));
		assertFalse(rootShellLogText().contains("pm disable"));
	}

	/**
	 * Shares the two selected apps labelled "Same" (together the given bytes): both are in the
	 * archive sent. Once the given APK is gone, a share sends nothing and tells the user.
	 */
	public static void assertSharesBothThenNothingWithout(Activity activity, long bytes, File apk) throws IOException {
		selectOptionsMenuItem(activity, R.id.share);
		assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
		// The share writes temp.zip at the storage root. Two apps with the same label become
		// "Same.apk" and "Same (2).apk", so sizes of 100 and 200 must sum to bytes = 300.
		File zip = new File(System.getenv("EXTERNAL_STORAGE"), "temp.zip");
		try (ZipFile file = new ZipFile(zip)) {
			assertEquals(2, file.size());
			assertEquals(bytes, file.getEntry("Same.apk").getSize() + file.getEntry("Same (2).apk").getSize());
		}
		// With one source APK deleted, the next archive must fail: no intent is started, the
		// failure toast shows, and no temp.zip is left behind.
		apk.delete();
		selectOptionsMenuItem(activity, R.id.share);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.share_zip_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(zip.exists());
	}

	/** Runs what the main thread has to do, posted and delayed work included. */
	public static void settle() {
		// Five one-second passes move the looper clock on by five seconds in all, so delayed posts
		// within that span run, as does work posted by tasks run in an earlier pass.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	/** Taps the drawer row at the position, as a user does, and returns the screen it opens. */
	public static Fragment open(MainActivity activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
		((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(drawer);
		settle();
		// The position is passed as both the row position and its id.
		drawer.performItemClick(null, position, position);
		settle();
		return screen(activity);
	}

	public static Fragment screen(MainActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.container);
	}

	/** The list of the screen shown. */
	public static ListView listViewOfScreen(MainActivity activity) {
		return (ListView) screen(activity).getView().findViewById(R.id.list);
	}

	/** The digits a text view of the screen shown holds, as the count of a summary line. */
	public static String countShownOnScreen(MainActivity activity, int textViewId) {
		// replaceAll("\\D", "") removes every non-digit, so "Total: 12" gives "12", and a text
		// with no digits gives an empty string.
		return textOfTextView(screen(activity).getView(), textViewId).replaceAll("\\D", "");
	}

	public static String textOfTextView(Activity activity, int textViewId) {
		return ((TextView) activity.findViewById(textViewId)).getText().toString();
	}

	public static String textOfTextView(View root, int textViewId) {
		return ((TextView) root.findViewById(textViewId)).getText().toString();
	}

	/** Opens the options menu as the action bar does and picks the item. */
	public static void selectOptionsMenuItem(Activity activity, int itemId) {
		Menu menu = new RoboMenu(activity);
		// Building the menu through the options panel lets the activity and its fragments add
		// their items, as the action bar would; onMenuItemSelected then dispatches the chosen
		// item.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
		settle();
	}

	public static DialogFragment findDialogFragmentByTag(Activity activity, String tag) {
		// Returns null when no fragment has the tag; a fragment under the tag that is not a
		// DialogFragment makes the cast throw.
		return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
	}

	/** The first fragment of the type the activity holds, or null. */
	public static <T extends Fragment> T findFragmentOfType(Activity activity, Class<T> type) {
		// The first match in the fragment manager's list wins.
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	/** Taps a control in the shown dialog. */
	public static void clickViewInDialog(DialogFragment dialog, int viewId) {
		// The dialog must be showing, or getDialog gives nothing to search.
		dialog.getDialog().findViewById(viewId).performClick();
		settle();
	}

	/** Taps a control in the dialog shown under the tag. */
	public static void clickViewInDialogWithTag(Activity activity, String tag, int viewId) {
		clickViewInDialog(findDialogFragmentByTag(activity, tag), viewId);
	}

	/** The commands the root shell logged, one an item. */
	public static List<String> rootShellLogLines() {
		return ShadowLog.getLogsForTag("RootShell").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** The commands the root shell logged, each ended by a newline. */
	public static String rootShellLogText() {
		StringBuilder text = new StringBuilder();
		for (String line : rootShellLogLines()) {
			text.append(line).append('\n');
		}
		return text.toString();
	}

	public static SharedPreferences defaultSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Installs a package on the host with an APK file of the given size under external storage. */
	public static PackageInfo install(String packageName, String label, boolean system, int size, long time) {
		// The APK sits under data/ in the storage folder, so the next launch's emptying removes it
		// too.
		File apk = new File(System.getenv("EXTERNAL_STORAGE"), "data/" + packageName + ".apk");
		write(apk, size);
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0";
		info.versionCode = 1;
		info.firstInstallTime = time;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		// The flag is either FLAG_SYSTEM or nothing, which decides whether the system or the user
		// list shows the app.
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		info.applicationInfo.sourceDir = apk.getAbsolutePath();
		info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
		info.applicationInfo.enabled = true;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	public static void write(File file, int size) {
		// Parent folders are created first; the file holds size zero bytes, and IOException is
		// rethrown unchecked so callers need no throws clause.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		// Children go first because a folder that is not empty cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
