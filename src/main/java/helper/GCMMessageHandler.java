/*
 * Handles an incoming GCM push: stores the notification type, job id and user type in static
 * fields for SplashActivity to read, records the type through Common, and posts a notification
 * that reopens SplashActivity. Each message overwrites the static fields.
 */
package helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.myboxman.app.R;
import com.syroren.myboxman.activities.SplashActivity;

public class GCMMessageHandler extends GcmListenerService {
    public static int user;
    public static String jobId;
    static final String CHANNEL_ID = "jobs";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        SplashActivity.notificationType = data.getString("notificationType", "");
        jobId = data.getString("jobId");
        // A missing userType defaults to 0; a non-numeric value throws NumberFormatException
        // before any notification is posted.
        user = Integer.parseInt(data.getString("userType", "0"));
        new Common(this).savePushNotificationInfo(SplashActivity.notificationType);

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("requestID", "fromNotification");
        // CLEAR_TOP reuses an existing SplashActivity in the task rather than stacking another
        // copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating one again with the same id is
        // allowed.
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        // The fixed id 0 makes each push replace the previous notification; with no title in the
        // data, the app label is used.
        manager.notify(0, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_myboxman)
                .setContentTitle(data.getString("title", getApplicationInfo().loadLabel(getPackageManager()).toString()))
                .setContentText(data.getString("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
