package b.c.b.a.d.q;

import android.util.Log;

/**
 * Stand-in for the Play services logging helper: logs a failure with its cause.
 */
public final class d {

    public static void c(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }

    public static void d(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
