package b.c.c.m;

/**
 * Stand-in for the Firebase common event publisher that the component runtime hands to
 * DataCollectionConfig; nothing here calls it.
 */
public interface c_2 {
}
