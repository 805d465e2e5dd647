package com.smart.uninstaller.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.smart.uninstaller.R;

/**
 * Lets the user search by the package name or by the app name.
 */
public class SearchChoiceDialog extends DialogFragment {

	/**
	 * Two buttons choose the search query: the "package" string or the "name" string read from
	 * getArguments().
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog=new Dialog(getActivity(), R.style.TransparentDialog);
		View v=this.getActivity().getLayoutInflater().inflate(R.layout.dialog_button_list, null);
		dialog.setContentView(v);
		v.findViewById(R.id.action_search_apk_package).setOnClickListener(new SearchByPackageListener(this));
        v.findViewById(R.id.action_search_apk_name).setOnClickListener(new SearchByNameListener(this));
		return dialog;
	}
		
}
