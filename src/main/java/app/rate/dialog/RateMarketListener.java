package app.rate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Listener to display the market to perform the rate app.
 */
public final class RateMarketListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Context context;
    public final Dialog dialog;

    public RateMarketListener(
            final SharedPreferences.Editor editor,
            final Context context,
            final Dialog dialog) {
        this.editor = editor;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null editor skips saving the flag; the store is still opened.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.apply();
        }
        context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "pelletix.com.surpriseeggsgirls"));
        context.startActivity(intent);
        // Dismissal comes last, after the store activity has been started.
        dialog.dismiss();
    }
}
