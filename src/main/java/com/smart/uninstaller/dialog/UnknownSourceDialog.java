/*
 * Shows the unknown-source message in the shared dialog_base layout with the optional text and the
 * right button hidden. That leaves the left button, which opens security settings through
 * SecuritySettingsListener, as its only wired button. No button here dismisses it, and cancelable
 * is left at its default.
 */
package com.smart.uninstaller.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.uninstaller.R;

/**
 * Simple dialog to redirect the user
 * to the security settings menu.
 */
public class UnknownSourceDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog=new Dialog(getActivity(), R.style.TransparentDialog);
		View v=this.getActivity().getLayoutInflater().inflate(R.layout.dialog_base, null);
		dialog.setContentView(v);
        getArguments();
		TextView tv=(TextView)v
                .findViewById(R.id.main_message);
		
		((TextView)v.findViewById(R.id.optional_message)).setVisibility(View.GONE);
		tv.setText(getString(R.string.apk_file_unknoew_source));
		Button blueButton=(Button)v.findViewById(R.id.btn_left);
        blueButton.setOnClickListener(new SecuritySettingsListener(this));
		Button outlineBlueButton=(Button)v.findViewById(R.id.btn_right);
        // GONE removes the right button from the layout entirely, not just from view.
        outlineBlueButton.setVisibility(View.GONE);
		return dialog;
	}

}
