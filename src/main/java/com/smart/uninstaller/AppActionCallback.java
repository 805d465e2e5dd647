/*
 * Declares an empty interface with no methods for implementers.
 */
package com.smart.uninstaller;

public interface AppActionCallback {
}
