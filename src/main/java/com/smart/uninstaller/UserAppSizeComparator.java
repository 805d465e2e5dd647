/*
 * Sorts PackageItems by getSize() for the user list's "S" order, casting the raw Comparator
 * arguments to PackageItem.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.model.PackageItem;

import java.text.Collator;
import java.util.Comparator;

final class UserAppSizeComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    /**
     * Orders by getSize(), smallest first. Explicit comparisons avoid the overflow of subtracting
     * two longs and casting the result to int.
     */
    public int compareSizes(PackageItem a, PackageItem b){
        // For example, sizes 5 and 9 give -1, so the 5 comes first; equal sizes give 0.
        if(a.getSize() < b.getSize()) return -1;
        else if(a.getSize() > b.getSize()) return 1;
        else return 0;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareSizes((PackageItem) a, (PackageItem) b);
    }
}
