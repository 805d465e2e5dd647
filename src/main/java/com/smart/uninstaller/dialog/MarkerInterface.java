/*
 * An empty interface that declares no methods, so implementing it adds no behaviour.
 */
package com.smart.uninstaller.dialog;

public interface MarkerInterface {
}
