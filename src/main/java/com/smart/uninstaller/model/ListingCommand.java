package com.smart.uninstaller.model;

import java.util.List;

/**
 * Each line passed to a(int, String) is appended to the caller's list. The other two callbacks
 * discard their arguments.
 */
final class ListingCommand extends com.b.a.b.a {
    final List output;

    ListingCommand(int id, String[] command, List output) {
        super(id, command);
        this.output = output;
    }

    @Override
    public void a(int id, String line) {
        output.add(line);
    }

    @Override
    public void b(int id, String line) {
    }

    @Override
    public void a(int id, int code) {
    }
}
