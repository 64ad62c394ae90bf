/*
 * Holds the login and payment state shared as static fields with the payment and callback code,
 * and as an extension function reports whether a login is present. call clears the login when
 * AndroidLife flags a different account, then passes isHaveLogin to CallBackImpl.initResult;
 * initParma and initPayParma restore the login flags and the payment credentials to their starting
 * values.
 */
package com.zenranex.function;

import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenranex.AndroidLife;
import com.zenranex.CallBackImpl;

public class InitQDSDK implements FREFunction{

	public static FREContext _context;
	public static boolean isAutoLogin = true;
	public static boolean isHaveLogin = false;
	public static boolean otherAccount = false;
	public static String loginType = "none";// qq, wx
	public static String openId = "none";// 用户ID
	public static String openKey = "none";
	public static String sessionId = "hy_gameid";
	public static String sessionType = "st_dummy";
	public static String pf = "qq_m-2001-android-2011-xxxx";// 渠道信息
	public static String pfkey = "pfKey";// pfKey
	public static boolean hasInitMidas = false;
	/**
	 * When false, CallQDPay uses the release app key and skips its debug logging.
	 */
	public static boolean isTest = false;//是否是测试状态
	public static int platform = -1;
	public static boolean isYouke = false;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		Log.i("ANE", "initsqk");
		// A toast is shown and the login cleared, so initResult then always reports false.
		if(AndroidLife.isOtherAccout){
			Toast.makeText(AndroidLife._activity, "异账号登录,请重新授权", Toast.LENGTH_LONG).show();
			isHaveLogin = false;
			loginType = "none";
		}
		if(isHaveLogin){
			CallBackImpl.initResult(_context, true);
		}else{
			CallBackImpl.initResult(_context, false);
		}
		return null;
	}
	
	public static void initParma(){
		loginType = "none";// qq, wx
		isHaveLogin = false;
		otherAccount = false;
		isAutoLogin = true;
	}
	public static void initPayParma(){
		openId = "none";// 用户ID
		openKey = "none";
		sessionId = "hy_gameid";
		sessionType = "st_dummy";
		pf = "qq_m-2001-android-2011-xxxx";// 渠道信息
		pfkey = "pfKey";// pfKey
	}
}
