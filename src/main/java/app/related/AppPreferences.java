/*
 * Pairs a context with one preferences file and hands out that file's editor;
 * RelatedAppLoader.fetch stores the downloaded list through edit and commits it with apply.
 */
package app.related;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives editors of the related apps' preferences.
 */
public class AppPreferences {

    public final Context context;
    public final SharedPreferences preferences;

    public AppPreferences(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
