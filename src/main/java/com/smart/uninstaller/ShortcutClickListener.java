/*
 * Toggles a notification shortcut from the settings screen. A tap flips the checkbox, saves the
 * state under keyNotificationShortCut and either posts or cancels the notification with id 99.
 * SettingsFragment restores the box from the same key when its view is built.
 */
package com.smart.uninstaller;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.CheckBox;

class ShortcutClickListener implements  View.OnClickListener{
    final SettingsFragment settings;

    ShortcutClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ((CheckBox)settings.getView().findViewById(R.id.common_short_cut_checkbox)).isChecked();
        // Turning on: the notification closes itself when tapped and carries a PendingIntent made
        // with FLAG_UPDATE_CURRENT and request code 0, so a repeat post updates the extras of the
        // earlier intent instead of making a new one.
        if (!isChecked) {
            ((CheckBox)settings.getView().findViewById(R.id.common_short_cut_checkbox)).setChecked(true);
            PreferenceManager.getDefaultSharedPreferences(settings.getActivity()).edit().putBoolean(MainActivity.keyNotificationShortCut, true).commit();
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(settings.getActivity()).setSmallIcon(R.drawable.ic_notif)
                    .setContentTitle(settings.getString(R.string.notification_short_cut_title))
                    .setContentText(settings.getString(R.string.notification_short_cut_message))
                    .setAutoCancel(true);

            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(settings.getActivity(), SplashFragment.class);

            // Posting again with id 99 replaces a shortcut already shown rather than adding a
            // second one.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(settings.getActivity(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) settings.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // the id allows the notification to be cancelled later on.
            mNotificationManager.notify(99, mBuilder.build());
        } else {
            PreferenceManager.getDefaultSharedPreferences(settings.getActivity()).edit().putBoolean(MainActivity.keyNotificationShortCut, false).commit();
            ((CheckBox)settings.getView().findViewById(R.id.common_short_cut_checkbox)).setChecked(false);
            NotificationManager mNotificationManager =
                    (NotificationManager) settings.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling by the same id 99 removes the notification posted by the other branch.
            mNotificationManager.cancel(99);
        }
    }
}
