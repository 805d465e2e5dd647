// Stand-in for the root-shell library's "root denied" exception (RootDeniedException).
package com.stericson.RootTools.exceptions;

public class RootDeniedException extends Exception {
}
