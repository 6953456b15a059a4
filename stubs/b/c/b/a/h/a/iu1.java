package b.c.b.a.h.a;

/**
 * Stand-in for the mobile ads wrapper that hands the service's answers to an ad listener.
 */
public class iu1 {
    private final b.c.b.a.a.b_2 listener;

    public iu1(b.c.b.a.a.b_2 listener) {
        this.listener = listener;
    }

    public void a(int errorCode) {
        listener.a(errorCode);
    }
}
