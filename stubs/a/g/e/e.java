package a.g.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Stand-in for the support library's notification builder, handed on to the Android framework's
 * Notification.Builder: f content intent, N.icon and N.when, i large icon, C colour, y colorized
 * (z: y was set), l priority, j content info.
 */
public class e {
    public final Context a_5;
    public final Notification N = new Notification();
    public PendingIntent f;
    public Bitmap i;
    public CharSequence j;
    public int C;
    public boolean y;
    public boolean z;
    public int l;

    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private int defaults;
    private boolean autoCancel;

    public e(Context context, String channelId) {
        this.a_5 = context;
        this.channelId = channelId;
        N.when = System.currentTimeMillis();
    }

    /** Limits a text to 5120 characters, as notifications keep no more. */
    public static CharSequence c(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public e b(CharSequence title) {
        this.title = c(title);
        return this;
    }

    public e a(CharSequence text) {
        this.text = c(text);
        return this;
    }

    public e a(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public e a(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 && channelId != null
                ? new Notification.Builder(a_5, channelId) : new Notification.Builder(a_5);
        builder.setWhen(N.when)
                .setSmallIcon(N.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(f)
                .setLargeIcon(i)
                .setColor(C)
                .setDefaults(defaults)
                .setPriority(l)
                .setAutoCancel(autoCancel)
                .setContentInfo(j);
        if (z && Build.VERSION.SDK_INT >= 26) {
            builder.setColorized(y);
        }
        return builder.build();
    }
}
