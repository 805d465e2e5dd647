/*
 * Robolectric tests for the ManagerApkDirCooser folder chooser. start() runs AsyncTask work on the
 * calling thread and builds the activity with the starting folder in "dir". menu() fills a fresh
 * RoboMenu from the chooser's own onCreateOptionsMenu and selects an item, and newFolder() types a
 * name into the dialog under tag "fc" and confirms it. The right button returns the current folder
 * with result code 1.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.smart.uninstaller.dialog.SubDirectoryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The folder chooser the APK screen's "move to directory" opens. */
@RunWith(RobolectricTestRunner.class)
public class DirChooserTest {
	private ManagerApkDirCooser chooser;

	private void start(File dir) {
		// Overriding the executor with Runnable::run makes AsyncTask work finish inside the call
		// that starts it, before any check runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = new Intent("com.smart.uninstaller.ManagerApkDirCooser").putExtra("dir", dir.getPath());
		chooser = Robolectric.buildActivity(ManagerApkDirCooser.class, intent).setup().get();
		Host.settle();
	}

	private void menu(int id) {
		Menu menu = new RoboMenu(chooser);
		chooser.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(id);
		chooser.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		Host.settle();
	}

	private void newFolder(String name) {
		menu(R.id.file_chooser_new_folder);
		SubDirectoryDialog dialog = (SubDirectoryDialog) chooser.getFragmentManager().findFragmentByTag("fc");
		((EditText) dialog.getDialog().findViewById(R.id.editText)).setText(name);
		dialog.getDialog().findViewById(R.id.btn_left).performClick();
		Host.settle();
	}

	private String summary() {
		return Host.textOfTextView(chooser, R.id.summary_total);
	}

	@Test
	public void browseCreateAndSelect() {
		File root = Host.storage();
		new File(root, "x").mkdirs();
		start(root);
		ListView list = (ListView) chooser.findViewById(R.id.list);
		// The root holds only x, so the list has one row.
		assertEquals(1, list.getCount());

		// Clicking row 0 enters x; no row view is needed for this.
		list.performItemClick(null, 0, 0);
		Host.settle();
		assertEquals("Current folder: " + root + "/x", summary());

		// The chooser moves into the folder it creates.
		newFolder("y");
		assertTrue(new File(root, "x/y").isDirectory());
		assertEquals("y created.", ShadowToast.getTextOfLatestToast());
		assertEquals("Current folder: " + root + "/x/y", summary());

		// Going up from x/y lands in x, whose only child is y.
		menu(R.id.file_chooser_up);
		assertEquals("Current folder: " + root + "/x", summary());
		assertEquals(1, list.getCount());
		assertEquals("y", Host.textOfTextView(list.getAdapter().getView(0, null, list), R.id.folder_name));

		chooser.findViewById(R.id.btn_right).performClick();
		assertEquals(1, shadowOf(chooser).getResultCode());
		assertEquals(root + "/x", shadowOf(chooser).getResultIntent().getStringExtra("dir"));
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void refusesEmptyNameAndUnwritableFolder() {
		File root = Host.storage();
		start(root);
		newFolder("");
		assertEquals("Could not create the folder.", ShadowToast.getTextOfLatestToast());
		// An empty name creates nothing, so the root stays empty.
		assertEquals(0, root.list().length);

		// A folder that does not exist cannot be chosen: the chooser stays open and sets no
		// result.
		start(new File(root, "missing"));
		chooser.findViewById(R.id.btn_right).performClick();
		assertEquals("Can not write files to current directory", ShadowToast.getTextOfLatestToast());
		assertFalse(chooser.isFinishing());
		assertNull(shadowOf(chooser).getResultIntent());
	}
}
