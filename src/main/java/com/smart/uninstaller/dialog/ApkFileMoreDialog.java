/*
 * Shows a transparent menu dialog of display and sort options for the APK file list, backed by the
 * default shared preferences. onCreateDialog reads three boolean flags and one sort code from
 * preferences to set the starting state of three check boxes and four radio buttons. It then
 * attaches listener objects, each built with this dialog and the preferences. The install-time
 * listener writes its flag and calls back into the host activity through listener, which onAttach
 * sets and onDetach clears.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

public class ApkFileMoreDialog extends DialogFragment {

    MoveCallback listener;


    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException when the host activity does not implement
        // MoveCallback. Listeners reach the host only through this field.
        listener = (MoveCallback) activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Default shared preferences resolve to the same file for any context of the app, so the
        // application context reads the same values the activity would.
        Context context = getActivity().getApplicationContext();
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_menu_apk_file_more, null);
        dialog.setContentView(layout);
        CheckBox installTime = (CheckBox) layout.findViewById(R.id.extra_info_install_time);
        // Each box is set before its listener is attached, so restoring the saved state does not
        // fire the listener and write the preference back.
        if (sp.getBoolean(MainActivity.keyApkInstallTime, false)) {
            installTime.setChecked(true);
        } else {
            installTime.setChecked(false);
        }
        installTime.setOnCheckedChangeListener(new InstallTimeCheckedListener(this, sp));
        final CheckBox firstCheckBox = (CheckBox) layout.findViewById(R.id.extra_info_package_name);
        if (sp.getBoolean(MainActivity.keyApkPackName, false)) {
            firstCheckBox.setChecked(true);
        } else {
            firstCheckBox.setChecked(false);
        }
        firstCheckBox.setOnCheckedChangeListener(new FirstToggleListener(this, sp));
        final CheckBox secondCheckBox = (CheckBox) layout.findViewById(R.id.extra_info_apk_path);
        if (sp.getBoolean(MainActivity.keyApkApkTime, false)) {
            secondCheckBox.setChecked(true);
        } else {
            secondCheckBox.setChecked(false);
        }
        secondCheckBox.setOnCheckedChangeListener(new SecondToggleListener(this, sp));
        RadioButton sortByTime = (RadioButton) layout.findViewById(R.id.menu_sort_by_time);
        RadioButton sortByLabel = (RadioButton) layout.findViewById(R.id.menu_sort_by_label);
        RadioButton sortBySize = (RadioButton) layout.findViewById(R.id.menu_sort_by_size);
        RadioButton sortByState = (RadioButton) layout.findViewById(R.id.menu_sort_by_state);
        // An unset order falls back to N, which checks the label radio button. A stored value
        // other than the four codes leaves all four buttons unchecked.
        switch (sp.getString(MainActivity.keyApkOrder, "N")) {
            case "N":
                sortByLabel.setChecked(true);
                break;
            case "T":
                sortByTime.setChecked(true);
                break;
            case "S":
                sortBySize.setChecked(true);
                break;
            case "ST":
                sortByState.setChecked(true);
                break;
            default:
                break;
        }
        sortByTime.setOnClickListener(new TypeTListener(this, sp));
        sortByLabel.setOnClickListener(new TypeNListener(this, sp));
        sortBySize.setOnClickListener(new TypeSListener(this, sp));
        sortByState.setOnClickListener(new SubDirectoryConfirmListener(this, sp));
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
