package app.related;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

/**
 * Fetches the related apps text from a URL and stores it in the preferences.
 */
public class RelatedAppsLoader {

    public static JSONArray relatedApps;
    public static String responseText = "";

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
        while ((inputLine = in.readLine()) != null) {
            sb.append(inputLine + "\n");
        }
        in.close();
        // The last body stays in memory in responseText and is also persisted under
        // GirlsSurpriseRelatedApp.
        responseText = sb.toString();
        String s = sb.toString();
        SharedPreferences preferences = context.getSharedPreferences("GirlsSurprisePelleTixPrefs", context.MODE_PRIVATE);
        AppPreferences util = new AppPreferences(context, preferences);
        SharedPreferences.Editor editor = util.edit();
        editor.putString("GirlsSurpriseRelatedApp", sb.toString());
        // apply writes asynchronously, so a failed write is not reported to the caller.
        editor.apply();
    }
}
