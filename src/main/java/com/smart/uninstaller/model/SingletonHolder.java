/*
 * Holds the one PackageManagerHelper, created when getInstance first loads this class.
 */
package com.smart.uninstaller.model;

class SingletonHolder {
    static final PackageManagerHelper instance = new PackageManagerHelper();
}
