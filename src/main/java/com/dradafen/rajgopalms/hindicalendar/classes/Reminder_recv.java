/*
 * Turns a reminder broadcast into a notification. onReceive reads the title, detail and req_code
 * extras and posts the notification on the "reminder" channel, using req_code as the notification
 * id.
 */
package com.dradafen.rajgopalms.hindicalendar.classes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Receives a note's daily reminder alarm and shows a notification with the note's title and
 * detail.
 */
public class Reminder_recv extends BroadcastReceiver {
    /**
     * The builder and the channel created on Android O and later must use the same id, or O and
     * later have no channel to show the notification on.
     */
    static final String CHANNEL = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; on earlier versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("detail"))
                .setAutoCancel(true);
        // The request code doubles as the notification id, so a later reminder with the same code
        // replaces the earlier notification. A missing extra gives id 0.
        manager.notify(intent.getIntExtra("req_code", 0), builder.build());
    }
}
