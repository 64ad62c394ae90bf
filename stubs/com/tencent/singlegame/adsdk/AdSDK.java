package com.tencent.singlegame.adsdk;

import android.app.Activity;

/** Stand-in for Tencent's ad SDK, which no registry serves: it shows no ads, and each call does nothing. */
public class AdSDK {
	public static void init(Activity activity, String version, String channel, int mode) {
	}

	public static void setResumed() {
	}

	public static void setPaused() {
	}

	public static void uninit() {
	}

	public static void setLoginData(String loginType, String appId, String openId, int platform) {
	}

	public static void showStartAdView() {
	}
}
