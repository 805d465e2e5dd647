/*
 * Exercises the settings screen's folder rows from start to finish. Tapping a row starts the
 * chooser activity for a result, and the test runs that chooser from the captured intent. In the
 * chooser it picks or makes a folder and confirms with the right button. It then feeds the
 * chooser's result back into MainActivity so the settings row shows the new path. The chooser
 * writes the chosen path into the default shared preferences itself, and the test reads it back
 * from there.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.EditText;

import com.smart.uninstaller.dialog.SubDirectoryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The settings' folder rows and the folder chooser they start. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryChooserTest {
	/**
	 * Read from the environment when the test object is built; it is the same folder Host.storage
	 * empties on every launch, so bin and Backups are made inside a bare folder.
	 */
	private final File storage = new File(System.getenv("EXTERNAL_STORAGE"));

	@Test
	public void recycleBinFolderChosenByRowCopiesBackups() {
		MainActivity activity = Host.launch();
		// Drawer position 8 opens the settings screen, as the drawer table in LaunchTest shows.
		SettingsFragment settings = (SettingsFragment) Host.open(activity, 8);
		SharedPreferences pref = Host.defaultSharedPreferences();
		// The old bin folder comes from the defaults the first launch writes. An APK and a text
		// file are put in it so the copy on confirm can be seen to take only the .apk file.
		File old = new File(pref.getString(MainActivity.keySysBackupDir, ""));
		Host.write(new File(old, "com.example.one.apk"), 10);
		Host.write(new File(old, "notes.txt"), 5);
		File bin = new File(storage, "bin");
		bin.mkdirs();

		settings.getView().findViewById(R.id.system_app_recycle_bin_path_container).performClick();
		// The recycle bin row uses request code 1 and sets the "system" extra to true; the user
		// backup row in the second test uses 2 and false.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.smart.uninstaller.DirectoryChosserActivity", started.intent.getAction());
		assertEquals(1, started.requestCode);
		assertEquals("/storage", started.intent.getStringExtra("dir"));
		assertTrue(started.intent.getBooleanExtra("system", false));

		// The chooser lists absolute paths, so the loop keeps the index of the item equal to bin's
		// path.
		DirectoryChosserActivity chooser = openChooser(started.intent);
		int row = -1;
		for (int i = 0; i < chooser.listView.getCount(); i++) {
			if (bin.getAbsolutePath().equals(chooser.listView.getItemAtPosition(i))) {
				row = i;
			}
		}
		// A row click moves the chooser into that folder; settle lets the summary line refresh
		// before it is read.
		chooser.listView.performItemClick(null, row, 0);
		Host.settle();
		assertEquals("Current folder: " + bin, Host.textOfTextView(chooser, R.id.summary_total));

		// Confirming copies the backups, stores the path under keySysBackupDir and finishes the
		// chooser with result code 1; the asserts below check each of these.
		chooser.findViewById(R.id.btn_right).performClick();
		assertTrue(new File(bin, "com.example.one.apk").exists());
		assertFalse(new File(bin, "notes.txt").exists());
		assertEquals(bin.getAbsolutePath(), pref.getString(MainActivity.keySysBackupDir, ""));
		assertTrue(chooser.isFinishing());
		assertEquals(1, shadowOf(chooser).getResultCode());

		// receiveResult replays the activity result into MainActivity, and that is what updates
		// the row's path text; without it the row would still show the old folder.
		shadowOf(activity).receiveResult(started.intent, 1, shadowOf(chooser).getResultIntent());
		assertEquals(bin.getAbsolutePath(), Host.textOfTextView(activity, R.id.system_app_recycle_bin_path_content));
	}

	@Test
	public void userBackupFolderMadeWithNewFolderMenu() {
		MainActivity activity = Host.launch();
		SettingsFragment settings = (SettingsFragment) Host.open(activity, 8);
		settings.getView().findViewById(R.id.user_app_backup_path_container).performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		assertFalse(started.intent.getBooleanExtra("system", true));
		DirectoryChosserActivity chooser = openChooser(started.intent);

		// An empty name makes nothing and says so.
		Dialog dialog = newFolder(chooser);
		// The EditText is left untouched, so btn_left tries to create a folder with an empty name.
		dialog.findViewById(R.id.btn_left).performClick();
		Host.settle();
		assertEquals("Could not create the folder.", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());

		// A fresh dialog is needed because the failed attempt dismissed the first one.
		dialog = newFolder(chooser);
		((EditText) dialog.findViewById(R.id.editText)).setText("Backups");
		dialog.findViewById(R.id.btn_left).performClick();
		Host.settle();
		// The folder is made inside the folder the chooser shows, the storage root, and the
		// chooser then moves into it, as the summary line shows.
		File made = new File(storage, "Backups");
		assertTrue(made.isDirectory());
		assertEquals("Backups created.", ShadowToast.getTextOfLatestToast());
		assertEquals("Current folder: " + made, Host.textOfTextView(chooser, R.id.summary_total));

		chooser.findViewById(R.id.btn_right).performClick();
		SharedPreferences pref = Host.defaultSharedPreferences();
		assertEquals(made.getAbsolutePath(), pref.getString(MainActivity.keyUserBackupDir, ""));
		// Without this replay of the result the settings row would not show the new folder.
		shadowOf(activity).receiveResult(started.intent, 1, shadowOf(chooser).getResultIntent());
		assertEquals(made.getAbsolutePath(), Host.textOfTextView(activity, R.id.user_app_backup_path_content));
	}

	/** Runs the chooser with the started intent; the host has no /storage, so it opens at the test storage. */
	private DirectoryChosserActivity openChooser(Intent started) {
		// Copying the intent keeps the action and the "system" extra that the settings row set, so
		// the chooser behaves as it would for that row.
		Intent intent = new Intent(started).putExtra("dir", storage.getAbsolutePath());
		DirectoryChosserActivity chooser =
				Robolectric.buildActivity(DirectoryChosserActivity.class, intent).setup().get();
		Host.settle();
		return chooser;
	}

	/**
	 * With no action bar in the test, the menu is built on a RoboMenu and the new-folder item is
	 * selected by hand; after settle commits the dialog fragment, it is found under the tag "fc".
	 */
	private static Dialog newFolder(DirectoryChosserActivity chooser) {
		Menu menu = new RoboMenu(chooser);
		chooser.onCreateOptionsMenu(menu);
		chooser.onOptionsItemSelected(menu.findItem(R.id.file_chooser_new_folder));
		Host.settle();
		return ((SubDirectoryDialog) chooser.getFragmentManager().findFragmentByTag("fc")).getDialog();
	}
}
