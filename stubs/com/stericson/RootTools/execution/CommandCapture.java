// Stand-in for the root-shell library's plain command (CommandCapture); its output is not read.
package com.stericson.RootTools.execution;

public class CommandCapture extends Command {

    public CommandCapture(int id, String[] command) {
        super(id, command);
    }

    /**
     * Drops output that the library's class collects for toString.
     */
    @Override
    public void commandOutput(int id, String line) {
    }

    @Override
    public void commandTerminated(int id, String reason) {
    }

    @Override
    public void commandCompleted(int id, int exitCode) {
    }
}
