/*
 * Holds a space-joined name/version string, built once from a set of library versions, together
 * with a VersionRegistry.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

public class LibraryInfo implements LibraryProvider {
    public final String libraryString;
    public final VersionRegistry registry;

    /**
     * Joins the entries as "name/version", separated by spaces.
     */
    public static String buildLibraryString(Set<BaseLibraryVersion> libraryVersions) {
        // For entries (a, 1) and (b, 2) this yields a/1 b/2, in the set's iteration order; an
        // empty set yields an empty string.
        StringBuilder builder = new StringBuilder();
        Iterator<BaseLibraryVersion> iterator = libraryVersions.iterator();
        while (iterator.hasNext()) {
            BaseLibraryVersion ver = iterator.next();
            // Each element must be a LibraryVersion; any other BaseLibraryVersion fails with
            // ClassCastException.
            builder.append(((LibraryVersion) ver).libraryName).append('/').append(((LibraryVersion) ver).version);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public LibraryInfo(Set<BaseLibraryVersion> libraryVersions, VersionRegistry registry) {
        this.libraryString = buildLibraryString(libraryVersions);
        this.registry = registry;
    }
}
