package app.version;

/**
 * The abstract base of LibraryVersion: the type under which the component container gives the
 * library versions.
 */
public abstract class BaseLibraryVersion {
}
