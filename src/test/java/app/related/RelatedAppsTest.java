/*
 * Robolectric tests of the related apps path. loadRelatedApps decides whether to fetch,
 * getRelatedApps parses what was stored, ImageFiles.downloadImages saves the images, and the
 * Completed screen shows the apps and opens them. A real HTTP server runs for each test and counts
 * requests by file name in requests, which the assertions read through requested. The loader's
 * static relatedAppsUrl and the JVM-wide https handler both send traffic to that server's port.
 */
package app.related;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pelletix.com.PelleTixApps.PelletixApps;
import pelletix.com.surpriseeggsgirls.Completed;
import pelletix.com.surpriseeggsgirls.MainActivity;
import pelletix.com.surpriseeggsgirls.R;

/**
 * Serves the related apps list and their images from 127.0.0.1; ImageFiles' fixed https image
 * base is routed to the same server.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedAppsTest {

    /**
     * Five entries: the first fills title, rating, enabled and priority; the second and fifth give
     * only package, position and image; the third sets adMob; the fourth's image name climbs out
     * of its directory.
     */
    static final String LIST = "[{\"packageName\":\"com.example.one\",\"position\":1,\"imageFileName\":\"one.png\","
            + "\"title\":\"One\",\"rating\":4.5,\"enabled\":true,\"priority\":2},"
            + "{\"packageName\":\"com.example.two\",\"position\":2,\"imageFileName\":\"two.png\"},"
            + "{\"packageName\":\"com.example.ad\",\"position\":3,\"imageFileName\":\"three.png\",\"adMob\":true},"
            + "{\"packageName\":\"com.example.climb\",\"position\":4,\"imageFileName\":\"../climb.png\"},"
            + "{\"packageName\":\"com.example.far\",\"position\":7,\"imageFileName\":\"far.png\"}]";

    HttpServer server;
    Map<String, Integer> requests = new ConcurrentHashMap<>();
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws IOException {
        // Every non-JSON path is answered with the bytes of a real drawable, so saved images are
        // non-empty PNG files.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/toy1.png"));
        // Port 0 lets the system pick a free port, which is read back below from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            // The last path segment is the counting key, so any request path ending in climb.png
            // counts under climb.png.
            String name = path.substring(path.lastIndexOf('/') + 1);
            requests.merge(name, 1, Integer::sum);
            byte[] body = name.endsWith(".json") ? LIST.getBytes("UTF-8") : png;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The https handler reads this property on each connection, so it follows the port of
        // whichever test's server is running.
        System.setProperty("relatedApps.port", String.valueOf(server.getAddress().getPort()));
        RelatedAppLoader.relatedAppsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/RelatedApps.json";
        // URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a
        // second call, so a system property guards it across tests.
        if (System.getProperty("relatedApps.routed") == null) {
            System.setProperty("relatedApps.routed", "true");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger("relatedApps.port"), url.getFile()).openConnection();
                }
            });
        }
    }

    @After
    public void stop() {
        // A zero-second delay closes the server at once; the next test starts a new one on a new
        // port.
        server.stop(0);
    }

    int requested(String name) {
        return requests.getOrDefault(name, 0);
    }

    @Test
    public void theListIsFetchedStoredParsedAndItsImagesSavedOnce() {
        // Nothing is stored yet, so the "[]" default parses to an empty list.
        assertTrue(RelatedAppLoader.getRelatedApps(context).isEmpty());
        // The list key is absent, so even an unforced load fetches.
        RelatedAppLoader.loadRelatedApps(context, false);
        assertEquals(1, requested("RelatedApps.json"));
        List<RelatedApp> apps = RelatedAppLoader.getRelatedApps(context);
        assertEquals(5, apps.size());
        RelatedApp one = apps.get(0);
        assertEquals("com.example.one", one.packageName);
        assertEquals(1, one.position);
        assertEquals("one.png", one.imageFileName);
        assertEquals("One", one.title);
        assertEquals(4.5, one.rating, 0);
        assertTrue(one.enabled);
        assertEquals(2, one.priority);
        // Keys missing from the JSON fall back to optBoolean's false.
        assertFalse(one.adMob);
        assertTrue(apps.get(2).adMob);

        ImageFiles.downloadImages(apps, context);
        // The second call is expected to add no requests, so each image is fetched once across
        // both calls.
        ImageFiles.downloadImages(apps, context);
        for (String name : new String[]{"one.png", "two.png", "three.png", "far.png"}) {
            assertEquals(name, 1, requested(name));
            assertTrue(ImageFiles.getImageFile(context, name).length() > 0);
        }
        // The climbing name is neither requested nor written one level above the image directory.
        assertEquals(0, requested("climb.png"));
        File imageDir = context.getDir("GirlsSurpriseimageDir", Context.MODE_PRIVATE);
        assertFalse(new File(imageDir.getParentFile(), "climb.png").exists());
    }

    @Test
    public void aFreshListIsNotFetchedAgainUnlessForcedOrFourHoursOld() {
        // Stores an empty list synced three hours ago, which is under SYNCH_INTERVAL, so only a
        // forced load fetches.
        context.getSharedPreferences("GirlsSurprisePelleTixPrefs", Context.MODE_PRIVATE).edit()
                .putString("GirlsSurpriseRelatedApp", "[]")
                .putLong("time_last_synch", System.currentTimeMillis() - 3 * 3600_000L).commit();
        RelatedAppLoader.loadRelatedApps(context, false);
        assertEquals(0, requested("RelatedApps.json"));
        RelatedAppLoader.loadRelatedApps(context, true);
        assertEquals(1, requested("RelatedApps.json"));
        // The forced fetch has replaced the stored "[]" with the five-entry list.
        assertEquals(5, RelatedAppLoader.getRelatedApps(context).size());

        // Four hours back: now minus that time is at least 4*60*60*1000 = 14,400,000 ms, which
        // meets the >= check.
        context.getSharedPreferences("GirlsSurprisePelleTixPrefs", Context.MODE_PRIVATE).edit()
                .putLong("time_last_synch", System.currentTimeMillis() - 4 * 3600_000L).commit();
        RelatedAppLoader.loadRelatedApps(context, false);
        assertEquals(2, requested("RelatedApps.json"));
    }

    @Test
    public void completedShowsTheAppsOpensThemAndStartsANewGame() {
        ComponentName oneMain = new ComponentName("com.example.one", "com.example.one.Main");
        // Only com.example.one gets a launcher activity, so the first app counts as installed and
        // the second does not.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(oneMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(oneMain, launcher);
        RelatedAppLoader.loadRelatedApps(context, true);

        // setup drives the activity through create, start and resume, so the fragment's views are
        // filled before they are read.
        Completed completed = Robolectric.buildActivity(Completed.class).setup().get();
        ImageButton first = completed.findViewById(R.id.relatedApp1);
        ImageButton second = completed.findViewById(R.id.relatedApp2);
        assertNotNull(first.getDrawable());
        assertEquals("com.example.one", first.getTag());
        assertEquals("com.example.two", second.getTag());
        // The fourth slot belongs to the entry with the climbing image name; the test expects it
        // to stay untagged.
        assertNull(((ImageButton) completed.findViewById(R.id.relatedApp4)).getTag());

        first.performClick();
        // Clicking an installed app starts its launcher activity.
        assertEquals(oneMain, shadowOf(completed).getNextStartedActivity().getComponent());
        completed.findViewById(R.id.appinstall_call_to_action2).performClick();
        // An app without a launcher activity opens its market page, with more query text after the
        // package id.
        assertTrue(shadowOf(completed).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=com.example.two&"));

        PelletixApps apps = (PelletixApps) completed.getSupportFragmentManager().findFragmentById(R.id.pelletixApps);
        // With the native ad failing, the install view stays hidden and adv_layout3 gets no
        // children; the logged failure is expected to end with code 3.
        assertEquals(View.GONE, apps.installView.getVisibility());
        assertEquals(0, ((LinearLayout) completed.findViewById(R.id.adv_layout3)).getChildCount());
        assertTrue(ShadowLog.getLogsForTag("google native ads").get(0).msg.endsWith("Failed to load: 3"));

        // The new game button starts MainActivity.
        completed.findViewById(R.id.btnNewGame).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(completed).getNextStartedActivity().getComponent().getClassName());
    }
}
