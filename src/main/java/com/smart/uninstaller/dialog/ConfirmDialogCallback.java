/*
 * Host callbacks for ConfirmDialog's OK button: whole list, or one position.
 */
package com.smart.uninstaller.dialog;

/**
 * 确认弹窗的callback接口
 */
public interface ConfirmDialogCallback {
    void confirm(boolean disable);

    void confirmPosition(int position);
}
