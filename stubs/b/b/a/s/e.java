package b.b.a.s;

/**
 * Stand-in for the image loader's request options (size and disk cache strategy).
 */
public class e {

    public e a(int width, int height) {
        return this;
    }

    public e a(b.b.a.o.n.j diskCacheStrategy) {
        return this;
    }
}
