package pelletix.com.surpriseeggsgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.related.RelatedAppLoader;
import pelletix.com.surpriseeggsgirls.MainActivity.EggType;
import pelletix.com.surpriseeggsgirls.main.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    MainActivity activity;

    @Before
    public void start() {
        RelatedAppLoader.relatedAppsUrl = "http://127.0.0.1:9/RelatedApps.json";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    int shownResId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheLevelOneBoardAndSetsFourReminders() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Map<EggType, Integer> count = new HashMap<>();
        for (int i = 0; i < 20; i++) {
            EggType type = activity.eggTypes[i];
            count.merge(type, 1, Integer::sum);
            ImageView egg = activity.findViewById(activity.eggButtonIds[i]);
            assertEquals(String.valueOf(i + 1), egg.getTag());
            String name = activity.getResources().getResourceEntryName(shownResId(egg));
            assertEquals(type.name().toLowerCase() + "_egg", name);
        }
        assertEquals(Map.of(EggType.Balerina, 5, EggType.Butterfly, 5, EggType.Animal, 5, EggType.Kinder, 5), count);
        String step1 = activity.eggTypes[0].name().toLowerCase() + "_egg_1";
        assertEquals(step1, activity.currentImageName);
        assertEquals(activity.getDrawableId(step1), shownResId(activity.mainEggView));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(4, scheduled.size());
        long day = AlarmManager.INTERVAL_DAY, now = System.currentTimeMillis();
        long[] days = new long[4];
        for (int i = 0; i < 4; i++) {
            days[i] = Math.round((scheduled.get(i).getTriggerAtMs() - now) / (double) day);
        }
        java.util.Arrays.sort(days);
        assertEquals("[1, 3, 5, 7]", java.util.Arrays.toString(days));
    }
}
