package b.c.b.a.h.a;

import android.content.Context;

/**
 * Stand-in for the mobile ads client: i.b_4 makes native ad loader builders.
 */
public class gv1 {
    public static final gv1 i = new gv1();
    public final a_2 b_4 = new a_2();

    public static class a_2 {
        public nv1 a(Context context, String adUnitId, v7 adapterCreator) {
            return new nv1();
        }
    }
}
