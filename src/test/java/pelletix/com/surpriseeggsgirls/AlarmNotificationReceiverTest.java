/*
 * Robolectric tests of the reminder. Starting MainActivity schedules alarms, and firing one makes
 * AlarmNotificationReceiver post notification 1100 on the "default" channel, with the app title
 * and one of five messages. pickMessage is also sampled to see that all five messages come up.
 */
package pelletix.com.surpriseeggsgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.related.RelatedAppLoader;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationReceiverTest {

    /**
     * The five texts the receiver may show; both tests compare against this set.
     */
    static final Set<String> MESSAGES = Set.of("Get new surprise toy today!", "What's hidden inside?",
            "Eggs with a surprise!", "Get ready for fun!", "Who like to open eggs?");

    @Test
    public void theAppsAlarmPostsTheReminder() throws Exception {
        // Sends the related apps fetch to a local address instead of the network; a failed fetch
        // is only printed.
        RelatedAppLoader.relatedAppsUrl = "http://127.0.0.1:9/RelatedApps.json";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Sends the PendingIntent of the earliest scheduled alarm, as the system would when it
        // fires.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        // The broadcast is delivered on the main looper, so the looper must run before the
        // notification can be read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getNotification(1100);
        assertEquals("default", notification.getChannelId());
        assertEquals("default", notificationManager.getNotificationChannel("default").getId());
        assertEquals("Surprise Eggs Girls", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(MESSAGES.contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        assertEquals(R.mipmap.notif_egg_girl, notification.getSmallIcon().getResId());
        // Auto-cancel: tapping the notification dismisses it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void everyMessageIsDrawn() {
        Set<String> drawn = new HashSet<>();
        for (int i = 0; i < 500; i++) {
            // If each pick is equally likely, one given message is missed in 500 draws with chance
            // 0.8^500, about 3e-49.
            drawn.add(new AlarmNotificationReceiver().pickMessage());
        }
        assertEquals(MESSAGES, drawn);
    }
}
