// Stand-in for the licence check com.common.check.LicenseChecker (gates the per-row remove button
// of the system-app list). It stays in force: it always refuses, and nothing switches it.
package com.common.check;

public final class LicenseChecker {

    public static boolean isAllowed() {
        return false;
    }
}
