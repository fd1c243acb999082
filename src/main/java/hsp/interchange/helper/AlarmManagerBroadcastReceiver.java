/*
 * Posts a reminder notification whenever an alarm broadcast reaches this receiver, and offers
 * helpers that schedule the broadcast once immediately, schedule it to repeat daily, or cancel it.
 * All three helpers build the same explicit Intent with request code 0. Because extras play no
 * part in PendingIntent matching, their PendingIntents match, and CancelAlarm cancels whichever
 * alarm was scheduled.
 */
package hsp.interchange.helper;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import hsp.interchange.R;
import hsp.interchange.activity.Splash;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

	public static final String ONE_TIME = "onetime";
    /**
     * Notification id, incremented after each post so that new notifications do not replace
     * earlier ones; being static, it starts again at 1 whenever the process restarts.
     */
    private static int MID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {

		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Tapping the notification opens Splash, clearing any activities above it.
		Intent i = new Intent(context, Splash.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// Channels are required from API 26; creating the "reminder" channel again with the same
		// id does not duplicate it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			notificationManager.createNotificationChannel(new NotificationChannel("reminder", "یادآور", NotificationManager.IMPORTANCE_DEFAULT));
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "reminder")
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle("جعبه لایتنر")
                .setContentText("وقت مرور کردن جعبه لایتنره")
				.setSound(alarmSound)
				.setAutoCancel(true)
                .setWhen(when)
				.setContentIntent(pendingIntent)
                .setVibrate(new long[]{1000,1000,1000,1000,1000});
		notificationManager.notify(MID , mBuilder.build());
        MID++;
	}

	/**
	 * Fires at the current time, so delivery is immediate. AlarmManager replaces any alarm with a
	 * matching PendingIntent, including the daily one set by SetAlarm.
	 */
	public void setOnetimeTimer(Context context){
		AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
		intent.putExtra(ONE_TIME, Boolean.TRUE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);
	}

	/**
	 * Cancels any alarm scheduled by either helper, since the PendingIntent built here matches
	 * theirs.
	 */
	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	public void SetAlarm(Context context)
	{
		AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
		intent.putExtra(ONE_TIME, Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		// Starts now and repeats about once a day. Inexact repeating lets the system shift or
		// batch deliveries.
		am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				AlarmManager.INTERVAL_DAY , pi);
	}
}
