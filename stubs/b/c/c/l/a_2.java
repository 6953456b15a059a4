package b.c.c.l;

import java.util.Set;

/**
 * Stand-in for the Firebase common component container, handed in by the component runtime:
 * gives every registered component of a type.
 */
public interface a_2 {
    <T> Set<T> c(Class<T> type);
}
