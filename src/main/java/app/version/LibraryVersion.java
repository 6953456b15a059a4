/*
 * Holds a non-null library name and version and compares instances by both fields.
 */
package app.version;

/**
 * This class represents an immutable piece of data that associates a library name with the version of that library.
 */
public final class LibraryVersion extends BaseLibraryVersion {

    public final String libraryName;

    public final String version;

    /**
     * A null libraryName is rejected before version is checked, so when both are null the message
     * names libraryName.
     */
    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
            } else {
                throw new NullPointerException("Null version");
            }
        }
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any BaseLibraryVersion passes this test but is then cast to LibraryVersion, so another
        // subtype throws ClassCastException rather than returning false.
        if (obj instanceof BaseLibraryVersion) {
            if (!this.libraryName.equals(((LibraryVersion) obj).libraryName) || !this.version.equals(((LibraryVersion) obj).version)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Mixes the two hashes with the multiplier 1000003, so equal names and versions always
        // give equal hashes, which keeps it consistent with equals.
        return (((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        sb.append(this.version);
        sb.append("}");
        return sb.toString();
    }
}
