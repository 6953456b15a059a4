package b.c.b.a.a.m;

/**
 * Stand-in for the mobile ads request, made from its builder a_2.
 */
public class c_2 {

    public c_2(a_2 builder, Object extras) {
    }

    public static class a_2 {
    }
}
