package b.c.b.a.a;

import android.content.Context;

import b.c.b.a.h.a.nv1;

/**
 * Stand-in for the mobile ads native ad loader. The stand-in ad service answers every request at
 * once with no fill, so it is never loading.
 */
public class c_2 {
    private final nv1 loader;

    public c_2(Context context, nv1 loader) {
        this.loader = loader;
    }

    public boolean a() {
        return false;
    }

    public void a(b.c.b.a.a.m.c_2 request) {
        loader.a(request);
    }
}
