package b.c.b.a.h.a;

import android.os.RemoteException;

/**
 * Stand-in for the mobile ads native ad loader builder, which F0() also makes the loader: it
 * answers every request with no fill through the ad listener.
 */
public class nv1 {
    private iu1 adListener;

    /** No ad ever loads, so the ad-loaded listener is never called. */
    public void a(s1 adLoadedListener) throws RemoteException {
    }

    public void a(iu1 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public nv1 F0() throws RemoteException {
        return this;
    }

    public void a(b.c.b.a.a.m.c_2 request) {
        if (adListener != null) {
            adListener.a(b.c.b.a.a.b_2.NO_FILL);
        }
    }
}
