/*
 * Declares an empty package-private class with no members.
 */
package com.smart.uninstaller;

class EmptyPlaceholder {
}
