/*
 * Builds the support dialog for a MainActivity host: the left button opens the market, the right
 * button calls the activity's exitApp, and the checkbox writes the keySupportDialogShown
 * preference. The host reference is stored in onAttach for the listeners to use.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

/**
 * Support dialog
 */
public class SupportDialog extends DialogFragment {
	MainActivity mainActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; any other activity fails this cast while attaching.
		mainActivity = (MainActivity)activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {		
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
		View v= getActivity().getLayoutInflater().inflate(R.layout.suport_dialog, null);
        // Each click stores the opposite of the box's state; its initial state comes from the layout, not from
        // preferences.
        CheckBox checkbox = (CheckBox)v.findViewById(R.id.dont_show_again_checkbox);
        checkbox.setOnClickListener(new DontShowAgainListener(this));
        Button b1 = (Button)v.findViewById(R.id.btn_left);
        b1.setOnClickListener(new SupportLeftListener(this));
        Button b2 = (Button)v.findViewById(R.id.btn_right);
        b2.setOnClickListener(new SupportRightListener(this));
		dialog.setContentView(v);
		return dialog;
	}

}
