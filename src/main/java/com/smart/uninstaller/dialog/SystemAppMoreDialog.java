/*
 * Builds the system-app list's options dialog from preferences: three checkboxes for extra row
 * info and three radio buttons for sort order. Each control is first set from its stored value,
 * then given a listener built with this dialog and the preferences. The host activity supplies
 * callback in onAttach, and the listeners read it only while the dialog stays attached.
 */
package com.smart.uninstaller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.smart.uninstaller.MainActivity;
import com.smart.uninstaller.R;

/**
 * 系统App列表的更多菜单：额外信息的显示开关和排序方式
 *
 */

public class SystemAppMoreDialog extends DialogFragment {
    /**
     * This is set in onAttach(Activity) and dropped in onDetach(). The listeners below read it at
     * click time.
     */
    RestoreListener callback;

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement RestoreListener, or this cast throws
        // ClassCastException.
        callback = (RestoreListener) activity;
        // callback is assigned before super.onAttach runs, so it is in place for the rest of
        // attachment.
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getDefaultSharedPreferences gives one file per app, so these keys live in the same file
        // UserAppLoadTask reads its order from.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // A plain Dialog with the TransparentDialog style is built and returned, so DialogFragment
        // shows it instead of creating its own.
        final Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the dialog window has none yet, so the root
        // element's layout params are not applied.
        View inflate = inflater.inflate(R.layout.dialog_menu_system_app_more, null);
        dialog.setContentView(inflate);


        CheckBox checkBox2 = (CheckBox) inflate.findViewById(R.id.extra_info_install_time);
        // The checked state is restored before the listener is attached, so restoring it writes no
        // preference and fires no callback. A missing key counts as unchecked.
        if (pref.getBoolean(MainActivity.keySysInstallTime, false)) {
            checkBox2.setChecked(true);
        } else {
            checkBox2.setChecked(false);
        }
        // Each checkbox listener receives this dialog, through which callback can be reached, and
        // the same preferences object.
        checkBox2.setOnCheckedChangeListener(new InstallTimeCheckListener(this, pref));
        CheckBox checkBox3 = (CheckBox) inflate.findViewById(R.id.extra_info_package_name);
        if (pref.getBoolean(MainActivity.keySysPackName, false)) {
            checkBox3.setChecked(true);
        } else {
            checkBox3.setChecked(false);
        }
        checkBox3.setOnCheckedChangeListener(new PackageNameCheckListener(this, pref));
        CheckBox checkBox4 = (CheckBox) inflate.findViewById(R.id.extra_info_apk_path);
        if (pref.getBoolean(MainActivity.keySysApkTime, false)) {
            checkBox4.setChecked(true);
        } else {
            checkBox4.setChecked(false);
        }
        checkBox4.setOnCheckedChangeListener(new ApkPathCheckListener(this, pref));

        RadioButton sortTime = (RadioButton) inflate.findViewById(R.id.menu_sort_by_time);
        RadioButton sortName = (RadioButton) inflate.findViewById(R.id.menu_sort_by_label);
        RadioButton sortSize = (RadioButton) inflate.findViewById(R.id.menu_sort_by_size);
        // A missing key defaults to "N". Any value other than "N", "S" or "T" leaves all three
        // buttons unchecked.
        String sortOrder = pref.getString(MainActivity.keySysOrder, "N");
        switch (sortOrder) {
            case "N":
                sortName.setChecked(true);
                break;
            case "S":
                sortSize.setChecked(true);
                break;
            case "T":
                sortTime.setChecked(true);
                break;
        }

        // These are click listeners rather than check listeners, so the setChecked calls above
        // fire none of them.
        sortTime.setOnClickListener(new SortByTimeClickListener(this, pref));
        sortName.setOnClickListener(new SortByLabelClickListener(this, pref));
        sortSize.setOnClickListener(new SortBySizeClickListener(this, pref));
        // The dialog goes back with every control restored and every listener attached;
        // DialogFragment shows and dismisses it.
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onAttach(Activity), after super.onDetach() has run.
        callback = null;
    }
}
