// Stand-in for the root-shell library's command base (com.b.a.b.a, RootTools' Command under its
// shrunk name): the command lines, their output callbacks and whether the shell has finished them.
package com.b.a.b;

public abstract class a {
    final int id;
    final String[] command;
    boolean finished;

    public a(int id, String[] command) {
        this.id = id;
        this.command = command;
    }

    /** commandOutput: one line of output */
    public abstract void a(int id, String line);

    /** commandTerminated */
    public abstract void b(int id, String reason);

    /** commandCompleted */
    public abstract void a(int id, int exitCode);

    /** isFinished */
    public boolean e() {
        return finished;
    }
}
