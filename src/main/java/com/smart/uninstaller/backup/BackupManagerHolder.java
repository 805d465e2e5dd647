/*
 * Holds the single BackupManager, built when getInstance first touches this class.
 */
package com.smart.uninstaller.backup;

class BackupManagerHolder {
    static final BackupManager instance = new BackupManager();
}
