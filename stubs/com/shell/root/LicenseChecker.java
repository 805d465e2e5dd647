// Stand-in for the licence check com.shell.root.LicenseChecker (gates enabling disabled apps and
// hands out its shell). It stays in force: isLicensed() is false and getShell always throws
// ShellAccessException; nothing switches it.
package com.shell.root;

import com.shell.root.exceptions.ShellAccessException;
import com.shell.root.execution.ShellCommand;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class LicenseChecker {

    public static boolean isLicensed() {
        return false;
    }

    public static Shell getShell(boolean root) throws IOException, TimeoutException, ShellAccessException {
        throw new ShellAccessException();
    }

    /** The shell getShell would hand out; never given. */
    public interface Shell {
        ShellCommand add(ShellCommand command) throws IOException;
    }
}
