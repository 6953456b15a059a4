package a.g;

/**
 * Stand-in for the support library's notification dimensions: the largest large-icon size, handed
 * on to the Android framework's own dimensions.
 */
public final class b_2 {
    public static final int compat_notification_large_icon_max_width = android.R.dimen.notification_large_icon_width;
    public static final int compat_notification_large_icon_max_height = android.R.dimen.notification_large_icon_height;
}
