/*
 * Argument-less hooks for a move operation: start, progress, cancel, done, prepare, success and
 * error.
 */
package com.smart.uninstaller.dialog;

public interface MoveCallback {
    void onMoveStart();

    void onMoveProgress();

    void onMoveCancel();

    void onMoveDone();

    void onPrepare();

    void onSuccess();

    void onError();

}
