package app.version;

import b.c.c.l.h;
import app.version.e;

public final class LibraryVersionComponent implements h {
    public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

    @Override
    public Object a(b.c.c.l.a_2 container) {
        // Builds LibraryInfo from the set the container returns for e.class plus the shared
        // registry.
        return new LibraryInfo(container.c(e.class), VersionRegistry.getInstance());
    }
}
