/*
 * Hook that the host activity implements. DuplicateDeleteYesListener calls it after dismissing
 * DuplicateDeleteDialog.
 */
package com.smart.uninstaller.dialog;

public interface DuplicateDeleteCallback {
    void onDuplicateDeleteConfirmed();
}
