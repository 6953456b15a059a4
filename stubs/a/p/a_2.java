package a.p;

import android.content.Context;

/**
 * Stand-in for the multidex installer. Android 5 and later load every dex file of the app
 * themselves, and so does the JVM with its class path, so nothing is left to do here.
 */
public final class a_2 {

    public static void b(Context context) {
    }
}
