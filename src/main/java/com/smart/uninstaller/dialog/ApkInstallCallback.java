/*
 * Callback through which ApkInstallDialog passes back the installer's result code.
 */
package com.smart.uninstaller.dialog;

/**
 * 安装Apk结果的callback接口
 */
public interface ApkInstallCallback {
    void onInstallResult(int result);
}
