/*
 * Installs multidex support as the app process attaches its context, so classes from secondary dex
 * files can load later.
 */
package pelletix.com.surpriseeggsgirls.main;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class MyApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after the super call so that the base context is already attached.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
