/*
 * SystemAppMoreDialog casts its host activity to this type in onAttach, so the host must implement
 * all six.
 */
package com.smart.uninstaller.dialog;

/**
 * Called back by the system-app list's "more" dialog (SystemAppMoreDialog) after it stores a
 * choice.
 */
public interface RestoreListener {
    void appListRefresh();

    void appListSort();

    void appListSelectAll();

    void appListDeselectAll();

    void appListInvert();

    void systemAppRefresh();
}
