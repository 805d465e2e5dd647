/*
 * Declares no methods; HelpFragment only requires its host activity to implement it.
 */
package com.smart.uninstaller;

public interface FragmentListener {
}
