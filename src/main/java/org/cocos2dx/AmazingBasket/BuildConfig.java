package org.cocos2dx.AmazingBasket;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
