package pelletix.com.surpriseeggsgirls.main;

import a.p.a_2;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so this application already has its base context
        // when passed.
        a_2.b(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
