/*
 * Keeps one lazily created shared registry that holds a set of library versions.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This class abstracts out the job of tracking Library version registrations.
 */
public class VersionRegistry {
    /**
     * Volatile, so the unlocked first read in getInstance sees a fully built registry.
     */
    public static volatile VersionRegistry instance;
    public final Set<BaseLibraryVersion> libraries = new HashSet<>();

    public static VersionRegistry getInstance() {
        VersionRegistry local = instance;
        if (local == null) {
            synchronized (VersionRegistry.class) {
                local = instance;
                // Checked again under the lock, so two racing callers create only one registry.
                if (local == null) {
                    local = new VersionRegistry();
                    instance = local;
                }
            }
        }
        return local;
    }

    public Set<BaseLibraryVersion> getLibraries() {
        Set<BaseLibraryVersion> unmodifiableSet;
        synchronized (this.libraries) {
            // Returns a read-only view over the live set, so later additions show through it.
            unmodifiableSet = Collections.unmodifiableSet(this.libraries);
        }
        return unmodifiableSet;
    }
}
