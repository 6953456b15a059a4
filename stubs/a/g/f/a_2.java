package a.g.f;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the support library's context helper: tells whether a context is device-protected
 * storage.
 */
public final class a_2 {

    public static boolean b(Context context) {
        return Build.VERSION.SDK_INT >= 24 && context.isDeviceProtectedStorage();
    }
}
