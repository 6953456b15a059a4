package app.rate.dialog;

import android.app.Activity;

/**
 * Gives FeedbackEmailListener the activity to send the feedback email from and formats the
 * device name for it.
 */
public final class FeedbackHelper {

    public final Activity activity;

    public FeedbackHelper(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Capitalizes the first letter, e.g. "samsung" gives "Samsung"; null or empty gives "".
     */
    public String formatDeviceName(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
