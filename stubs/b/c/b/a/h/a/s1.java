package b.c.b.a.h.a;

/**
 * Stand-in for the mobile ads wrapper around an app-install-ad-loaded listener.
 */
public class s1 {

    public s1(b.c.b.a.a.n.g.a_2 listener) {
    }
}
