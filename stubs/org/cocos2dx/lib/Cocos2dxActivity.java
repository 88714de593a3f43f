/*
 * Stand-in for the cocos2d-x engine's Java side, which no registry serves: only the members that
 * this project calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	/** This device's Wi-Fi MAC address. */
	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
