/*
 * Turns each incoming Firebase Cloud Messaging message into a notification on the
 * AppHelper.CHANNEL_FID channel. The message title is the short text, the body appears in expanded
 * big-text style, and a tap opens MainActivity. A refreshed token is written to the private
 * "sscgkpref" preferences under "tokenstring", together with a "newtoken" flag set to true.
 */
package com.tordevio.judiciarypracticeset;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import c.d.a.AppHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;
import java.util.Random;

public class MyFCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        putNotification(message);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        SharedPreferences pref = this.getSharedPreferences("sscgkpref", MODE_PRIVATE);
        // apply() writes both keys in one asynchronous edit, so the flag and the token are stored
        // together.
        pref.edit().putBoolean("newtoken", true).putString("tokenstring", token).apply();
    }

    public void putNotification(RemoteMessage message){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, AppHelper.CHANNEL_FID);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        // requireNonNull turns a null from getNotification() into a NullPointerException here. The
        // unchecked getNotification() call below relies on this check.
        builder.setContentText(Objects.requireNonNull(message.getNotification()).getTitle());
        final int recordId = 0;
        Intent activityIntent = new Intent(this, MainActivity.class);
        // Request code 0 with an unchanged intent means all messages share one PendingIntent,
        // which is updated, so earlier notifications still open the app.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, recordId, activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        // The collapsed notification shows only the title as text; expanding it reveals the full
        // body.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message.getNotification().getBody());
        builder.setStyle(style);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSmallIcon(R.drawable.ic_stat_notification);
        // The channel id already given to the builder is set again here.
        builder.setChannelId(AppHelper.CHANNEL_FID);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // A random id gives each message its own notification instead of replacing the last one.
        notificationManager.notify(new Random().nextInt(), builder.build());
    }
}
