// Stand-in for the root-shell library's shell (returned by RootTools.getShell(boolean), unnamed in
// the app). It runs nothing on this machine: it writes every command line to the log under the tag
// RootShell and marks the command finished at once. The two pm verbs whose effect the app reads
// back go to the package manager of the host the app runs on: "pm list packages -d" answers one
// "package:NAME" line per installed package whose enabled setting is disabled, and
// "pm disable NAME" sets that setting. Every other command is only logged.
package com.stericson.RootTools.execution;

import android.app.ActivityThread;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;

public class Shell {

    public Command add(Command command) throws IOException {
        PackageManager pm = ActivityThread.currentApplication().getPackageManager();
        for (String line : command.command) {
            Log.i("RootShell", line);
            if (line.equals("pm list packages -d")) {
                for (PackageInfo info : pm.getInstalledPackages(PackageManager.MATCH_DISABLED_COMPONENTS)) {
                    int state = pm.getApplicationEnabledSetting(info.packageName);
                    if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                            || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                        command.commandOutput(command.id, "package:" + info.packageName);
                    }
                }
            } else if (line.startsWith("pm disable ")) {
                pm.setApplicationEnabledSetting(line.substring("pm disable ".length()),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
            }
        }
        // commandCompleted is never called here, unlike the library, whose shell reports each
        // command's exit code through it.
        command.finished = true;
        return command;
    }
}
