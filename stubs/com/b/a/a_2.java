// Stand-in for the root-shell library's entry point (com.b.a.a_2, RootTools under shrunk names).
// This machine has no rooted device shell: root counts as available and granted unless the system
// property root.denied is "true", when a root shell is refused as on a device; the shell it hands
// out (com.b.a.b.Shell) runs nothing here.
package com.b.a;

import com.b.a.b.Shell;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class a_2 {

    /** isAccessGiven */
    public static boolean b() {
        return !Boolean.getBoolean("root.denied");
    }

    /** isRootAvailable */
    public static boolean c() {
        return !Boolean.getBoolean("root.denied");
    }

    /** getShell */
    public static Shell b(boolean root) throws IOException, TimeoutException, com.b.a.a.a {
        if (root && Boolean.getBoolean("root.denied")) {
            throw new com.b.a.a.a();
        }
        return new Shell();
    }
}
