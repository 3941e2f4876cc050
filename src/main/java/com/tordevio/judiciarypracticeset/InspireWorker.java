/*
 * Posts a notification showing a randomly chosen entry from the quotes string array, loaded under
 * the "hi" locale, and then schedules itself again. doWork builds the notification first. It then
 * enqueues a one-time request for this class under the unique name AppHelper.CHANNEL_FID with
 * REPLACE, so any pending run under that name is replaced and each run comes 16 hours after the
 * previous one.
 */
package com.tordevio.judiciarypracticeset;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import c.d.a.AppHelper;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Worker} class that displays a notification periodically.
 */
public class InspireWorker extends Worker {

    public InspireWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params
    ) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        putNotification(getApplicationContext());

        // Schedule the next run of this worker in 16 hours
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(InspireWorker.class).setInitialDelay(16,TimeUnit.HOURS).build();
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(AppHelper.CHANNEL_FID, ExistingWorkPolicy.REPLACE,workRequest);
        // Success is reported only after the next run has been enqueued.
        return Result.success();
    }

    public void putNotification(Context context){
        // The configuration is switched to the "hi" locale and a new context is built from it, so
        // the quotes come from that locale's resources. Locale.setDefault also changes the default
        // locale for the whole process.
        Configuration config = context.getResources().getConfiguration();
        Locale locale = new Locale("hi");
        config.setLocale(locale);
        Locale.setDefault(locale);
        context= context.createConfigurationContext(config);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, AppHelper.CHANNEL_FID);
        builder.setAutoCancel(true);
        String[] quotes =context.getResources().getStringArray(R.array.quotes);
        // nextInt(length) picks an index from 0 to length minus one; an empty array would make
        // nextInt throw IllegalArgumentException.
        builder.setContentText(quotes[new Random().nextInt(quotes.length)]);
        final int recordId = 0;
        Intent activityIntent = new Intent(context, MainActivity.class);
        // A fixed request code with an unchanged intent lets every notification share one
        // PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, recordId, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSmallIcon(R.drawable.ic_stat_notification);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // A random id posts each notification separately instead of replacing the previous one.
        notificationManager.notify(new Random().nextInt(), builder.build());
    }

}
