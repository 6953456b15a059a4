/*
 * Click handler that records the never-show-again choice, then opens an email chooser with a
 * prefilled feedback message and closes the dialog. The subject carries the app label. The body
 * leaves blank lines for the user's text, then a separator, a header, and lines for device name,
 * Android release and app version, built with FeedbackHelper and AppInfo. Failures to resolve the
 * label or to find an email app are swallowed, and the dialog is dismissed whether or not the
 * email is offered.
 */
package app.rate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import pelletix.com.surpriseeggsgirls.R;

/**
 * Listener which sends an email with feedback to the developer when clicked.
 */
public final class FeedbackEmailListener implements View.OnClickListener {

    public final SharedPreferences.Editor editor;
    public final Context context;
    public final Dialog dialog;

    public FeedbackEmailListener(
            final SharedPreferences.Editor editor,
            final Context context,
            final Dialog dialog) {
        this.editor = editor;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null editor skips saving the flag; the email is still offered.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.apply();
        }

        // The context must be an Activity, or this cast throws ClassCastException before the
        // dialog is dismissed.
        final Activity activity = (Activity) context;
        FeedbackHelper helper = new FeedbackHelper(activity);
        // When the helper holds no activity, no email is built but the dialog still closes below.
        if (null != helper.activity) {
            // Application label, or an empty string when it cannot be resolved
            PackageManager packageManager = helper.activity.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(helper.activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            String applicationLabel = (String) (applicationInfo != null
                    ? packageManager.getApplicationLabel(applicationInfo) : "");
            String suggestedSubject = helper.activity.getString(R.string.feedback_email_subject_line,
                    applicationLabel);

            StringBuilder content = new StringBuilder()
                    .append("\n\n\n\n")
                    .append("------------------------------------\n\n")
                    .append(helper.activity.getString(R.string.feedback_email_header)).append("\n\n");

            // Avoids repeating the maker when the model already starts with it: MANUFACTURER
            // "Acme" with MODEL "Acme X1" gives the formatted model alone, while MODEL "X1" gives
            // the formatted "Acme" plus " X1".
            String deviceName = (Build.MODEL.startsWith(Build.MANUFACTURER)) ?
                    helper.formatDeviceName(Build.MODEL) :
                    helper.formatDeviceName(Build.MANUFACTURER) + " " + Build.MODEL;
            String deviceHeaderName = helper.activity
                    .getString(R.string.email_heading_android_device, deviceName);
            content.append("\n").append(deviceHeaderName);
            String osVersionHeader = helper.activity
                    .getString(R.string.email_heading_android_version, Build.VERSION.RELEASE);
            content.append("\n").append(osVersionHeader);
            String appVersionHeader = helper.activity.getString(R.string.email_heading_app_version,
                    AppInfo.getVersionName(helper.activity));
            content.append("\n").append(appVersionHeader);

            Intent sendToCreator = new Intent(Intent.ACTION_SEND);
            // This MIME type steers the chooser toward email apps rather than every app that
            // accepts a plain send.
            sendToCreator.setType("message/rfc822");
            sendToCreator.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
            sendToCreator.putExtra(Intent.EXTRA_SUBJECT, suggestedSubject);
            sendToCreator.putExtra(Intent.EXTRA_TEXT, content.toString());


            try {
                helper.activity.startActivity(Intent.createChooser(sendToCreator, helper
                        .activity.getString(R.string.send_email)));
            } catch (ActivityNotFoundException e) {

            }

        }
        dialog.dismiss();
    }
}
