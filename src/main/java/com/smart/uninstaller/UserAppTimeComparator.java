/*
 * Orders PackageItems for the user list's "T" sort by getDataSize(), which UserAppLoadTask sets to
 * the APK length, casting the raw Comparator arguments.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.model.PackageItem;

import java.text.Collator;
import java.util.Comparator;

final class UserAppTimeComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    /**
     * Orders by getDataSize(), smallest first. Comparing with < and > avoids the int overflow that
     * subtracting two longs could give.
     */
    public int compareTimes(PackageItem a, PackageItem b){
        // For example, values 900 and 300 give 1, putting 300 first; a tie gives 0 and
        // Collections.sort keeps input order.
        if(a.getDataSize() < b.getDataSize()) return -1;
        else if(a.getDataSize() > b.getDataSize()) return 1;
        else return 0;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareTimes((PackageItem) a, (PackageItem) b);
    }
}
