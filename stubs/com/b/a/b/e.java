// Stand-in for the root-shell library's plain command (com.b.a.b.e, RootTools' CommandCapture
// under its shrunk name); its output is not read.
package com.b.a.b;

public class e extends a {

    public e(int id, String[] command) {
        super(id, command);
    }

    @Override
    public void a(int id, String line) {
    }

    @Override
    public void b(int id, String reason) {
    }

    @Override
    public void a(int id, int exitCode) {
    }
}
