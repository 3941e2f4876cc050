/*
 * Checks two notification paths: the daily quote posted by a worker that AppHelper schedules as
 * unique work, and the messages and tokens handled by MyFCMService. The worker test waits for the
 * scheduling to finish and runs the enqueued work at once. It then checks the posted notification
 * and that the work left a replacement with a new delay. The push test feeds in a RemoteMessage
 * built from a Bundle, then a new token, and checks the posted notification and the stored
 * preference.
 */
package com.tordevio.judiciarypracticeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import c.d.a.AppHelper;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily quote from InspireWorker, push messages and a new push token. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Holds the Robolectric application, taken after AppHost.start, for system services, resources
     * and shared preferences.
     */
    private Application app;

    @Before
    public void setUp() {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the work infos under the unique name AppHelper.CHANNEL_FID. get() waits on the
     * returned future, which is why the method throws Exception.
     */
    private List<WorkInfo> pending(WorkManagerImpl wm) throws Exception {
        return wm.getWorkInfosForUniqueWork(AppHelper.CHANNEL_FID).get();
    }

    @Test
    public void quoteWorkerNotifiesAndReschedules() throws Exception {
        AppHelper.getInstance(app); // app start: channel made, worker scheduled
        WorkManagerImpl wm = WorkManagerImpl.getInstance(app);
        // Scheduling is not immediate, so the loop idles up to 200 times until the unique work
        // appears; if it never appears, get(0) below fails.
        for (int i = 0; i < 200 && pending(wm).isEmpty(); i++)
            AppHost.idle();
        WorkInfo first = pending(wm).get(0);
        // The first run is enqueued with an initial delay of 8 hours, read from the stored
        // WorkSpec.
        assertEquals(TimeUnit.HOURS.toMillis(8),
                wm.getWorkDatabase().workSpecDao().getWorkSpec(first.getId().toString()).initialDelay);

        wm.startWork(first.getId().toString()); // what the system does when the delay is over
        AppHost.idle();

        // Exactly one notification must be posted, its text must be one of the R.array.quotes
        // entries, and it must sit on a channel that exists.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        List<String> quotes = Arrays.asList(app.getResources().getStringArray(R.array.quotes));
        assertTrue(quotes.contains(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));

        // After the run, exactly one entry is pending under the same unique name, with a different
        // id and the state ENQUEUED, so it is new work rather than the same request; it waits 16
        // hours.
        List<WorkInfo> next = pending(wm);
        assertEquals(1, next.size());
        assertNotEquals(first.getId(), next.get(0).getId());
        assertEquals(WorkInfo.State.ENQUEUED, next.get(0).getState());
        assertEquals(TimeUnit.HOURS.toMillis(16),
                wm.getWorkDatabase().workSpecDao().getWorkSpec(next.get(0).getId().toString()).initialDelay);
    }

    @Test
    public void pushMessageNotifiesAndNewTokenIsStored() {
        // setupService creates the service through its lifecycle, so it has a context for posting
        // notifications and for preferences.
        MyFCMService service = Robolectric.setupService(MyFCMService.class);
        Bundle data = new Bundle();
        // The bundle carries the message keys along with the title and body that the test later
        // looks for in the posted notification.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "New set published");
        data.putString("gcm.notification.body", "Contracts set 4 is out");
        service.onMessageReceived(new RemoteMessage(data));

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // The extras are checked as one string, so the test passes wherever in the extras the
        // title and body are placed.
        String shown = posted.get(0).extras.toString();
        assertTrue(shown, shown.contains("New set published") && shown.contains("Contracts set 4 is out"));

        // The new token must end up in the "sscgkpref" preferences under "tokenstring", where it
        // is read back below.
        service.onNewToken("token-1");
        SharedPreferences pref = app.getSharedPreferences("sscgkpref", Context.MODE_PRIVATE);
        assertEquals("token-1", pref.getString("tokenstring", null));
    }
}
