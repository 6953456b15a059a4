/*
 * Tests the rating prompt by writing a launch count into the app's shared preferences, starting
 * MainActivity and checking the dialog it shows. The tests expect a prompt when the stored count
 * was 2, 9 or 14, and none when it was 1 or 8. They also expect rating and feedback to set
 * "dontshowagain", while "later" leaves it unset.
 */
package pelletix.com.surpriseeggsgirls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import app.related.RelatedAppLoader;

@RunWith(RobolectricTestRunner.class)
public class RaterTest {

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ratersurpriseeggsgirls", Context.MODE_PRIVATE);
    MainActivity activity;

    @Before
    public void pointAtThisMachine() {
        // Sends the related-app download to a port on this machine, so a test run makes no outside
        // request.
        RelatedAppLoader.relatedAppsUrl = "http://127.0.0.1:9/RelatedApps.json";
    }

    /** Starts the app after the given number of launches and gives the dialog it shows, if any. */
    Dialog launchAfter(long launches) {
        // commit() writes synchronously, so the activity reads this count when it starts.
        prefs.edit().putLong("launch_count", launches).commit();
        // Clears earlier dialogs, so getLatestDialog returns null when this launch shows none.
        ShadowDialog.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theThirdLaunchPromptsAndRateStopsThePrompt() {
        assertNull(launchAfter(1));
        Dialog dialog = launchAfter(2);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=pelletix.com.surpriseeggsgirls",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        // With "dontshowagain" set, even the launch after 9, which otherwise prompts, shows
        // nothing.
        assertNull(launchAfter(9));
        // The count stays at 9, so once the user has opted out, a launch no longer increases it.
        assertEquals(9, prefs.getLong("launch_count", 0));
    }

    @Test
    public void sendFeedbackOffersAnEmailWithTheDeviceDetails() {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G9");
        launchAfter(14).findViewById(R.id.btnSendFeedback).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@feedback.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback on Surprise Eggs Girls", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The manufacturer is set in lowercase but expected capitalised, so the body must
        // capitalise it after the "Device information" heading.
        assertTrue(text, text.endsWith("Device information\n\n\nDevice: Samsung SM-G9\nAndroid version: "
                + android.os.Build.VERSION.RELEASE + "\nApp version: 1.0"));
        // Sending feedback also stops later prompts.
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void laterOnlyClosesAndTheTenthLaunchPromptsAgain() {
        Dialog dialog = launchAfter(2);
        dialog.findViewById(R.id.btnRemindMeLater).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.contains("dontshowagain"));
        // After "later", the launch after 8 stays silent, but the launch after 9 prompts again.
        assertNull(launchAfter(8));
        assertTrue(launchAfter(9).isShowing());
    }
}
