/*
 * Shows the settings screen and ties each row to a stored preference: two folders, two auto backup
 * switches, the notification shortcut and the start page picked in a spinner. onViewCreated reads
 * the default shared preferences to fill the views and attaches one click listener per row. Those
 * listeners write the preferences back, and the two folder listeners start a chooser whose answer
 * comes back through onActivityResult by request code. onAttach casts the host activity to
 * FragmentInteractionListener and MainActivity, and onItemSelected uses it as the preference
 * context.
 */
package com.smart.uninstaller;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface.
 */
public class SettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Kept as fields because onActivityResult sets their text after the chooser returns.
     */
    private TextView backupPathView;
    private TextView recycleBinPathView;
    private CheckBox userAutoBackupBox;
    private CheckBox systemAutoBackupBox;
    private String firstParam;
    private String secondParam;

    /**
     * Set in onAttach and cleared in onDetach; onItemSelected casts it to MainActivity, so it must
     * be set while the spinner is live.
     */
    private FragmentInteractionListener listener;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout; the views are looked up in onViewCreated, once the hierarchy
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_settings, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from RecycleBinPathClickListener and 2 from
        // UserBackupPathClickListener; the chosen path arrives in the "dir" extra, and a null
        // intent leaves the text as it was.
        switch(requestCode) {
            case 1: {
                if(data != null) recycleBinPathView.setText(data.getStringExtra("dir"));
                break;
            }
            case 2: {
                if(data != null) backupPathView.setText(data.getStringExtra("dir"));
                break;
            }
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If either cast fails, the ClassCastException is thrown again with the activity's
            // name in its message, so the fragment cannot attach to a host of another type.
            listener = (FragmentInteractionListener) activity;
            ((MainActivity)activity).setTitleText(getString(R.string.settings_title));
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        recycleBinPathView = ((TextView)view.findViewById(R.id.system_app_recycle_bin_path_content));
        backupPathView = ((TextView)view.findViewById(R.id.user_app_backup_path_content));
        // Each path defaults to an empty string when none has been saved yet.
        recycleBinPathView.setText(pref.getString(MainActivity.keySysBackupDir, ""));
        backupPathView.setText(pref.getString(MainActivity.keyUserBackupDir, ""));
        userAutoBackupBox = ((CheckBox)view.findViewById(R.id.user_app_auto_backup_checkbox));
        systemAutoBackupBox = ((CheckBox)view.findViewById(R.id.system_app_auto_backup_checkbox));
        boolean isNotificationEnabled = pref.getBoolean(MainActivity.keyNotificationShortCut, false);
        CheckBox notificationShortcutCheckbox = (CheckBox)view.findViewById(R.id.common_short_cut_checkbox);
        notificationShortcutCheckbox.setChecked(isNotificationEnabled);
        // Both switches are off when their key is missing.
        if(pref.getBoolean(MainActivity.keySysAutoBackup, false)){
            systemAutoBackupBox.setChecked(true);
        }else{
            systemAutoBackupBox.setChecked(false);
        }
        if(pref.getBoolean(MainActivity.keyUserAutoBackup, false)){
            userAutoBackupBox.setChecked(true);
        }else{
            userAutoBackupBox.setChecked(false);
        }
        view.findViewById(R.id.user_app_auto_backup_container).setOnClickListener(new UserAutoBackupClickListener(this));
        view.findViewById(R.id.system_app_auto_backup_container).setOnClickListener(new SystemAutoBackupClickListener(this));
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.planets_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        // keyHome is stored from 1 and the spinner counts from 0, so the default 2 selects
        // position 1.
        spinner.setSelection(pref.getInt(MainActivity.keyHome, 2) - 1);
        spinner.setOnItemSelectedListener(this);
        view.findViewById(R.id.system_app_recycle_bin_path_container).setOnClickListener(new RecycleBinPathClickListener(this));
        view.findViewById(R.id.user_app_backup_path_container).setOnClickListener(new UserBackupPathClickListener(this));
        view.findViewById(R.id.user_app_backup_name_container).setOnClickListener(new BackupNameClickListener(this));
        view.findViewById(R.id.setting_common_notification_shortcut).setOnClickListener(new ShortcutClickListener(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(((MainActivity)listener));
        // Positions 0 to 4 are saved as keyHome 1 to 5, the reverse of the mapping in
        // onViewCreated; any other position saves nothing.
        switch (pos) {
            case 0: {
                sharedPreferences.edit().putInt(MainActivity.keyHome, 1).commit();
                break;
            }
            case 1: {
                sharedPreferences.edit().putInt(MainActivity.keyHome, 2).commit();
                break;
            }
            case 2: {
                sharedPreferences.edit().putInt(MainActivity.keyHome, 3).commit();
                break;
            }
            case 3: {
                sharedPreferences.edit().putInt(MainActivity.keyHome, 4).commit();
                break;
            }
            case 4: {
                sharedPreferences.edit().putInt(MainActivity.keyHome, 5).commit();
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
