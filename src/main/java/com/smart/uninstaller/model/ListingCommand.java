package com.smart.uninstaller.model;

import com.stericson.RootTools.execution.Command;

import java.util.List;

/**
 * Each line passed to commandOutput(int, String) is appended to the caller's list. The other two
 * callbacks discard their arguments.
 */
final class ListingCommand extends Command {
    final List output;

    ListingCommand(int id, String[] command, List output) {
        super(id, command);
        this.output = output;
    }

    @Override
    public void commandOutput(int id, String line) {
        output.add(line);
    }

    @Override
    public void commandTerminated(int id, String line) {
    }

    @Override
    public void commandCompleted(int id, int code) {
    }
}
