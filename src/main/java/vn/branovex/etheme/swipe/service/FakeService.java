/*
 * Puts itself in the foreground with a minimal ongoing notification. The static helpers start it
 * with a START or STOP action, and onStartCommand calls startForeground when the action contains
 * START. A null intent, which a sticky restart delivers, takes the stopForeground branch instead.
 */
package vn.branovex.etheme.swipe.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import vn.branovex.etheme.swipe.R;

// This is a fake service which will be called to startForeGround

public class FakeService extends Service {
	/**
	 * Used as the startForeground id, which Android requires to be non-zero.
	 */
	public static int NOTIFICATION_ID = 99999;
	private static final String ACTION_START = "com.egame.ewidget.service.activity.action.START";
	private static final String ACTION_STOP = "com.egame.ewidget.service.activity.action.STOP";

	public static void startActionStart(Context context, String param1,
			String param2) {
		Intent intent = new Intent(context, FakeService.class);
		intent.setAction(ACTION_START);
		context.startService(intent);
	}

	public static void startActionStop(Context context, String param1,
			String param2) {
		Intent intent = new Intent(context, FakeService.class);
		intent.setAction(ACTION_STOP);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			stopForeground(true);
		} else {
			if (intent.getAction().contains(ACTION_START)) {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						this);
				builder.setSmallIcon(R.drawable.ic_launcher);
				builder.setOngoing(true);
				// The minimum priority keeps the ongoing notification as unobtrusive as possible.
				builder.setPriority(NotificationCompat.PRIORITY_MIN);
				Notification notification = builder.build();
				// The extra flags keep the user from dismissing the notification and stop it from
				// alerting again on updates.
				notification.flags |= Notification.FLAG_NO_CLEAR
						| Notification.FLAG_ONGOING_EVENT
						| Notification.FLAG_ONLY_ALERT_ONCE
						| Notification.FLAG_FOREGROUND_SERVICE;
				startForeground(NOTIFICATION_ID, notification);
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed, calling
		// onStartCommand again with a null intent.
		return START_STICKY;
	}

}
