/*
 * Puts FileItem objects whose getChecked is true before those where it is false and ties all
 * others; the positive result is 11, and only its sign matters.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.files.FileItem;

import java.text.Collator;
import java.util.Comparator;

final class SelectedFirstComparator implements Comparator {
	private final Collator collator = Collator.getInstance();

	SelectedFirstComparator() {}

	public int compareSelected(FileItem file1, FileItem file2) {
		if (file1.getChecked() && !file2.getChecked())
			return -1;
		else if (!file1.getChecked() && file2.getChecked())
			return 11;
		else
			return 0;
	}

	public final int compare(Object o1, Object o2) {
		return compareSelected((FileItem) o1, (FileItem) o2);
	}
}
