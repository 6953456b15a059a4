package b.c.b.a.a;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the mobile ads banner view. The stand-in ad service answers every request with no
 * fill, so the view stays empty; a() releases it and takes it off the screen, b() and c() pause
 * and resume it, with nothing playing.
 */
public class e extends FrameLayout {
    private b_2 listener;

    public e(Context context) {
        super(context);
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(b.c.b.a.a.m.c_2 request) {
        if (listener != null) {
            listener.a(b_2.NO_FILL);
        }
    }

    public void a() {
        listener = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void b() {
    }

    public void c() {
    }
}
