/*
 * Orders FileItem objects by ascending getSize value, returning -1, 0 or 1; ManagerApkFragment
 * uses it as dateComparator when a move is cancelled.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.files.FileItem;

import java.text.Collator;
import java.util.Comparator;

final class DateComparator implements Comparator {
	private final Collator collator = Collator.getInstance();

	DateComparator() {}

	public int compareDate(FileItem file1, FileItem file2) {
		if (file1.getSize() < file2.getSize())
			return -1;
		else if (file1.getSize() > file2.getSize())
			return 1;
		else
			return 0;
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		return compareDate((FileItem) o1, (FileItem) o2);
	}
}
