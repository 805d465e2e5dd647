/*
 * Answers package questions for the app through a single instance held in SingletonHolder.
 * listDisabledPackages runs a shell command through RootTools and returns its output lines.
 * isInstalled asks the Android PackageManager about one package name.
 */
package com.smart.uninstaller.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.Command;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class PackageManagerHelper {
    private List cachedPackages;
    private List pendingPackages;
    private boolean loaded;
    private PackageItem lastEntry;

    protected PackageManagerHelper() {
        cachedPackages = new LinkedList();
        pendingPackages = new LinkedList();
        loaded = false;
        lastEntry = null;
    }

    public static PackageManagerHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs "pm list packages -d" through RootTools and collects each output line into the returned list.
     */
    public static List listDisabledPackages() {
        List packagesList = new LinkedList();

        String command = "pm list packages -d";
        Command cmd = new ListingCommand(0, new String[]{
                command
        }, packagesList);
        try {
            RootTools.getShell(false).add(cmd);
            // busy-wait until the shell command has finished
            do {
                if (cmd.isFinished()) {
                    break;
                }
            } while (true);
        }catch(IOException e) {
            e.printStackTrace();
        }catch (TimeoutException e) {
            e.printStackTrace();
        }catch (RootDeniedException e) {
            e.printStackTrace();
        }
        // If getting the shell throws, the exception is printed and the list is returned as filled
        // so far, which may be empty.
        return packagesList;
    }

    public boolean isInstalled(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws matters; NameNotFoundException means the package is
            // not installed and gives false.
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
            return true;
        }catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
