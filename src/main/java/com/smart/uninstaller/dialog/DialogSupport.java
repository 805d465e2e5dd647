/*
 * Declares an empty public interface with no methods or constants.
 */
package com.smart.uninstaller.dialog;

public interface DialogSupport {
}
