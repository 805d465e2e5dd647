/*
 * Raw Comparator that casts both arguments to PackageItem and orders them by size through
 * compareBySize.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.model.PackageItem;

import java.text.Collator;
import java.util.Comparator;

final class SystemAppSizeComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object object1, Object object2) {
        return compareBySize((PackageItem) object1, (PackageItem) object2);
    }

    /**
     * Ascending by getSize(). Compares rather than subtracts, so large values cannot overflow the
     * int result.
     */
    public int compareBySize(PackageItem item1, PackageItem item2) {
        // For sizes 5 and 9 the result is -1; reversed, it is 1; equal sizes give 0.
        return (item1.getSize() < item2.getSize() ? -1 : (item1.getSize() > item2.getSize() ? 1 : 0));
    }
}
