/*
 * Orders FileItem objects by getName using the default locale's Collator, so names compare by
 * language rules rather than raw char codes.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.files.FileItem;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator {
	private final Collator collator = Collator.getInstance();
	NameComparator() {}
	public int compareByName(FileItem file1, FileItem file2) {
		return collator.compare(file1.getName(), file2.getName());
	}

	public final int compare(Object o1, Object o2) {
		return compareByName((FileItem) o1, (FileItem) o2);
	}
}
