package org.cocos2dx.AmazingBasket;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that TestCpp lays over the game.
 */
public class TitleBarWebView extends WebView {
	public TitleBarWebView(Context context) {
		super(context);
	}
}
