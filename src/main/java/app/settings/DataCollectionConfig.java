/*
 * Works out whether data collection starts enabled. The flag is read first from a preferences file
 * keyed by persistenceKey, then from the app's manifest meta-data, and defaults to true. On API 24
 * and later the preferences live in device-protected storage.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollectionConfig {
    private static final String ENABLED_DEFAULT_PROPERTY = "firebase_data_collection_default_enabled";
    public final Context context;
    public final AtomicBoolean dataCollectionEnabled;
    public final SharedPreferences prefs;

    public DataCollectionConfig(Context context, String persistenceKey, Publisher configOptions) {
        // On API 24 and later, a context that is not already device-protected is swapped for its
        // device-protected counterpart, so the preferences can be read before the user unlocks the
        // device.
        this.context = (Build.VERSION.SDK_INT < 24 || ContextCompat.isDeviceProtectedStorage(context)) ? context : Build.VERSION.SDK_INT >= 24 ? context.createDeviceProtectedStorageContext() : null;
        // Each persistenceKey gets its own file; for example, key x reads
        // com.google.firebase.common.prefs:x.
        this.prefs = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        boolean defaultValue = true;
        // A stored preference wins; otherwise fall back to the manifest meta-data
        if (this.prefs.contains(ENABLED_DEFAULT_PROPERTY)) {
            defaultValue = this.prefs.getBoolean(ENABLED_DEFAULT_PROPERTY, true);
        } else {
            try {
                PackageManager pm = this.context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo info = pm.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                    // Missing application info, missing meta-data, or meta-data without the key
                    // all keep true, and so does an unknown package name.
                    if (!(info == null || info.metaData == null || !info.metaData.containsKey(ENABLED_DEFAULT_PROPERTY))) {
                        defaultValue = info.metaData.getBoolean(ENABLED_DEFAULT_PROPERTY);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        this.dataCollectionEnabled = new AtomicBoolean(defaultValue);
    }
}
