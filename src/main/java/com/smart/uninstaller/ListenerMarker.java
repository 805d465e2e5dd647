/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package com.smart.uninstaller;

public interface ListenerMarker {
}
