/*
 * Starts uninstalling the selected apps without root. It scans the adapter for the first item
 * whose getSystem() flag is set, records it as currentItem and opens the system uninstall screen
 * for it. The fragment's onActivityResult then continues the scan from nextIndex.
 */
package com.smart.uninstaller;

import android.content.Intent;
import android.net.Uri;

import com.smart.uninstaller.model.PackageItem;

class UninstallNextRunnable implements Runnable {
        final UserAppFragment fragment;

        UninstallNextRunnable(UserAppFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Set to 1 because the launch below counts as the first processed app. If no item is
            // flagged, nothing is launched.
            fragment.processedCount = 1;

            uninstall:
            for (int index = 0; index < fragment.adapter.getCount(); ++index) {
                fragment.currentItem = (PackageItem) fragment.adapter.getItem(index);
                if (fragment.currentItem.getSystem()) {
                    // The next scan starts just past this item.
                    fragment.nextIndex = index + 1;

                    Uri packageURI = Uri
                            .parse("package:" +
                                    fragment.currentItem.getPackageName());

                    Intent i = new Intent(Intent.ACTION_DELETE,
                            packageURI);
                    i.putExtra("pack", fragment.currentItem.getPackageName());
                    // The adapter position doubles as the request code.
                    fragment.startActivityForResult(i, index);

                    break uninstall;
                }

            }
        }

    }
