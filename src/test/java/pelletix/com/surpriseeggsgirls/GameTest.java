/*
 * Robolectric tests of the egg game in MainActivity. They cover the level one board and the
 * reminders, unwrapping an egg tap by tap into a toy, moving on to the next egg, levelling up, and
 * the banner and interstitial ads. Helpers read what a view shows and which sound played as
 * resource entry names, so assertions compare names such as "unwrap_2". Each test starts a fresh
 * activity through controller, whose lifecycle adsAroundTheGame also drives.
 */
package pelletix.com.surpriseeggsgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.related.RelatedAppLoader;
import pelletix.com.surpriseeggsgirls.MainActivity.EggType;
import pelletix.com.surpriseeggsgirls.main.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // Sends the related apps fetch made at startup to a local address instead of the network.
        RelatedAppLoader.relatedAppsUrl = "http://127.0.0.1:9/RelatedApps.json";
        // Gives every sound a 100 ms length and no preparation delay, so the shadow player can
        // prepare the raw resources the game plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    String name(int resId) {
        return activity.getResources().getResourceEntryName(resId);
    }

    /**
     * The drawable a view shows. The big view gets it from Glide, which loads it on its own
     * threads and keeps the request, naming the drawable as its model, on the view.
     */
    String shown(View view) throws InterruptedException {
        Request request = (Request) view.getTag(R.id.glide_custom_view_target_tag);
        if (request == null) {
            return name(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
        }
        // Up to 2000 rounds of idling the main looper and sleeping 5 ms, about ten seconds in all,
        // for Glide to deliver the drawable.
        for (int i = 0; i < 2000 && !request.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull(((ImageView) view).getDrawable());
        // Takes the digits after "[model=" in the request's text as the drawable's resource id.
        return name(Integer.parseInt(request.toString().replaceAll(".*\\[model=(\\d+),.*", "$1")));
    }

    String sound() {
        // Reads the player SoundPlayer created last, since it releases the earlier ones.
        return name(shadowOf(activity.soundHelper.player).getSourceResId());
    }

    View egg(int n) {
        // Eggs are numbered from 1, but eggButtonIds is indexed from 0.
        return activity.findViewById(activity.eggButtonIds[n - 1]);
    }

    void tap() {
        activity.mainEggView.performClick();
    }

    /**
     * Selecting the egg and six taps finish it: four unwrap steps, a fifth tap that shows the toy,
     * and a sixth that puts the toy on the egg's button.
     */
    void open(int n) {
        egg(n).performClick();
        for (int i = 0; i < 6; i++) {
            tap();
        }
    }

    String prefix(int n) {
        // The lower-cased type name starts each egg image name, e.g. "kinder" in "kinder_egg_1".
        return activity.eggTypes[n - 1].name().toLowerCase();
    }

    Map<EggType, Integer> mix() {
        Map<EggType, Integer> count = new HashMap<>();
        for (EggType type : activity.eggTypes) {
            count.merge(type, 1, Integer::sum);
        }
        return count;
    }

    @Test
    public void startShowsTheLevelOneBoardAndSetsFourReminders() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        for (int i = 1; i <= 20; i++) {
            assertEquals(String.valueOf(i), egg(i).getTag());
            assertEquals(prefix(i) + "_egg", shown(egg(i)));
        }
        // Level one is twenty eggs, five of each of four types.
        assertEquals(Map.of(EggType.Balerina, 5, EggType.Butterfly, 5, EggType.Animal, 5, EggType.Kinder, 5), mix());
        assertEquals(prefix(1) + "_egg_1", activity.currentImageName);
        assertEquals(prefix(1) + "_egg_1", shown(activity.mainEggView));

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        long[] days = new long[alarms.size()];
        for (int i = 0; i < days.length; i++) {
            // Rounds each trigger's distance from now to whole days.
            days[i] = Math.round((alarms.get(i).getTriggerAtMs() - System.currentTimeMillis()) / (double) AlarmManager.INTERVAL_DAY);
        }
        Arrays.sort(days);
        // Four reminders, at 1, 3, 5 and 7 days.
        assertEquals("[1, 3, 5, 7]", Arrays.toString(days));
    }

    @Test
    public void aClosedEggGoesToStepOneAnOpenedOneBeeps() throws InterruptedException {
        egg(7).performClick();
        assertEquals(7, activity.selectedEgg);
        assertEquals(prefix(7) + "_egg_1", shown(activity.mainEggView));

        open(7);
        egg(2).performClick();
        // An opened egg beeps and animates instead of being selected again, so the selection stays
        // on egg 2.
        egg(7).performClick();
        assertTrue(sound().startsWith("beep_"));
        assertNotNull(egg(7).getAnimation());
        assertEquals(2, activity.selectedEgg);
        assertEquals(prefix(2) + "_egg_1", shown(activity.mainEggView));
        tap();
        assertEquals(prefix(2) + "_egg_2", shown(activity.mainEggView));
    }

    @Test
    public void tapsUnwrapTheEggAndTheToyGoesOnItsButton() throws InterruptedException {
        egg(4).performClick();
        // Steps 4 and 5 use images without the type prefix, unlike steps 2 and 3.
        String[] steps = {prefix(4) + "_egg_2", prefix(4) + "_egg_3", "egg_4", "egg_5"};
        for (int i = 0; i < 4; i++) {
            tap();
            assertEquals(steps[i], shown(activity.mainEggView));
            assertEquals("unwrap_" + (i + 1), sound());
        }
        // The fifth tap shows a toy from the egg type's list with the open sound, shrinks the view
        // to 0.6 and starts the effect rotation.
        tap();
        String toy = shown(activity.mainEggView);
        assertTrue(toy, Arrays.asList(toysOf(activity.eggTypes[3])).contains(toy));
        assertEquals("open_egg", sound());
        assertEquals(View.VISIBLE, activity.eggBackView.getVisibility());
        assertEquals(View.VISIBLE, activity.eggFrontView.getVisibility());
        assertEquals(0.6f, activity.mainEggView.getScaleX(), 0);
        assertSame(activity.rotateAnimation, activity.effectView.getAnimation());
        // The egg does not count as opened yet; eggOpened is indexed from 0, so egg 4 is index 3.
        assertFalse(activity.eggOpened[3]);

        // The sixth tap restores the scale, hides the back and front views, puts the small toy
        // image on the egg's button and records the toy as unlocked.
        tap();
        assertEquals(toy, shown(activity.mainEggView));
        assertEquals(1f, activity.mainEggView.getScaleX(), 0);
        assertEquals(View.GONE, activity.eggBackView.getVisibility());
        assertEquals(View.GONE, activity.eggFrontView.getVisibility());
        assertEquals(toy + "_small", shown(egg(4)));
        assertTrue(activity.eggOpened[3]);
        assertEquals(List.of(toy), activity.unlockedNames);
    }

    String[] toysOf(EggType type) {
        switch (type) {
            case Balerina: return activity.balerinaToys;
            case Butterfly: return activity.butterflyToys;
            case Animal: return activity.animalToys;
            default: return activity.kinderToys;
        }
    }

    @Test
    public void theThirdTapOnTheToyMovesToAClosedEgg() throws InterruptedException {
        open(1);
        String toy = activity.currentImageName;
        // While the toy is shown, the next two taps only play a toy sound and animate the view.
        for (int i = 0; i < 2; i++) {
            tap();
            assertTrue(sound().startsWith("toy_sound_"));
            assertNotNull(activity.mainEggView.getAnimation());
            assertEquals(toy, activity.currentImageName);
        }
        assertNotNull(activity.effectView.getAnimation());
        // The third tap selects an egg not yet opened, shows its first step and stops the effect
        // rotation.
        tap();
        int next = activity.selectedEgg;
        assertFalse(activity.eggOpened[next - 1]);
        assertEquals(prefix(next) + "_egg_1", shown(activity.mainEggView));
        assertNull(activity.effectView.getAnimation());
    }

    @Test
    public void theLastEggOfABoardLevelsUp() throws InterruptedException {
        for (int n = 1; n <= 20; n++) {
            open(n);
        }
        // Opening all twenty eggs raises the level to 2 and shows a popup.
        assertEquals(2, activity.level);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's button closes it and lays out the level two board, with a new background and
        // six Loops and six Kids among the twenty eggs.
        popup.getContentView().findViewById(R.id.btnStartAgain).performClick();
        assertFalse(popup.isShowing());
        View board = activity.findViewById(R.id.activity_main);
        assertEquals("lvl6bg", name(shadowOf(board.getBackground()).getCreatedFromResId()));
        assertEquals(Map.of(EggType.Balerina, 2, EggType.Butterfly, 2, EggType.Loops, 6, EggType.Kinder, 2,
                EggType.Kids, 6, EggType.Animal, 2), mix());
        assertFalse(activity.eggOpened[0]);
        assertTrue(shown(activity.mainEggView).endsWith("_egg_1"));

        // After forcing level 10 and rebuilding the board, finishing it wraps the level back to 1
        // and starts Completed.
        activity.level = 10;
        MainActivity.resetBoard(activity);
        for (int n = 1; n <= 20; n++) {
            open(n);
        }
        assertEquals(1, activity.level);
        assertEquals(Completed.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts the failure lines logged under "google ads" for one ad kind; the test uses these
     * counts as the number of requests made.
     */
    int adFailures(String adKind) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("google ads")) {
            count += item.msg.startsWith(adKind + " Ad Failed to load") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void adsAroundTheGame() {
        ViewGroup adView = activity.findViewById(R.id.adView);
        View banner = activity.bannerAd;
        assertSame(adView, banner.getParent());
        // One failure is logged already, from the banner requested in onCreate.
        assertEquals(1, adFailures("Banner"));

        // After 45 s the banner is replaced: the old one is detached, and a new one takes its
        // place and makes a second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertNull(banner.getParent());
        assertNotSame(banner, activity.bannerAd);
        assertSame(adView, activity.bannerAd.getParent());
        assertEquals(2, adFailures("Banner"));

        for (int n = 1; n <= 9; n++) {
            open(n);
        }
        // Nine opened eggs request no interstitial; the tenth requests one.
        assertEquals(0, adFailures("Interstitial"));
        open(10);
        assertEquals(1, adFailures("Interstitial"));

        banner = activity.bannerAd;
        // While the activity is paused, the banner is not replaced, even after 90 s.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertSame(banner, activity.bannerAd);
        // Stopping and destroying the activity detaches the banner and empties the eggView
        // container.
        controller.stop().destroy();
        assertNull(banner.getParent());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.eggView)).getChildCount());
    }
}
