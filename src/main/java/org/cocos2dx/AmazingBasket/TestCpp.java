/*
 * Main activity that loads the native library testcpp when the class is initialized, starts
 * NodifyServiceGBSG in onCreate and keeps itself in actInstance for getJavaActivity. It also runs
 * one embedded web view inside a full-window LinearLayout: displayWebView creates, sizes and shows
 * it with a loading dialog, updateURL loads a page, and removeWebView detaches and destroys it.
 * Each web-view step is posted with runOnUiThread, so these methods can be called from any thread,
 * but displayWebView must come first because the other two use the view and dialog it creates.
 */
package org.cocos2dx.AmazingBasket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.NodifyServiceGBSG;

public class TestCpp extends Cocos2dxActivity{
	private LinearLayout m_webLayout;
	private RelativeLayout m_webLayout1;
	private TitleBarWebView m_webView;
	private ProgressDialog progressBar;
	private ImageView myimageview;
	private Button button;
	AlertDialog alertDialog;
	/**
	 * Null until the first onCreate; the web-view runnables use it as their Context.
	 */
	public static Activity actInstance;
	static {
		System.loadLibrary("testcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actInstance=this;
	    // Added on top of the content the superclass set, filling the window; web views are later
	    // added into it.
	    m_webLayout = new LinearLayout(this);
	    actInstance.addContentView(m_webLayout, new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    Intent intent = new Intent(this,NodifyServiceGBSG.class);
	    intent.putExtra("pMessage", "启动程序");
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    // The pMessage extra travels to NodifyServiceGBSG in the start intent.
	    startService(intent);
	    Log.e("HelloBroadReciever", "BOOT_COMPLETED 接收到了");
	}
	public static Object getJavaActivity(){
		return actInstance;
	}
	public void displayWebView(final int x,final int y,final int width,final int height){
		runOnUiThread(new Runnable() {

	        @Override
	        public void run() 
	        {

	        	m_webView = new TitleBarWebView(actInstance);
	        	Button button=new Button(actInstance);
	        	button.setId(100);
	        	button.setText("button1");
	        	
	        	m_webLayout.addView(m_webView);
		        // Cancels a dialog left from an earlier call so only one is open.
		        if (progressBar != null) progressBar.cancel();
		        progressBar = ProgressDialog.show(actInstance, "", "Loading…");
		        // The cast holds because adding to a LinearLayout assigns
		        // LinearLayout.LayoutParams; with displayWebView(20, 40, 600, 800) the view sits
		        // 20 px from the left, 40 px down, and is 600 by 800 px.
		        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) m_webView.getLayoutParams(); //取控件当前的布局参数
		        linearParams.leftMargin=x;// 控件的leftMargin
		        linearParams.topMargin=y;// 控件的topMargin
		        linearParams.width=width;// 控件的宽
		        linearParams.height=height;// 控件的高
		        Log.i("webview", "左："+x+"上："+y+"宽："+width+"高："+height);
		        m_webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		        // 8 * 1024 * 1024 = 8,388,608 bytes.
		        m_webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		        m_webView.getSettings().setAppCacheEnabled(false); 
		        // With the wide viewport, pages are laid out at their declared width and zoomed
		        // out to fit the view.
		        m_webView.getSettings().setLoadWithOverviewMode(true);
		        m_webView.getSettings().setUseWideViewPort(true);
		        m_webView.setWebViewClient(new WebViewClient() {
		            @Override
		            public boolean shouldOverrideUrlLoading(WebView view, String url)
		            {
		                // Returning false lets the WebView load every link itself, so navigation
		                // stays inside the embedded view.
		                return false;
		            }
		            @Override
		            public void onPageFinished(WebView view, String url) 
		            {
		            	super.onPageFinished(view, url);
		            	// The dialog closes when a page finishes loading.
		            	progressBar.cancel();
	                }
		        });
	        }

	    });
	}
	public void updateURL(final String url){
		runOnUiThread(new Runnable() {

	        @Override
	        public void run() 
	        {
	        	// Needs m_webView, which is null until displayWebView's runnable has run.
	        	m_webView.loadUrl(url);
	        }

	    });
	}
	public void removeWebView(){
		runOnUiThread(new Runnable() {

	        @Override
	        public void run() 
	        {
	        	// The view is detached before destroy, and the dialog is cancelled as well in case
	        	// the page never finished loading.
	        	m_webLayout.removeView(m_webView);
	        	m_webView.destroy();
	        	progressBar.cancel();
	        }

	    });
	}
}
