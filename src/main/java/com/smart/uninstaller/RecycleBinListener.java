/*
 * Declares no methods; RecycleBinFragment requires its host activity to implement it.
 */
package com.smart.uninstaller;

public interface  RecycleBinListener {
}
