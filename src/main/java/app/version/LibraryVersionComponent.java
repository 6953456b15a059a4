package app.version;

import b.c.c.l.h;

public final class LibraryVersionComponent implements h {
    public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

    @Override
    public Object a(b.c.c.l.a_2 container) {
        // Builds LibraryInfo from the set the container returns for BaseLibraryVersion.class plus
        // the shared registry.
        return new LibraryInfo(container.c(BaseLibraryVersion.class), VersionRegistry.getInstance());
    }
}
