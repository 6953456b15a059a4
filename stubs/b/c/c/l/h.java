package b.c.c.l;

/**
 * Stand-in for the Firebase common component factory: makes a component from its container.
 */
public interface h {
    Object a(a_2 container);
}
