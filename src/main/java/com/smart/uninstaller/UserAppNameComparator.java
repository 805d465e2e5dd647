/*
 * Sorts PackageItems alphabetically by label for the user list's "N" order; the raw Comparator
 * casts both arguments, so it must only be given PackageItems.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.model.PackageItem;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders items by label with the default-locale Collator, which is locale-aware rather than a
 * comparison of raw char codes.
 */
final class UserAppNameComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    public int compareNames(PackageItem a, PackageItem b){
        return collator.compare(a.getLabel(),b.getLabel());
    }

    @Override
    public int compare(Object a, Object b) {
        // An argument that is not a PackageItem throws ClassCastException here.
        return compareNames((PackageItem) a, (PackageItem) b);
    }
}
