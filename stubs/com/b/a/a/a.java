// Stand-in for the root-shell library's "root denied" exception (com.b.a.a.a, RootTools'
// RootDeniedException under its shrunk name).
package com.b.a.a;

public class a extends Exception {
}
