// Stand-in for the MoEngage SDK com.moengage.pushbase.MoEPushHelper (the real SDK can't be had here).
package com.moengage.pushbase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.moengage.core.MoEngage;

import java.util.Map;

/**
 * MoEngage push payloads: a payload is MoEngage's when "push_from" is "moengage"; it is shown as a
 * notification with "gcm_title" and "gcm_alert", opening the app's launch activity.
 */
public final class MoEPushHelper {
    private static final String CHANNEL_ID = "moe_default_channel";
    private static final MoEPushHelper INSTANCE = new MoEPushHelper();

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return INSTANCE;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equals(payload.get("push_from"));
    }

    public void handlePushPayload(Context context, Map<String, String> payload) {
        if (!isFromMoEngagePlatform(payload)) return;
        MoEngage config = MoEngage.getConfig();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Only the title and alert text are shown, and a tap opens the launch activity; the real
        // SDK's templates, images, action buttons and deep links in the payload are not handled.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(payload.get("gcm_title"))
                .setContentText(payload.get("gcm_alert"))
                .setAutoCancel(true);
        if (config != null && config.getSmallIcon() != 0) builder.setSmallIcon(config.getSmallIcon());
        else builder.setSmallIcon(context.getApplicationInfo().icon);
        if (config != null && config.getNotificationColor() != 0) {
            builder.setColor(ContextCompat.getColor(context, config.getNotificationColor()));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify((int) SystemClock.uptimeMillis(), builder.build());
    }
}
