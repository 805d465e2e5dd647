/*
 * Caches the header and item views of one menu row so MenuAdapter skips repeated lookups.
 */
package com.smart.uninstaller;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MenuViewHolder {
    TextView headerText;
    TextView itemText;
    RelativeLayout contentLayout;
    LinearLayout headerLayout;
}
