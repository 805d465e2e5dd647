/*
 * Marker type the more-buttons dialog requires of its host activity; it declares no methods.
 */
package com.smart.uninstaller.dialog;

public interface MoreButtonsHost {
}
