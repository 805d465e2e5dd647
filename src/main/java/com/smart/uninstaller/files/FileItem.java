/*
 * Holds one file entry for a list: its icon, name, path, parent path, extension, size and
 * modification time, plus flags a view can toggle (checked, expanded, selected, system, hidden,
 * running). All flags start false, and rank stays 0 until setRank is called. It also turns the
 * size and the time into display text.
 */
package com.smart.uninstaller.files;

import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileItem {
	private int rank;
	private Drawable icon;
	private String name;
	private String path;
	private String parentPath;
	private String extension;
	private long size;
	private boolean checked;
	private long modified;
	private boolean expanded;
	private boolean system;
	private boolean hidden;
	private boolean running;
	private boolean selected;

	public FileItem(Drawable icon, String name, String path, String parentPath,
			String extension, long size, long modified) {
		this.icon = icon;
		this.name = name;
		this.path = path;
		this.parentPath = parentPath;
		this.extension = extension;
		this.size = size;
		this.checked = false;
		this.modified = modified;
		this.hidden = false;
		this.system = false;
		this.running = false;
		this.selected = false;
	}

	/**
	 * Rounds half up to the given number of places, e.g. roundTo(1.23456, 2) = Math.round(123.456)
	 * / 100 = 1.23.
	 */
	private double roundTo(double value, int decimals) {
		return Math.round(value * Math.pow(10, decimals))
				/ Math.pow(10, decimals);
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSystem(boolean isSystem) {
		this.system = isSystem;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setHidden(boolean value) {
		this.hidden = value;
	}

	public boolean getSystem() {
		return system;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean getHidden() {
		return hidden;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean getRunning() {
		return running;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean getChecked() {
		return checked;
	}

	public boolean getExpanded() {
		return expanded;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getParentPath() {
		return parentPath;
	}

	public String getExtension() {
		return extension;
	}

	public long getSize() {
		return size;
	}

	@Override
	public String toString() {
		return this.getPath();
	}

	public long getModified() {
		return modified;
	}

	public String getModifiedText() {
		// A new formatter is made on each call, using the device's default locale and time zone;
		// modified is read as milliseconds since the epoch.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(modified));
	};

	public String getSizeText() {
		// getSize() / 1024 is whole-number division, so 1536 bytes gives kb = 1.0 and the text
		// 1.0KB; each unit step divides by 1024, e.g. 5242880 bytes gives 5120 KB, then mb = 5.0
		// and the text 5.0MB.
		float kb = getSize() / 1024;
		if (kb < 1024) {
			return String.valueOf(roundTo(kb, 2)) + "KB";
		} else {
			float mb = kb / 1024;
			if (mb < 1024) {
				return String.valueOf(roundTo(mb, 2)) + "MB";
			} else {
				float gb = mb / 1024;
				if (gb < 1024) {
					// The GB value is not rounded; from 1024 GB up, the text falls back to a whole
					// KB count.
					return String.valueOf(gb) + "GB";
				} else {
					return String.valueOf(getSize() / 1024) + "KB";
				}
			}
		}
	}
}
