/*
 * Hook that the host activity implements. RecycleBinYesListener calls it when the user confirms in
 * RecycleBinDeleteDialog.
 */
package com.smart.uninstaller.dialog;

public interface RecycleBinCallback {
    void onRecycleBinDeleteConfirmed();

}
