/*
 * Acts as the native game: it launches TestCpp, creates the service TestCpp started, then calls
 * the overlay and haha entry points the game reaches through JNI and prints what they leave
 * behind. It shows the web overlay and the notification with a local log server in place.
 */
package org.cocos2dx.AmazingBasket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import logview.LogviewServer;
import org.cocos2dx.lib.NodifyServiceGBSG;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does the native game's part: starts TestCpp, then calls what the game calls through JNI. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void run() throws Exception {
		TestCpp started = Robolectric.buildActivity(TestCpp.class).setup().get();
		// The service has to be created before haha runs, because showNotification posts through
		// the instance that onCreate stores.
		Robolectric.buildService(NodifyServiceGBSG.class, shadowOf(started).getNextStartedService())
				.create().startCommand(0, 1);
		LogviewServer server = new LogviewServer();
		// The property must point at the local server before haha runs, so its event report
		// reaches this server.
		System.setProperty("logview.host", server.address());

		TestCpp game = (TestCpp) TestCpp.getJavaActivity();
		game.displayWebView(40, 30, 400, 260);
		game.updateURL("http://127.0.0.1/offer.html");
		ViewGroup content = game.findViewById(android.R.id.content);
		// The overlay's layout is the last child of the content view, added at launch after the
		// game's own view.
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		TitleBarWebView web = (TitleBarWebView) layout.getChildAt(0);
		// The overlay's x and y travel as left and top margins.
		LinearLayout.LayoutParams at = (LinearLayout.LayoutParams) web.getLayoutParams();
		System.out.println("overlay at (" + at.leftMargin + ", " + at.topMargin + "), " + at.width
				+ "x" + at.height + ", showing " + shadowOf(web).getLastLoadedUrl());
		game.removeWebView();

		((JniTestHelper) JniTestHelper.rtnJniTestHelper()).haha();
		Notification n = shadowOf(game.getSystemService(NotificationManager.class))
				.getAllNotifications().get(0);
		System.out.println("notification: " + n.tickerText + " | "
				+ n.extras.getString(Notification.EXTRA_TITLE) + " | "
				+ n.extras.getString(Notification.EXTRA_TEXT));
		// Stops the log server so its port and thread do not outlive the run.
		server.stop();
	}
}
