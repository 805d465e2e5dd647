package com.smart.uninstaller.dialog;

/**
 * Declares no members; ProgressDialog holds one in presenter and clears it in onDetach().
 */
public interface DialogPresenter {
}
