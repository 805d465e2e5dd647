/*
 * Caches one row's child views so UserAppAdapter can rebind a recycled row without looking each
 * view up again.
 */
package com.smart.uninstaller;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class UserAppHolder {
    ImageView icon;
    TextView name;
    TextView size;
    TextView time;
    TextView packageName;
    TextView path;
    CheckBox checkBox;
    ImageView playButton;
    TextView disableText;
    TextView installState;
    TextView versionText;
}
