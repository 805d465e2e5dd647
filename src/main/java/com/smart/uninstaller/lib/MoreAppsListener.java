/*
 * Receives MoreAppsLoader's outcome: raw ArrayLists of AppInfo entries read from the feed, or a
 * failure signal.
 */
package com.smart.uninstaller.lib;

import java.util.ArrayList;

/**
 * Answers of MoreAppsLoader, all on the main thread: onProgress with the list read, then onApps;
 * or onFailed.
 */
public interface MoreAppsListener {
    void onApps(ArrayList apps);

    void onFailed();

    void onProgress(boolean flag, ArrayList apps);
}
