/*
 * Empty type. FileNameDialog requires its activity to implement it and stores the activity through
 * it.
 */
package com.smart.uninstaller.dialog;

public interface FileNameHost
{
}
