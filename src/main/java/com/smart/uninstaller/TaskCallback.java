/*
 * Empty interface with no methods, so it declares nothing to implement.
 */
package com.smart.uninstaller;

public interface TaskCallback {
}
