package b.c.b.a.a;

/**
 * Stand-in for the mobile ads listener: a(int) is told the error code of a request that brought
 * no ad.
 */
public abstract class b_2 {
    /** The error code of a request that the ad service answered with no ad. */
    public static final int NO_FILL = 3;

    public void a(int errorCode) {
    }
}
