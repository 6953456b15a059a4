/*
 * Broadcast receiver that posts a notification with a random teaser line from pickMessage, which
 * opens MainActivity when tapped. On Android 8.0 and later it builds on the "default" channel and
 * creates that channel on each broadcast; earlier versions build without a channel.
 */
package pelletix.com.surpriseeggsgirls;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class AlarmNotificationReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Intent intent2 = new Intent(context, MainActivity.class);
      // Request code 0 with FLAG_ONE_SHOT: the PendingIntent can be sent only once.
      PendingIntent pendingIntent =
          PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_ONE_SHOT);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
      builder.setContentTitle("Surprise Eggs Girls");
      builder.setContentText(pickMessage());
      builder.setContentIntent(pendingIntent);
      builder.setSmallIcon(R.mipmap.notif_egg_girl);

      Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
      // Nested in the 8.0-and-later branch, this test holds only on API 26, where the launcher
      // icon is shrunk to the compat size limits.
      if (bitmap2 != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1))
      {
        Resources resources = builder.mContext.getResources();
        int width = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
        int height = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
        // Scales by the tighter of the two ratios to keep the aspect ratio: with 64x64 limits, a
        // 256x128 icon gives min(0.25, 0.5) = 0.25 and becomes 64x32.
        if (bitmap2.getWidth() > width || bitmap2.getHeight() > height) {
          double d = width;
          // Math.max(1, ...) keeps a zero dimension from dividing by zero.
          double width2 = Math.max(1, bitmap2.getWidth());
          double d2 = height;
          double height2 = Math.max(1, bitmap2.getHeight());
          double min = Math.min(d / width2, d2 / height2);
          double width3 = bitmap2.getWidth();
          int ceil = (int) Math.ceil(width3 * min);
          double height3 = bitmap2.getHeight();
          bitmap2 = Bitmap.createScaledBitmap(bitmap2, ceil, (int) Math.ceil(height3 * min), true);
        }
      }
      builder.setLargeIcon(bitmap2);
      // The colour is set on the builder; the channel's light colour below is a separate setting.
      builder.setColor(Color.MAGENTA);
      builder.setColorized(true);

      builder.setDefaults(5);
      builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

      builder.setAutoCancel(true);

      String channelId = "default";
      String channelDescription = "Primary chanel";
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      // Creating a channel whose id already exists is allowed, so repeating this on every
      // broadcast does not fail.
      NotificationChannel notificationChannel =
          new NotificationChannel(channelId, channelDescription, importance);
      notificationChannel.setLightColor(Color.GREEN);
      notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
      NotificationManager notificationManager;

      notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      notificationManager.createNotificationChannel(notificationChannel);
      // Id 1100 here and 1 in the older branch, so each branch replaces only its own last
      // notification.
      notificationManager.notify(1100 /* ID of notification */, builder.build());
    } else
    {
      // Build Notification with Notification Manager
      NotificationCompat.Builder builder =
          new NotificationCompat.Builder(context);
      Intent
          intent2 =
          new Intent(context, MainActivity.class);
      PendingIntent
          pendingIntent =
          PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_ONE_SHOT);

      builder.setAutoCancel(true);
      // Overridden by setDefaults(5) further down, since the later call replaces the flags.
      builder.setDefaults(Notification.DEFAULT_ALL);
      // The timestamp shown is the moment the broadcast arrived.
      builder.setWhen(System.currentTimeMillis());
      builder.setSmallIcon(R.mipmap.notif_egg_girl);

      builder.setContentTitle("Surprise Eggs Girls");
      builder.setContentIntent(pendingIntent);
      builder.setContentText(pickMessage());
      builder.setDefaults(5);
      builder.setContentInfo("Info");

      // Get an instance of the Notification manager
      NotificationManager
          notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Builds the notification and issues it.
      notificationManager.notify(1, builder.build());
    }
  }

  public final String pickMessage(){
    // The empty start value is never returned, since each value 0 to 5 sets a message.
    String message = "";
    Random rand = new Random();
    // nextInt(6) returns 0 to 5, one for each case; case 1 and 2 share a text, making it twice as
    // likely.
    int  n = rand.nextInt(6);
        switch (n) {
          case 0:
            message = "Get new surprise toy today!";
            break;
          case 1:
          case 2:
            message = "What's hidden inside?";
            break;
          case 3:
            message = "Eggs with a surprise!";
            break;
          case 4:
            message = "Get ready for fun!";
            break;
          case 5:
            message = "Who like to open eggs?";
        }
    return message;
  }
}
