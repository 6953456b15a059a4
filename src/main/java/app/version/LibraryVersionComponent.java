package app.version;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory<Object> {
    public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

    @Override
    public Object create(ComponentContainer container) {
        // Builds LibraryInfo from the set the container returns for BaseLibraryVersion.class plus
        // the shared registry.
        return new LibraryInfo(container.setOf(BaseLibraryVersion.class), VersionRegistry.getInstance());
    }
}
