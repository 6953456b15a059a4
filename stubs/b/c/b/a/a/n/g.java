package b.c.b.a.a.n;

/**
 * Stand-in for the mobile ads native app-install ad: b() its headline, c() its star rating; a_2
 * is told when one has loaded.
 */
public abstract class g {

    public abstract CharSequence b();

    public abstract Double c();

    public interface a_2 {
        void a(g ad);
    }
}
