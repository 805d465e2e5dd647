// Stand-in for the licence check com.license.check.LicenseChecker (gates the root install path of
// the APK-file screen). It stays in force: it always refuses, and nothing switches it.
package com.license.check;

public final class LicenseChecker {

    public static boolean isSupported() {
        return false;
    }

    public static boolean isPermitted() {
        return false;
    }
}
