// Stand-in for the command of the licensed shell (com.shell.root.execution.ShellCommand). Its shell
// is never handed out (LicenseChecker.getShell always refuses), so it never runs or finishes.
package com.shell.root.execution;

public class ShellCommand {

    public ShellCommand(int id, String[] command) {
    }

    public boolean isFinished() {
        return false;
    }
}
