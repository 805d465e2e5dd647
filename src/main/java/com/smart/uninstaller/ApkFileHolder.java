/*
 * Caches the views of one APK file row so ApkFileAdapter can rebind a recycled row without looking
 * them up again.
 */
package com.smart.uninstaller;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

 class ApkFileHolder {
	 ImageView iconView;
	 TextView pathView;
	 TextView sizeView;
	 TextView timeView;
	 TextView packageView;
	 TextView nameView;
	 TextView versionView;
	 CheckBox checkBox;
	 TextView stateView;
}
