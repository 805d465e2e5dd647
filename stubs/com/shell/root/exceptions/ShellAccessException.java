// Stand-in for the licensed shell's refusal (com.shell.root.exceptions.ShellAccessException),
// thrown by every LicenseChecker.getShell call.
package com.shell.root.exceptions;

public class ShellAccessException extends Exception {
}
