/*
 * Opens screen 8 of a fresh MainActivity and drives its controls with clicks. Each time it checks
 * both the widget and the value stored in default shared preferences under the matching
 * MainActivity key. The tests cover the two auto-backup toggles, the backup file-name dialog under
 * tag "1", the notification shortcut posted as notification 99, and the home-screen spinner whose
 * choice decides which screen the next launch opens.
 */
package com.smart.uninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Settings screen (its folder rows are in DirectoryChooserTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void autoBackupRowsToggleBoxAndPreference() {
		MainActivity activity = Host.launch();
		View view = Host.open(activity, 8).getView();
		SharedPreferences pref = Host.defaultSharedPreferences();
		CheckBox system = (CheckBox) view.findViewById(R.id.system_app_auto_backup_checkbox);
		CheckBox user = (CheckBox) view.findViewById(R.id.user_app_auto_backup_checkbox);
		assertTrue(system.isChecked());
		assertTrue(user.isChecked());

		view.findViewById(R.id.system_app_auto_backup_container).performClick();
		assertFalse(system.isChecked());
		// Each read passes the opposite of the expected value as its default, so it passes only
		// when the key really holds that value. The user key stays true, which shows that one row
		// never touches the other row's key.
		assertFalse(pref.getBoolean(MainActivity.keySysAutoBackup, true));
		assertTrue(pref.getBoolean(MainActivity.keyUserAutoBackup, false));
		view.findViewById(R.id.user_app_auto_backup_container).performClick();
		assertFalse(user.isChecked());
		assertFalse(pref.getBoolean(MainActivity.keyUserAutoBackup, true));
		view.findViewById(R.id.system_app_auto_backup_container).performClick();
		assertTrue(system.isChecked());
		assertTrue(pref.getBoolean(MainActivity.keySysAutoBackup, false));
	}

	@Test
	public void fileNamePatternKeepsTwoPartsAndStoresChoices() {
		MainActivity activity = Host.launch();
		Host.open(activity, 8).getView().findViewById(R.id.user_app_backup_name_container).performClick();
		Host.settle();
		DialogFragment fragment = Host.findDialogFragmentByTag(activity, "1");
		Dialog dialog = fragment.getDialog();
		SharedPreferences pref = Host.defaultSharedPreferences();
		TextView format = (TextView) dialog.findViewById(R.id.format);
		// At the start two parts are ticked, app name and package name, and the label spells them
		// joined by underscores.
		assertEquals("File name: AppName_PackageName.apk", format.getText().toString());

		// Only two parts ticked: un-ticking one is refused.
		CheckBox packageName = (CheckBox) dialog.findViewById(R.id.select_app_package_name);
		packageName.performClick();
		// The toast text is compared exactly as the app shows it.
		assertEquals("At least two choise selected", ShadowToast.getTextOfLatestToast());
		assertTrue(packageName.isChecked());
		assertTrue(pref.getBoolean(MainActivity.keyBatchPackageName, false));

		// Ticking version code makes three parts, so package name may then be unticked, which
		// leaves AppName_VersionCode.
		dialog.findViewById(R.id.select_version_code).performClick();
		assertTrue(pref.getBoolean(MainActivity.keyBatchVersionCode, false));
		assertEquals("File name: AppName_PackageName_VersionCode.apk", format.getText().toString());
		packageName.performClick();
		assertFalse(packageName.isChecked());
		assertFalse(pref.getBoolean(MainActivity.keyBatchPackageName, true));
		assertEquals("File name: AppName_VersionCode.apk", format.getText().toString());

		// The yes button closes the dialog; settle() lets the dismissal run before isShowing is
		// read.
		dialog.findViewById(R.id.config_file_btn_yes).performClick();
		Host.settle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void notificationShortcutPostsAndCancels() {
		MainActivity activity = Host.launch();
		View view = Host.open(activity, 8).getView();
		SharedPreferences pref = Host.defaultSharedPreferences();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		CheckBox box = (CheckBox) view.findViewById(R.id.common_short_cut_checkbox);
		assertFalse(box.isChecked());

		// Ticking posts notification 99, whose content intent opens SplashFragment. Ticking again
		// cancels it, so the manager no longer holds id 99.
		view.findViewById(R.id.setting_common_notification_shortcut).performClick();
		assertTrue(box.isChecked());
		assertTrue(pref.getBoolean(MainActivity.keyNotificationShortCut, false));
		Notification notification = shadowOf(manager).getNotification(99);
		assertEquals(SplashFragment.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		view.findViewById(R.id.setting_common_notification_shortcut).performClick();
		assertFalse(box.isChecked());
		assertFalse(pref.getBoolean(MainActivity.keyNotificationShortCut, true));
		assertNull(shadowOf(manager).getNotification(99));
	}

	@Test
	public void homeScreenChoiceIsShownKeptAndOpenedNextLaunch() {
		MainActivity activity = Host.launch();
		SharedPreferences pref = Host.defaultSharedPreferences();
		Spinner spinner = (Spinner) Host.open(activity, 8).getView().findViewById(R.id.spinner);
		// With nothing chosen yet, the spinner shows position 1 and the key already holds 2; each
		// stored value is one more than the spinner position.
		assertEquals(1, spinner.getSelectedItemPosition());
		assertEquals(2, pref.getInt(MainActivity.keyHome, 0));

		// Position 3 is stored as 4. A fresh launch reads that key and starts on
		// ManagerApkFragment, and its spinner shows position 3 again.
		spinner.setSelection(3);
		Host.settle();
		assertEquals(4, pref.getInt(MainActivity.keyHome, 0));

		activity = Host.launch();
		assertTrue(Host.screen(activity) instanceof ManagerApkFragment);
		spinner = (Spinner) Host.open(activity, 8).getView().findViewById(R.id.spinner);
		assertEquals(3, spinner.getSelectedItemPosition());
		assertEquals(4, pref.getInt(MainActivity.keyHome, 0));
	}
}
