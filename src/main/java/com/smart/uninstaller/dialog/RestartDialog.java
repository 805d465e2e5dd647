/*
 * Shows the dialog_restart layout in a transparent dialog. Its right button dismisses it, and its
 * left button queues a reboot command on a root shell through RebootListener.
 */
package com.smart.uninstaller.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.smart.uninstaller.R;

public class RestartDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
		Dialog dialog=new Dialog(getActivity(), R.style.TransparentDialog);
		View layoutResID=this.getActivity().getLayoutInflater().inflate(R.layout.dialog_restart, null);
		dialog.setContentView(layoutResID);
		// Both buttons must exist in dialog_restart; a missing id makes findViewById return null
		// and the setter throw.
		layoutResID.findViewById(R.id.btn_right).setOnClickListener(new RestartDismissListener(this));
		layoutResID.findViewById(R.id.btn_left).setOnClickListener(new RebootListener(this));
		
		return dialog;
	}
	

}
