package app.related;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the related apps text from a URL and stores it in the preferences.
 */
public class RelatedAppLoader {

    public static JSONArray relatedApps;
    public static String responseText = "";
    /** Where the list is fetched from; runs and tests point it at this machine. */
    public static String relatedAppsUrl = "https://apps.example//RelatedAppApi/RelatedApps.json";
    /** True while MainActivity saves the related apps' images. */
    public static boolean loaded;
    public static final long SYNCH_INTERVAL = 4 * 60 * 60 * 1000L;

    /**
     * Fetches the list when forced, when none is stored yet, or when time_last_synch is four
     * hours old or more. A network failure is only printed.
     */
    public static void loadRelatedApps(Context context, boolean force) {
        SharedPreferences preferences = context.getSharedPreferences("GirlsSurprisePelleTixPrefs", Context.MODE_PRIVATE);
        long lastSynch = preferences.getLong("time_last_synch", 0);
        if (force || !preferences.contains("GirlsSurpriseRelatedApp")
                || System.currentTimeMillis() - lastSynch >= SYNCH_INTERVAL) {
            try {
                new RelatedAppLoader().fetch(relatedAppsUrl, context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the stored list, a JSON array whose objects are keyed by RelatedApp's field names.
     * Nothing stored gives an empty list.
     */
    public static ArrayList<RelatedApp> getRelatedApps(Context context) {
        ArrayList<RelatedApp> apps = new ArrayList<RelatedApp>();
        SharedPreferences preferences = context.getSharedPreferences("GirlsSurprisePelleTixPrefs", Context.MODE_PRIVATE);
        try {
            relatedApps = new JSONArray(preferences.getString("GirlsSurpriseRelatedApp", "[]"));
            for (int i = 0; i < relatedApps.length(); i++) {
                JSONObject object = relatedApps.getJSONObject(i);
                RelatedApp app = new RelatedApp();
                app.priority = object.optInt("priority");
                app.enabled = object.optBoolean("enabled");
                app.rating = object.optDouble("rating", 0);
                app.installed = object.optBoolean("installed");
                app.packageName = object.optString("packageName", null);
                app.position = object.optInt("position");
                app.imageFileName = object.optString("imageFileName", null);
                app.title = object.optString("title", null);
                app.ad = object.optBoolean("ad");
                app.adMob = object.optBoolean("adMob");
                apps.add(app);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apps;
    }

    /**
     * Blocks on the network. Each body line is kept with a trailing newline appended.
     */
    public final void fetch(final String u, Context context) throws IOException {
        URL url = new URL(u);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        // The status is not checked; for error statuses getInputStream throws IOException, so
        // nothing is stored.
        connection.getResponseCode();

        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String inputLine;
        StringBuffer sb = new StringBuffer();
        try {
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine + "\n");
            }
        } finally {
            in.close();
            connection.disconnect();
        }
        // The last body stays in memory in responseText and is also persisted under
        // GirlsSurpriseRelatedApp.
        responseText = sb.toString();
        SharedPreferences preferences = context.getSharedPreferences("GirlsSurprisePelleTixPrefs", Context.MODE_PRIVATE);
        AppPreferences util = new AppPreferences(context, preferences);
        SharedPreferences.Editor editor = util.edit();
        editor.putString("GirlsSurpriseRelatedApp", sb.toString());
        // apply writes asynchronously, so a failed write is not reported to the caller.
        editor.apply();
    }
}
