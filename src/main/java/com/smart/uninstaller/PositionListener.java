/*
 * Declares a single callback that receives the new int position.
 */
package com.smart.uninstaller;

public interface PositionListener {
    public void onPositionChanged(int position);
}
