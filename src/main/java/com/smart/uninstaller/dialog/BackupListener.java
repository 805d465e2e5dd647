/*
 * The host activity implements these six callbacks; UserAppMoreDialog casts its activity to this
 * type in onAttach.
 */
package com.smart.uninstaller.dialog;

/**
 * Called back by the user-app list's "more" dialog (UserAppMoreDialog) after it stores a choice.
 */
public interface BackupListener {
    void onShowInstallTimeChanged();

    void onShowPackageNameChanged();

    void onShowApkPathChanged();

    void onSortByTime();

    void onSortByLabel();

    void onSortBySize();
}
