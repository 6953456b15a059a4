package b.c.b.a.h.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

/**
 * Stand-in for the mobile ads native app-install ad as the service delivers it: a gives its call
 * to action, c its icon. The stand-in service fills no request, so none is ever made.
 */
public abstract class e0 extends b.c.b.a.a.n.g {
    public a0 a;
    public b0 c;

    public interface a0 {
        CharSequence t() throws RemoteException;
    }

    public static class b0 {
        public Drawable b_4;
    }
}
