/*
 * Orders FileItem objects by ascending getModified value, returning -1, 0 or 1; ManagerApkFragment
 * uses it as sizeComparator when a move starts.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.files.FileItem;

import java.text.Collator;
import java.util.Comparator;

final class SizeComparator implements Comparator {
	private final Collator collator = Collator.getInstance();

	SizeComparator() {}

	public int compareSize(FileItem file1, FileItem file2) {
		if (file1.getModified() < file2.getModified())
			return -1;
		else if (file1.getModified() > file2.getModified())
			return 1;
		else
			return 0;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		return compareSize((FileItem) o1, (FileItem) o2);
	}
}
