// Stand-in for the root-shell library's entry point (RootTools).
// This machine has no rooted device shell: root counts as available and granted unless the system
// property root.denied is "true", when a root shell is refused as on a device; the shell it hands
// out runs nothing here.
package com.stericson.RootTools;

import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.Shell;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class RootTools {

    public static boolean isAccessGiven() {
        // Boolean.getBoolean is true only for the text "true" in any case, so an unset property
        // counts as granted.
        return !Boolean.getBoolean("root.denied");
    }

    public static boolean isRootAvailable() {
        return !Boolean.getBoolean("root.denied");
    }

    public static Shell getShell(boolean root) throws IOException, TimeoutException, RootDeniedException {
        if (root && Boolean.getBoolean("root.denied")) {
            throw new RootDeniedException();
        }
        return new Shell();
    }
}
