/*
 * Declares no members; LibraryInfo is one implementation of it.
 */
package app.version;

public interface LibraryProvider {
}
