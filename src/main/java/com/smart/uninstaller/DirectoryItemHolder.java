/*
 * Caches the name and button views of one directory row.
 */
package com.smart.uninstaller;

import android.widget.TextView;

 class DirectoryItemHolder {
	 TextView nameView;
	 TextView sizeView;
}
