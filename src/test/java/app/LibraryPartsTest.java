/*
 * Robolectric checks of several library pieces. They cover how DataCollectionConfig settles the
 * data collection flag from a stored preference, the app manifest and a default, and Token's value
 * equality. They also cover how LibraryVersionComponent builds a LibraryInfo from the versions a
 * component container returns. Each test builds its own objects, except VersionRegistry, which is
 * one process-wide instance.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.firebase.components.ComponentContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.DataCollectionConfig;
import app.settings.Token;
import app.version.BaseLibraryVersion;
import app.version.LibraryInfo;
import app.version.LibraryVersion;
import app.version.LibraryVersionComponent;
import app.version.VersionRegistry;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * The same key names the manifest meta-data entry and the stored preference.
     */
    static final String FLAG = "firebase_data_collection_default_enabled";

    /**
     * A new config is built on each call, so each assertion sees the current manifest and
     * preference state; "app" is the persistence key that ends the preference file's name used
     * below.
     */
    boolean dataCollection() {
        return new DataCollectionConfig(RuntimeEnvironment.getApplication(), "app", null).dataCollectionEnabled.get();
    }

    @Test
    public void theStoredFlagWinsThenTheManifestThenTrue() {
        Context context = RuntimeEnvironment.getApplication();
        // With no meta-data and nothing stored, the flag defaults to true.
        assertTrue(dataCollection());

        Bundle metaData = new Bundle();
        metaData.putBoolean(FLAG, false);
        // The shadow package manager lets the test change the installed app's manifest meta-data
        // in place.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertFalse(dataCollection());

        // A value stored in device-protected storage, in the file whose name ends with ":app",
        // overrides the manifest's false.
        context.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:app", 0).edit()
                .putBoolean(FLAG, true).commit();
        assertTrue(dataCollection());
    }

    @Test
    public void tokensAreEqualByTheirString() {
        assertEquals(new Token("abc"), new Token("abc"));
        assertEquals(new Token("abc").hashCode(), new Token("abc").hashCode());
        assertEquals(new Token(null), new Token(null));
        assertEquals(new Token(null).hashCode(), new Token(null).hashCode());
        assertNotEquals(new Token("abc"), new Token("abd"));
        assertNotEquals(new Token(null), new Token("abc"));
        // Equality also needs the other object to be a Token; a String holding the same text is
        // not equal.
        assertNotEquals(new Token("abc"), "abc");
        assertEquals("Token{token=abc}", new Token("abc").toString());
    }

    @Test
    public void libraryInfoJoinsTheContainersVersions() {
        Set<BaseLibraryVersion> versions = new LinkedHashSet<>(List.of(new LibraryVersion("core", "1.0"), new LibraryVersion("auth", "2")));
        // The proxy answers setOf(BaseLibraryVersion.class) with the two versions and any other
        // call with an empty set, so the factory sees only those libraries.
        ComponentContainer container = (ComponentContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ComponentContainer.class},
                (proxy, method, args) -> method.getName().equals("setOf") && args[0] == BaseLibraryVersion.class ? versions : Set.of());
        LibraryInfo info = (LibraryInfo) LibraryVersionComponent.INSTANCE.create(container);
        // Each entry becomes name/version, and the entries are joined with spaces in the
        // LinkedHashSet's insertion order.
        assertEquals("core/1.0 auth/2", info.libraryString);
        assertSame(VersionRegistry.getInstance(), info.registry);

        assertEquals("Null libraryName", assertThrows(NullPointerException.class, () -> new LibraryVersion(null, "1")).getMessage());
        assertEquals("Null version", assertThrows(NullPointerException.class, () -> new LibraryVersion("core", null)).getMessage());
        assertEquals(new LibraryVersion("core", "1.0"), new LibraryVersion("core", "1.0"));
        assertNotEquals(new LibraryVersion("core", "1.0"), new LibraryVersion("core", "2"));

        assertSame(VersionRegistry.getInstance(), VersionRegistry.getInstance());
        Set<BaseLibraryVersion> libraries = VersionRegistry.getInstance().getLibraries();
        // The registry's set is read-only: adding throws instead of changing it.
        assertThrows(UnsupportedOperationException.class, () -> libraries.add(new LibraryVersion("x", "1")));
    }
}
