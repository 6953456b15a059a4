package a.a.k;

import b.c.b.a.d.n.q;

/**
 * Stand-in for the Play services common helpers: not-null check, null-safe equality and the
 * to-string helper.
 */
public final class w {

    public static <T> T b(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static boolean c(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static q c(Object object) {
        return new q(object);
    }
}
