/*
 * Builds a progress dialog from the dialog_progress_bar layout and picks its title and message
 * from boolean flags in the fragment arguments. The view fields are filled in onCreateDialog, so
 * the fields and their getters return null until the dialog is created; callers then update the
 * size, percent and message text through them. Back presses and outside touches are disabled, so
 * the user closes the dialog with the right button, which dismisses through
 * ProgressDismissListener.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.uninstaller.R;

/**
 * This class is the main interface to interact with the progress bar dialog.
 */
public class ProgressDialog extends DialogFragment {
	private DialogPresenter presenter;
	/**
	 * Holds the "done/count" text; it is set in onCreateDialog and is null before that.
	 */
	public TextView sizeView;
	/**
	 * Looked up in onCreateDialog but given no text there; callers fill it.
	 */
	public TextView percentView;
	public TextView messageView;
	public TextView titleView;
	public Button rightButton;
	public TextView getPercentView() {
		return percentView;
	}

	public TextView getSizeView() {
		return sizeView;
	}

	public TextView getMessageView() {
		return messageView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public Button getRightButton() {
		return rightButton;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Builds the progress dialog; title and message depend on boolean flags read from
	 * getArguments(), and the counter on "count".
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
		Dialog dialog=new Dialog(this.getActivity(), R.style.TransparentDialog);
		// Cancelable is turned off on both the fragment and the dialog, because DialogFragment
		// applies its own flag to the dialog it shows and would override a Dialog-only setting.
		setCancelable(false);
		dialog.setCancelable(false);
		View layoutResID=this.getActivity().getLayoutInflater().inflate(R.layout.dialog_progress_bar, null);
		dialog.setContentView(layoutResID);
		messageView = (TextView)layoutResID.findViewById(R.id.message);
		titleView = (TextView)layoutResID.findViewById(R.id.title_text);
		// getArguments() must be non-null. The flags are tested in sequence, and each later true
		// flag overwrites the texts set before it: with uninstall false and backup true, the
		// delete texts are set first and then replaced by the backup texts.
		if(getArguments().getBoolean("uninstall")){
			titleView.setText(getString(R.string.common_uninstall));
			messageView.setText(getResources()
					.getString(R.string.system_app_uninstall_entry));
	
		}else{
			messageView
					.setText(getResources()
							.getString(
									R.string.apk_file_delete_entry));
			titleView.setText(getString(R.string.recycle_bin_btn_delete_noselect));
		}
		if(getArguments().getBoolean("install")){
			messageView.setText(getResources().getString(R.string.apk_file_install_entry));
			titleView.setText(getString(R.string.common_install));
		}
		if(getArguments().getBoolean("rename")){
			titleView.setText(getResources().getString(R.string.apk_file_btn_batch_raname));
			messageView.setText(getString(R.string.common_rename));
		}
		if(getArguments().getBoolean("backup")){
			titleView.setText(getResources()
					.getString(R.string.user_app_btn_backup));
			messageView.setText(getString(R.string.user_app_backup_progress_title));
		}
		if(getArguments().getBoolean("restore")){
			titleView.setText(getResources()
					.getString(R.string.recycle_bin_restore_confirm_title));
			messageView.setText(getString(R.string.recycle_bin_restore_progress_title));
		}
		if(getArguments().getBoolean("disable")){
			titleView.setText(getResources()
					.getString(R.string.system_app_disable));
			messageView.setText(getString(R.string.common_disable));
		}
		if(getArguments().getBoolean("enable")){
			titleView.setText(getResources()
					.getString(R.string.common_enable));
			messageView.setText(getString(R.string.common_enable_status));
		}
			
		sizeView = (TextView)layoutResID.findViewById(R.id.progressbar_progress_size);
		// Starts the counter at zero over the total, e.g. count 12 gives "0/12"; a missing count
		// reads as 0 and gives "0/0".
		sizeView.setText("0"+"/"+getArguments().getInt("count"));
		percentView= (TextView)layoutResID.findViewById(R.id.progressbar_progress_percent);
		rightButton=(Button)layoutResID.findViewById(R.id.btn_right);
		rightButton.setOnClickListener(new ProgressDismissListener(this));
		
		return dialog;
	}
	
	@Override
	public void onDetach() {
		// presenter is cleared only after super.onDetach() has run.
		super.onDetach();
		presenter = null;
	}
}
