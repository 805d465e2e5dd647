/*
 * Warns that root access is missing, using the shared dialog_base layout with the optional message
 * hidden. The host activity supplies a RootAccessCallback at attach time. The left button asks it
 * to show root help and then dismisses, while the right button only dismisses.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.uninstaller.R;

/**
 * Dialog to warn user about the
 * fact the device isn't rooted.
 */
public class RootWarningDialog extends DialogFragment {
	RootAccessCallback listener;
	@Override
	public void onAttach(Activity a) {
		// The host activity must implement RootAccessCallback; otherwise this cast throws
		// ClassCastException during attach.
		listener=(RootAccessCallback)a;
		super.onAttach(a);
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog=new Dialog(getActivity(), R.style.TransparentDialog);
		View v=this.getActivity().getLayoutInflater().inflate(R.layout.dialog_base, null);
		dialog.setContentView(v);
		
		TextView info=(TextView)v.findViewById(R.id.main_message);
		info.setText(getString(R.string.system_app_no_root_access));
		TextView title=(TextView)v.findViewById(R.id.title_text);
		title.setText(getString(R.string.common_warning));
		TextView optional=(TextView)v.findViewById(R.id.optional_message);
		// GONE also removes the optional line's space, so only the title and main message take
		// room.
		optional.setVisibility(View.GONE);
		Button blueButton=(Button)v.findViewById(R.id.btn_left);
        blueButton.setText(getString(R.string.root_help_title));
        blueButton.setOnClickListener(new RootHelpListener(this));
		Button outlineBlueButton=(Button)v.findViewById(R.id.btn_right);
        outlineBlueButton.setText(getString(R.string.common_i_know));
        outlineBlueButton.setOnClickListener(new RootWarningDismissListener(this));
		return dialog;
	}
	@Override
	public void onDetach() {
		// listener is cleared before super.onDetach(), so RootHelpListener must not fire after
		// this.
		listener=null;
		super.onDetach();
	}
}
