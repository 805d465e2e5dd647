/*
 * Raw Comparator for PackageItem lists: compare casts both arguments and delegates to
 * compareByName, so any other element type throws ClassCastException.
 */
package com.smart.uninstaller;

import com.smart.uninstaller.model.PackageItem;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders items by label using the default-locale Collator, so case and accents sort as that locale
 * expects rather than by char code.
 */
final class SystemAppNameComparator implements Comparator {
    /**
     * getInstance() takes the default locale once, when the comparator is built.
     */
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object object1, Object object2) {
        return compareByName((PackageItem) object1, (PackageItem) object2);
    }

    public int compareByName(PackageItem object1, PackageItem object2) {
        return collator.compare(object1.getLabel(), object2.getLabel());
    }
}
