/*
 * Declares an empty final class with no constants or methods.
 */
package com.smart.uninstaller;

public final class Constants {
}
