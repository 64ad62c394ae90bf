package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.consts.eQQScene;
import com.tencent.msdk.consts.eWechatScene;

import java.util.UUID;

/**
 * Stand-in for Tencent MSDK's sign-in and share API, which no registry serves. It signs in local
 * accounts made on the spot, remembers one signed-in account, and answers through the observer
 * later, on the main Looper, never inside the call. A launch from QQ or WeChat carries the extras
 * "platform" (EPlatform's value) and "openid". A test's own call to setNextFlag sets the user's
 * answer to the next login or share, such as a cancel (1001).
 */
public class WGPlatform {
	private static Activity activity;
	private static WGPlatformObserver observer;
	private static LoginRet account;
	private static int nextFlag = 0;

	public static void Initialized(Activity gameActivity, MsdkBaseInfo baseInfo) {
		activity = gameActivity;
	}

	public static void WGSetPermission(int permission) {
	}

	public static void WGSetObserver(WGPlatformObserver platformObserver) {
		observer = platformObserver;
	}

	public static void setNextFlag(int flag) {
		nextFlag = flag;
	}

	public static boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	public static void handleCallback(Intent intent) {
		if (intent == null || !intent.hasExtra("platform")) {
			return;
		}
		final WakeupRet ret = new WakeupRet();
		ret.platform = intent.getIntExtra("platform", 0);
		String openId = intent.getStringExtra("openid");
		if (openId == null || openId.isEmpty()) {
			ret.flag = 3001;
		} else if (account == null) {
			ret.flag = 3002;
		} else if (account.platform == ret.platform && account.open_id.equals(openId)) {
			ret.flag = 0;
		} else {
			ret.flag = 3003;
		}
		post(() -> observer.OnWakeupNotify(ret));
		if (ret.flag == 3002) {
			signIn(ret.platform == EPlatform.ePlatform_Weixin.val() ? EPlatform.ePlatform_Weixin : EPlatform.ePlatform_QQ, openId);
		}
	}

	/**
	 * Makes a random local account instead of authorizing through the QQ or WeChat app, as MSDK
	 * does.
	 */
	public static void WGLogin(EPlatform platform) {
		if (platform != EPlatform.ePlatform_None) {
			signIn(platform, UUID.randomUUID().toString().replace("-", "").toUpperCase());
		} else if (account != null) {
			final LoginRet ret = account;
			post(() -> observer.OnLoginNotify(ret));
		} else {
			final LoginRet ret = new LoginRet();
			ret.flag = -2;
			post(() -> observer.OnLoginNotify(ret));
		}
	}

	public static void WGQrCodeLogin(EPlatform platform) {
		WGLogin(platform);
	}

	public static void WGLogout() {
		account = null;
	}

	public static boolean WGIsPlatformInstalled(EPlatform platform) {
		try {
			activity.getPackageManager().getPackageInfo(platform == EPlatform.ePlatform_QQ ? "com.tencent.mobileqq" : "com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Both share calls ignore all their arguments and open no app, unlike MSDK, which shares
	 * through QQ or WeChat; only the next flag reaches OnShareNotify.
	 */
	public static void WGSendToQQ(eQQScene scene, String title, String desc, String url) {
		share();
	}

	public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url) {
		share();
	}

	public static void onRestart() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestory(Activity gameActivity) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static void signIn(EPlatform platform, String openId) {
		final LoginRet ret = new LoginRet();
		ret.flag = takeFlag();
		if (ret.flag == 0) {
			ret.platform = platform.val();
			ret.open_id = openId;
			ret.pf = "local_m-" + platform.val();
			ret.pf_key = newTicket();
			int[] types = platform == EPlatform.ePlatform_QQ ? new int[] { 1, 2 } : new int[] { 3, 5 };
			for (int type : types) {
				TokenRet token = new TokenRet();
				token.type = type;
				token.value = newTicket();
				token.expiration = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
				ret.token.add(token);
			}
			account = ret;
		}
		post(() -> observer.OnLoginNotify(ret));
	}

	private static void share() {
		final ShareRet ret = new ShareRet();
		ret.flag = takeFlag();
		post(() -> observer.OnShareNotify(ret));
	}

	private static int takeFlag() {
		int flag = nextFlag;
		nextFlag = 0;
		return flag;
	}

	private static String newTicket() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
