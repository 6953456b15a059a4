/*
 * Declares no members; implementing it adds no methods to a class.
 */
package app.marker;

public interface Marker {
}
