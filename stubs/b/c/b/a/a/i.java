package b.c.b.a.a;

import android.content.Context;

/**
 * Stand-in for the mobile ads interstitial. The stand-in ad service answers every request with no
 * fill, so nothing is ever shown.
 */
public class i {
    private b_2 listener;

    public i(Context context) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(b.c.b.a.a.m.c_2 request) {
        if (listener != null) {
            listener.a(b_2.NO_FILL);
        }
    }
}
