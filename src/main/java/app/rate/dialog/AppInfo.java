package app.rate.dialog;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version as the package manager gives it.
 */
public final class AppInfo {

    /**
     * The version name from the manifest, or "" when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
