/*
 * Lets the user choose which of four parts make up an APK file name, and previews the result.
 * onCreateDialog loads four boolean flags from the default SharedPreferences into checkedCount and
 * parts, then hands this fragment to one listener per checkbox. Each listener changes those
 * package-visible fields, commits its flag and calls updateFileName, so the preferences and the
 * preview both change on every click.
 */
package com.smart.uninstaller.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

public class ConfigFileNameDialog extends DialogFragment 
{
	/**
	 * Number of checked boxes, shared with the four listeners. They read it to refuse an uncheck
	 * while it is 2 or less.
	 */
	int checkedCount = 0;
	private TextView formatText;
	/**
	 * The index fixes the order in the name: 0 app name, 1 package name, 2 version name, 3 version
	 * code. An empty string means the part is not selected.
	 */
	String[] parts = {"", "", "", ""};
	
	

	/**
	 * Joins the selected name parts with "_" and shows the resulting file name.
	 */
	public void updateFileName()
	{
		// While the result is still empty, a part is appended without a separator, so leading
		// empty slots add no "_". Example: {"", "PackageName", "VersionName", ""} gives
		// "PackageName_VersionName.apk", and all-empty gives ".apk".
		String formatName = "";
		for (int i = 0; i < parts.length; i++) {
			if (formatName.isEmpty()) {
				formatName += parts[i];
			} else if (!formatName.isEmpty() && !parts[i].isEmpty()) {
				formatName += "_" + parts[i];
			}
		}
		formatName += ".apk";
		// formatText is only assigned in onCreateDialog, so this method must not run before it.
		formatText.setText(String.format(getString(R.string.apk_name_config_format), formatName));
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
        // Resets both fields so that a repeated onCreateDialog on the same fragment counts again
        // from the stored flags instead of adding to the old counts.
        checkedCount = 0;
        parts = new String[] {"", "", "", ""};
		final Dialog mainDialog = new Dialog(getActivity(), R.style.TransparentDialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_config_file_name, null);
		mainDialog.setContentView(view);
		
		formatText = (TextView) view.findViewById(R.id.format);
		
		CheckBox selectAppName = (CheckBox)view.findViewById(R.id.select_app_name);
		boolean checkedAppName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(MainActivity.keyBatchAppName, false);
		if(checkedAppName) {
            checkedCount++;
			parts[0] = "AppName";
		}
		// setChecked does not fire the OnClickListener, so restoring the saved state leaves
		// checkedCount as counted above.
		selectAppName.setChecked(checkedAppName);
		selectAppName.setOnClickListener(new ConfigAppNameListener(this, selectAppName));
		
		CheckBox selectPackageName = (CheckBox)view.findViewById(R.id.select_app_package_name);
		boolean checkedPackageName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(MainActivity.keyBatchPackageName, false);
		if(checkedPackageName) {
            checkedCount++;
			parts[1] = "PackageName";
		}
		
		selectPackageName.setChecked(checkedPackageName);
		selectPackageName.setOnClickListener(new ConfigPackageNameListener(this, selectPackageName));
		
		CheckBox selectVersionName = (CheckBox)view.findViewById(R.id.select_version_name);
		boolean checkedVersionName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(MainActivity.keyBatchVersionName, false);
		if(checkedVersionName){
            checkedCount++;
			parts[2] = "VersionName";
		}
		selectVersionName.setChecked(checkedVersionName);
		selectVersionName.setOnClickListener(new ConfigVersionNameListener(this, selectVersionName));
		
		CheckBox selectVersionCode = (CheckBox)view.findViewById(R.id.select_version_code);
		boolean checkedVersionCode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(MainActivity.keyBatchVersionCode, false);
		if(checkedVersionCode){
            checkedCount++;
			parts[3] = "VersionCode";
		}
		selectVersionCode.setChecked(checkedVersionCode);
		selectVersionCode.setOnClickListener(new ConfigVersionCodeListener(this, selectVersionCode));
		
		view.findViewById(R.id.config_file_btn_yes).setOnClickListener(new ConfigConfirmListener(this));
		


		
		// Runs last, once formatText and all four parts are set.
		updateFileName();
		

		return mainDialog;
	}
	
}
