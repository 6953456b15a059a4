package b.c.b.a.h.a;

/**
 * Stand-in for the mobile ads mediation adapter creator.
 */
public class v7 {
}
