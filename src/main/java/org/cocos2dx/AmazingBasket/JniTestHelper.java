/*
 * Java helper exposing one shared instance, returned by rtnJniTestHelper, whose haha method posts
 * a fixed notification through NodifyServiceGBSG and then reports an event with a blocking HTTP
 * GET. init keeps a Handler in a static field. setPackageName and exitApp are implemented in
 * native code, and showTipDialog and MyStartService only write to the log.
 */
package org.cocos2dx.AmazingBasket;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.NodifyServiceGBSG;

public class JniTestHelper {
	private static Handler mHandler;

	public static void init(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Returns the instance created when the class is initialized, typed as Object.
	 */
	public static Object rtnJniTestHelper() {
		Log.i("Nodify7c", "LoadOfflineNodify : 张三21");
		return instance;
	}

	/**
	 * Implemented in native code; calling it before the library holding it is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native void setPackageName(String myValue);

	public static native void exitApp();

	private static void showTipDialog(String title, String text) {
		Log.i("Nodify7c", "showTipDialog : 显示log");
	}

	public static void MyStartService(String title) {
		Log.i("Nodify7c", "MyStartService : 显示log");
	}

	public void haha() {
		Log.e("Nodify7c", "haha : 显示log");
		NodifyData notificationdata = new NodifyData();
		String mTickerText = "1";
		String mTitle = "封神争霸";
		String mContent = "金山软件七尘斋首款大型SLG手机网游，期待你的加入";
		String mDelay = "-1";
		String mCompleteTime = "100";
		notificationdata.tickertext = mTickerText;
		notificationdata.title = mTitle;
		notificationdata.content = mContent;
		// Integer.valueOf turns "-1" into -1; a non-numeric string would throw
		// NumberFormatException here.
		notificationdata.delay = Integer.valueOf(mDelay);
		notificationdata.completeTime = Long.valueOf(mCompleteTime);
		NodifyServiceGBSG.showNotification(R.drawable.fszb,
				notificationdata.tickertext, notificationdata.title,
				notificationdata.content, notificationdata.completeTime);
		// The host and port come from the logview.host system property, with a built-in default
		// when it is unset; the two %s slots are filled below.
		String strUrl = "http://" + System.getProperty("logview.host", "203.0.113.10:9800")
				+ "/Logview/mobileGameQuery.do?opType=GameEventAdd&gameid=10001&mac=%s&event=%s";
		String log = "[ad][rabbitjump][downloadFSZB]";
		try {
			// The text is all ASCII, so re-reading its bytes as ISO-8859-1 leaves it unchanged;
			// every Java platform supports that charset.
			log = new String(log.getBytes(), "iso-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String formatted_url = String.format(strUrl,
				Cocos2dxActivity.getMacAddress(), log);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(formatted_url);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a String, and for status codes of 300 or
			// more it throws HttpResponseException, a ClientProtocolException handled by the first
			// catch.
			String respbody = httpclient.execute(request, responseHandler);
			Log.e("Nodify7c", "haha : 显示log");
			Log.v("response text", respbody);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after success or either catch, and releases the client's connections.
		httpclient.getConnectionManager().shutdown();
	}

	static JniTestHelper instance = new JniTestHelper();

	/**
	 * Holder that haha fills before passing its fields to showNotification; it defaults to empty
	 * strings and zeros.
	 */
	static class NodifyData {
		public String tickertext = new String();
		public String title = new String();
		public String content = new String();
		public int delay = 0;
		public long completeTime = 0;
	}
}
