package org.cocos2dx.AmazingBasket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

	private LinearLayout webLayout() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (LinearLayout) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void launchAddsFullScreenLayoutAndStartsService() {
		assertSame(activity, TestCpp.getJavaActivity());
		LinearLayout layout = webLayout();
		assertEquals(0, layout.getChildCount());
		assertEquals(-1, layout.getLayoutParams().width);
		assertEquals(-1, layout.getLayoutParams().height);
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
		shadow.getWebViewClient().onPageFinished(webView, url);
		assertFalse(loading.isShowing());

		activity.removeWebView();
		assertEquals(0, layout.getChildCount());
		assertTrue(shadow.wasDestroyCalled());
	}
}
