package com.smart.uninstaller.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.b.a.a_2;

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

    /**
     * The instance is created once by the holder class when it is first loaded.
     */
    public static PackageManagerHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs "pm list packages -d" through a_2 and collects each output line into the returned list.
     */
    public static List listDisabledPackages() {
        List packagesList = new LinkedList();

        String command = "pm list packages -d";
        com.b.a.b.a cmd = new ListingCommand(0, new String[]{
                command
        }, packagesList);
        try {
            a_2.b(false).a(cmd);
            // busy-wait until the shell command has finished
            do {
                if (cmd.e()) {
                    break;
                }
            } while (true);
        }catch(IOException e) {
            e.printStackTrace();
        }catch (TimeoutException e) {
            e.printStackTrace();
        }catch (com.b.a.a.a e) {
            e.printStackTrace();
        }
        // After any of the caught exceptions, the list is returned with whatever lines it holds,
        // possibly none.
        return packagesList;
    }

    public boolean isInstalled(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, 1);
            return true;
        }catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
