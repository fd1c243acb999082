package hsp.interchange.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import hsp.interchange.R;
import hsp.interchange.activity.SingleQuiz;

/**
 * Posts the reminder SingleQuiz schedules before a quiz game starts. The alarm carries the
 * notification's title and text ("alarmTitle", "alarmText"), the game id ("alarmKey") and the
 * quiz page title ("pageTitle"). Tapping the notification opens that game's SingleQuiz, which cancels the
 * notification by the game id.
 */
public class AlarmReceiverNotification extends BroadcastReceiver {

    private static final String CHANNEL_ID = "quiz_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("alarmTitle");
        String text = intent.getStringExtra("alarmText");
        String key = intent.getStringExtra("alarmKey");
        if (title == null) {
            title = intent.getStringExtra("pageTitle");
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "مسابقه", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        Intent i = new Intent(context, SingleQuiz.class);
        i.putExtra("id", key);
        i.putExtra("title", intent.getStringExtra("pageTitle"));
        i.putExtra("calledFromNotification", true);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.valueOf(key), i, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        // One notification per game: the game id keeps reminders of different games apart.
        notificationManager.notify(Integer.valueOf(key), builder.build());
    }
}
