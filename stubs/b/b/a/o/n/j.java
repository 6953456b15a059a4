package b.b.a.o.n;

/**
 * Stand-in for the image loader's disk cache strategies.
 */
public final class j {
    public static final j a = new j();
    public static final j b_4 = new j();
}
