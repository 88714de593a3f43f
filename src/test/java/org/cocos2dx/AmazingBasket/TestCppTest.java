/*
 * Checks TestCpp under Robolectric: launch state, the web overlay with its loading dialog, and
 * haha's notification and event report. The tests use a local LogviewServer, or a port with
 * nothing listening to stand in for a log server that is down. A new activity is launched for each
 * test, because JUnit builds a fresh instance per test method.
 */
package org.cocos2dx.AmazingBasket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import logview.LogviewServer;
import org.cocos2dx.lib.NodifyServiceGBSG;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TestCppTest {
	private final TestCpp activity = Robolectric.buildActivity(TestCpp.class).setup().get();

	/**
	 * Returns the full-screen LinearLayout that launch adds last to the content view, which holds
	 * the overlay.
	 */
	private LinearLayout webLayout() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (LinearLayout) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void launchAddsFullScreenLayoutAndStartsService() {
		assertSame(activity, TestCpp.getJavaActivity());
		LinearLayout layout = webLayout();
		assertEquals(0, layout.getChildCount());
		// -1 is MATCH_PARENT, so the layout fills the screen.
		assertEquals(-1, layout.getLayoutParams().width);
		assertEquals(-1, layout.getLayoutParams().height);
		// getNextStartedService takes the intent off the queue, so a test can read it only once.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(NodifyServiceGBSG.class.getName(), service.getComponent().getClassName());
		assertEquals("启动程序", service.getStringExtra("pMessage"));
	}

	@Test
	public void webOverlayShowsLoadsAndGoes() {
		activity.displayWebView(10, 20, 300, 400);
		LinearLayout layout = webLayout();
		TitleBarWebView webView = (TitleBarWebView) layout.getChildAt(0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
		assertArrayEquals(new int[] {10, 20, 300, 400},
				new int[] {params.leftMargin, params.topMargin, params.width, params.height});
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());

		String url = "http://127.0.0.1/offer.html";
		activity.updateURL(url);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(url, shadow.getLastLoadedUrl());
		// Calling onPageFinished by hand stands in for the page finishing, and this must dismiss
		// the loading dialog.
		shadow.getWebViewClient().onPageFinished(webView, url);
		assertFalse(loading.isShowing());

		activity.removeWebView();
		assertEquals(0, layout.getChildCount());
		assertTrue(shadow.wasDestroyCalled());

		// Displaying twice and removing once must leave no loading dialog showing, which the loop
		// checks across every dialog shown.
		activity.displayWebView(0, 0, 1, 1);
		activity.displayWebView(0, 0, 1, 1);
		activity.removeWebView();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
	}

	/**
	 * Creates the started service first so showNotification has an instance, points the report at
	 * host, runs haha, and requires exactly one notification.
	 */
	private Notification haha(String host) {
		Robolectric.buildService(NodifyServiceGBSG.class, shadowOf(activity).getNextStartedService())
				.create().startCommand(0, 1);
		System.setProperty("logview.host", host);
		((JniTestHelper) JniTestHelper.rtnJniTestHelper()).haha();
		List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class))
				.getAllNotifications();
		assertEquals(1, posted.size());
		return posted.get(0);
	}

	@Test
	public void hahaPostsNotificationAndReportsEvent() throws Exception {
		LogviewServer server = new LogviewServer();
		Notification notification = haha(server.address());
		server.stop();
		assertEquals(R.drawable.fszb, notification.getSmallIcon().getResId());
		assertEquals("1", notification.tickerText.toString());
		assertEquals("封神争霸", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("金山软件七尘斋首款大型SLG手机网游，期待你的加入",
				notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(1, server.events.size());
		Map<String, String> event = server.events.get(0);
		assertEquals("10001", event.get("gameid"));
		// The mac must match what WifiManager reports, which Cocos2dxActivity.getMacAddress reads.
		assertEquals(activity.getSystemService(WifiManager.class).getConnectionInfo().getMacAddress(),
				event.get("mac"));
		assertEquals("[ad][rabbitjump][downloadFSZB]", event.get("event"));
	}

	@Test
	public void hahaPostsNotificationWhenLogServerIsDown() throws Exception {
		// Binding port 0 and then closing gives a port with nothing listening. haha must still
		// post its single notification even though the report cannot connect.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		haha("127.0.0.1:" + closed.getLocalPort());
	}
}
