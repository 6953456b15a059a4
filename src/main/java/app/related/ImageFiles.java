package app.related;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads the related apps' images into the app's private image directory and
 * looks them up by file name with {@link #getImageFile(Context context, String imageFileName)}.
 */
public class ImageFiles {

    /**
     * If image already not exist then just download of them and store them
     * @param relatedApps whose image files are downloaded
     * @param context just for making imageDir
     */
    public static void downloadImages(List<RelatedApp> relatedApps, Context context) {
        // Allows every operation on the calling thread so the network and disk work below passes
        // StrictMode; the policy stays changed after return.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        for (RelatedApp app : relatedApps) {
            String urlString = app.imageFileName;
            try {
                ContextWrapper cw = new ContextWrapper(context);
                // getDir creates the directory when absent; the name must match the one in
                // getImageFile.
                File directory = cw.getDir("GirlsSurpriseimageDir", Context.MODE_PRIVATE);
                File file = new File(directory, app.imageFileName);
                // A name that resolves outside the directory, for example through "..", is
                // skipped.
                if (!isInsideDirectory(directory, file)) {
                    continue;
                }

                // Files already present are never downloaded again.
                if (!file.exists()) {
                    URL url;
                    HttpURLConnection connection = null;
                    try {
                        // The URL is the fixed base plus the file name exactly as given, without
                        // encoding.
                        url = new URL("https://apps.example//RelatedAppApi/" + urlString);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream input = connection.getInputStream();
                        Bitmap bMap = BitmapFactory.decodeStream(input);
                        FileOutputStream outStream = null;
                        try {
                            outStream = new FileOutputStream(file);
                            // Saved as PNG whatever the source format; PNG is lossless, so the
                            // quality 100 has no effect.
                            bMap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A file that could not be written is removed so a later call fetches
                            // it again.
                            file.delete();
                        } finally {
                            try {
                                input.close();
                                outStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            } catch (Exception ex) {
                // A failure for one app is printed and the loop moves on to the next.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks; the trailing separator stops a sibling such as
     * imageDir2 from matching imageDir. Example: base/../x.png resolves outside base and fails.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     *
     * @param context just for imageDir location
     * @param imageFileName name of the image file of a related app
     * @return if file not found then first download the images from server and return
     */
    public static File getImageFile(Context context, String imageFileName) {
        // Same directory as downloadImages uses.
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("GirlsSurpriseimageDir", Context.MODE_PRIVATE);
        File file = new File(directory, imageFileName);

        // A missing file triggers a download of every related app's image on the calling thread;
        // the returned file may still be absent if that fails.
        if (!file.exists()) {
            downloadImages(RelatedAppLoader.getRelatedApps(context), context);
        }
        return file;
    }
}
