/*
 * Caches one row's child views so MainAppAdapter can rebind a recycled row without looking each
 * view up again.
 */
package com.smart.uninstaller;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MainAppHolder {
    ImageView icon;
    TextView name;
    TextView size;
    TextView time;
    TextView packageName;
    TextView path;
    CheckBox checkBox;
    ImageView playButton;
    ImageView removeButton;
    TextView installState;
    TextView versionText;
}
