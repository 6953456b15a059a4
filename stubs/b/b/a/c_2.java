package b.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the image loader's entry point: a(Context) gives a loader, a(int) a request for a
 * drawable resource.
 */
public class c_2 {

    public static c_2 a(Context context) {
        return new c_2();
    }

    public j<Drawable> a(int resId) {
        return new j<>(resId);
    }
}
