// Stand-in for the root-shell library's command base (Command): the command lines, their output
// callbacks and whether the shell has finished them.
package com.stericson.RootTools.execution;

public abstract class Command {
    final int id;
    final String[] command;
    boolean finished;

    public Command(int id, String[] command) {
        this.id = id;
        this.command = command;
    }

    public abstract void commandOutput(int id, String line);

    public abstract void commandTerminated(int id, String reason);

    public abstract void commandCompleted(int id, int exitCode);

    public boolean isFinished() {
        return finished;
    }
}
