/*
 * Lets the user choose which of four parts make up an APK file name, and previews the result.
 * onCreateDialog loads four boolean flags from the default SharedPreferences into checkedCount and
 * parts, then gives this fragment to one FileName listener per checkbox. Each listener edits those
 * shared fields, commits its flag and calls updateFileName. The host activity is kept in host so
 * that the confirm listener can call back into it.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

public class FileNameDialog extends DialogFragment 
{
	/**
	 * Count of checked boxes. The listeners change it and compare it with 2 to decide whether an
	 * uncheck is allowed.
	 */
	int checkedCount = 0;
	private TextView formatText;
	/**
	 * Slot order sets the name order: 0 app name, 1 package name, 2 version name, 3 version code.
	 * An empty string means the part is left out.
	 */
	String[] parts = {"", "", "", ""};
	
	/**
	 * Set in onAttach. FileNameConfirmListener reads it and casts it on to MainActivity.
	 */
	FileNameHost host;
	
	

	/**
	 * Joins the selected name parts with "_" and shows the resulting file name.
	 */
	public void updateFileName()
	{
		// Parts are appended without "_" while the result is empty, so skipped leading slots add
		// no separator. Example: {"AppName", "", "", "VersionCode"} gives
		// "AppName_VersionCode.apk".
		String formatName = "";
		for (int i = 0; i < parts.length; i++) {
			if (formatName.isEmpty()) {
				formatName += parts[i];
			} else if (!formatName.isEmpty() && !parts[i].isEmpty()) {
				formatName += "_" + parts[i];
			}
		}
		formatName += ".apk";
		// formatText comes from onCreateDialog, so this method needs the dialog to have been
		// created first.
		formatText.setText(String.format(getString(R.string.apk_name_config_format), formatName));
	}
	
	@Override
	public void onAttach(Activity activity)
	{

		super.onAttach(activity);
		// A host that does not implement FileNameHost throws ClassCastException here, after
		// super.onAttach has run.
		host = (FileNameHost)activity;

	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
        // Start from zero so that a second onCreateDialog on this fragment does not add to counts
        // from an earlier pass.
        checkedCount = 0;
        parts = new String[] {"", "", "", ""};
		final Dialog mainDialog = new Dialog(getActivity(), R.style.TransparentDialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_file_name, null);
		mainDialog.setContentView(view);
		
		formatText = (TextView) view.findViewById(R.id.format);
		
		CheckBox selectAppName = (CheckBox)view.findViewById(R.id.select_app_name);
		boolean checkedAppName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(MainActivity.keyBatchAppName, false);
		if(checkedAppName) {
            checkedCount++;
			parts[0] = "AppName";
		}
		// setChecked does not trigger the OnClickListener, so restoring the saved state leaves
		// checkedCount as counted.
		selectAppName.setChecked(checkedAppName);
		selectAppName.setOnClickListener(new FileNameAppNameListener(this, selectAppName));
		
		CheckBox selectPackageName = (CheckBox)view.findViewById(R.id.select_app_package_name);
		boolean checkedPackageName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(MainActivity.keyBatchPackageName, false);
		if(checkedPackageName) {
            checkedCount++;
			parts[1] = "PackageName";
		}
		
		selectPackageName.setChecked(checkedPackageName);
		selectPackageName.setOnClickListener(new FileNamePackageNameListener(this, selectPackageName));
		
		CheckBox selectVersionName = (CheckBox)view.findViewById(R.id.select_version_name);
		boolean checkedVersionName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(MainActivity.keyBatchVersionName, false);
		if(checkedVersionName){
            checkedCount++;
			parts[2] = "VersionName";
		}
		selectVersionName.setChecked(checkedVersionName);
		selectVersionName.setOnClickListener(new FileNameVersionNameListener(this, selectVersionName));
		
		CheckBox selectVersionCode = (CheckBox)view.findViewById(R.id.select_version_code);
		boolean checkedVersionCode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(MainActivity.keyBatchVersionCode, false);
		if(checkedVersionCode){
            checkedCount++;
			parts[3] = "VersionCode";
		}
		selectVersionCode.setChecked(checkedVersionCode);
		selectVersionCode.setOnClickListener(new FileNameVersionCodeListener(this, selectVersionCode));
		
		view.findViewById(R.id.config_file_btn_yes).setOnClickListener(new FileNameConfirmListener(this));
		


		
		// Draws the first preview once formatText and all four parts are set.
		updateFileName();
		

		return mainDialog;
	}
	
}
