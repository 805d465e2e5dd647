/*
 * Builds the user-app list's options dialog from default preferences, reusing the system-app
 * dialog's layout but reading the keyUser* keys. Three checkboxes show keyUserInstallTime,
 * keyUserPackName and keyUserApkTime and get toggle listeners; three radio buttons show
 * keyUserOrder and get sort listeners. Every listener is built with this dialog and the
 * preferences, and callback links the dialog to its host between onAttach and onDetach.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

/**
 * Dialog that make the user able to resort
 * the list of system application.
 */
public class UserAppMoreDialog extends DialogFragment {
	/**
	 * Set in onAttach; the host activity must implement BackupListener or the cast throws.
	 */
	BackupListener callback;

	@Override
	public void onAttach(Activity a) {
		callback=(BackupListener)a;
		super.onAttach(a);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		SharedPreferences dftPref = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
		// A plain Dialog with the TransparentDialog style replaces the one DialogFragment would
		// otherwise build.
		Dialog dialog=new Dialog(getActivity(), R.style.TransparentDialog);
		// This inflates dialog_menu_system_app_more, so the view ids below match those
		// SystemAppMoreDialog looks up.
		View v=this.getActivity().getLayoutInflater().inflate(R.layout.dialog_menu_system_app_more, null);


		dialog.setContentView(v);
		// Each box is set from preferences before its listener is attached, so this initial
		// setChecked neither writes preferences nor calls back.
		CheckBox cb = (CheckBox) v
				.findViewById(R.id.extra_info_install_time);
		if (dftPref.getBoolean(MainActivity.keyUserInstallTime, false))
			cb.setChecked(true);
		else
			cb.setChecked(false);
		// InstallTimeToggleListener receives this dialog and dftPref, the same pair every listener
		// here gets.
		cb.setOnCheckedChangeListener(new InstallTimeToggleListener(this,dftPref));
		CheckBox cbPkg = (CheckBox) v
				.findViewById(R.id.extra_info_package_name);
		// Missing keys read as false, so with no stored values all three boxes start unchecked.
		if (dftPref.getBoolean(MainActivity.keyUserPackName, false))
			cbPkg.setChecked(true);
		else
			cbPkg.setChecked(false);
		cbPkg.setOnCheckedChangeListener(new PackageNameToggleListener(this,dftPref));
		CheckBox cbApkPath = (CheckBox) v
				.findViewById(R.id.extra_info_apk_path);
		if (dftPref.getBoolean(MainActivity.keyUserApkTime, false))
			cbApkPath.setChecked(true);
		else
			cbApkPath.setChecked(false);
		cbApkPath.setOnCheckedChangeListener(new ApkPathToggleListener(this, dftPref));
		// radiogroup
		RadioButton rbTime = (RadioButton) v
				.findViewById(R.id.menu_sort_by_time);
		RadioButton rbLabel = (RadioButton) v
				.findViewById(R.id.menu_sort_by_label);
		RadioButton rbSize = (RadioButton) v
				.findViewById(R.id.menu_sort_by_size);
		// Stored order codes are "N" for label, "T" for time and "S" for size; a missing key reads
		// as "N", and any other value checks none of them here.
		switch (dftPref.getString(MainActivity.keyUserOrder, "N")) {
		// For example, a stored "T" checks rbTime only, and a missing key checks rbLabel.
		case "N":
			rbLabel.setChecked(true);
			break;
		case "T":
			rbTime.setChecked(true);
			break;
		case "S":
			rbSize.setChecked(true);
		default:

			break;
		}
		// These are click listeners, not checked-change ones, so the setChecked calls above do not
		// write the order again.
		rbTime.setOnClickListener(new SortByTimeListener(this,dftPref));
		rbLabel.setOnClickListener(new 	SortByLabelListener(this,dftPref));
		rbSize.setOnClickListener(new SortBySizeListener(this,dftPref));
		// The dialog is returned with stored values applied and all six listeners attached.
		return dialog;
	}
	@Override
	public void onDetach() {
		// callback is cleared after super.onDetach(); the toggle and sort listeners need it set.
		super.onDetach();
		callback=null;
	}
	

}
