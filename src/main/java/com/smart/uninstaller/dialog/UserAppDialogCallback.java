/*
 * Host callback for UserAppConfirmDialog's OK button, carrying the disable flag.
 */
package com.smart.uninstaller.dialog;

/**
 * 用户App的卸载CallBack接口
 */
public interface UserAppDialogCallback {
    void onUserAppConfirmed(boolean disable);
}
