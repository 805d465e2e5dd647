/*
 * Holds one listed app's title, store link, description and icon URL as a Serializable value. Two
 * entries count as equal when their links match, and this is the only identity rule it defines.
 */
package com.smart.uninstaller.lib.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AppInfo implements Serializable {

	private String title;
	private String link;
	private String description;
	private String iconUrl;

	public AppInfo() {

	}
	
	public AppInfo(String title, String link, String description,
			String iconUrl) {
		super();
		this.title = title;
		this.link = link;
		this.description = description;
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	@Override
	public boolean equals(Object object) {
		super.equals(object);
		try {
			AppInfo app = (AppInfo) object;
			// TextUtils.equals treats two null links as equal, so entries without links match each
			// other.
			if (TextUtils.equals(link, app.getLink())) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

		}
		return false;
	}

}
