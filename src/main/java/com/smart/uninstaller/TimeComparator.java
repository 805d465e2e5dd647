/*
 * Orders PackageItems ascending by getDataSize(); AppsFragment.timeComparator uses it in
 * sortByTime.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.model.PackageItem;

import java.text.Collator;
import java.util.Comparator;

final class TimeComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object object1, Object object2) {
        return compareByTime((PackageItem) object1, (PackageItem) object2);
    }

    public int compareByTime(PackageItem item1, PackageItem item2) {
     // E.g. sizes 10 and 20 give -1, and equal sizes give 0.
     return (item1.getDataSize() < item2.getDataSize() ? -1 : (item1.getDataSize() > item2.getDataSize() ? 1 : 0));
    }
}
