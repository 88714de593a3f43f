/*
 * Lets static code post notifications through whichever instance of this service is running:
 * onCreate stores the instance, and showNotification builds a notification and posts it through
 * that instance's NotificationManager, so it needs the service created first.
 */
package org.cocos2dx.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The service that TestCpp starts; showNotification posts through the running service.
 */
public class NodifyServiceGBSG extends Service {
	private static Service instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start only logs the pMessage extra; START_NOT_STICKY means the system will not
		// recreate the service after killing it unless a new start arrives.
		Log.i("Nodify7c", "onStartCommand : " + intent.getStringExtra("pMessage"));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void showNotification(int icon, String tickerText, String title,
			String content, long completeTime) {
		// setWhen shows a time completeTime milliseconds from now; with 60000 it reads one minute
		// ahead.
		Notification notification = new Notification.Builder(instance)
				.setSmallIcon(icon)
				.setTicker(tickerText)
				.setContentTitle(title)
				.setContentText(content)
				.setWhen(System.currentTimeMillis() + completeTime)
				.build();
		NotificationManager manager = (NotificationManager) instance
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The icon id doubles as the notification id, so a second call with the same icon replaces
		// the first notification.
		manager.notify(icon, notification);
	}
}
