/*
 * Plain holder for one notice: the constructor stores its five arguments unchecked, and the final
 * package-private fields can be read only from this package.
 */
package com.smart.uninstaller.notice;

/**
 * One notice: icon resource, title, message, level and a tag such as the exception name.
 */
public class SavedItem {
	final int iconRes;
	final String title;
	final String message;
	final int type;
	final String tag;

	public SavedItem(int iconRes, String title, String message, int type, String tag) {
		this.iconRes = iconRes;
		this.title = title;
		this.message = message;
		this.type = type;
		this.tag = tag;
	}
}
