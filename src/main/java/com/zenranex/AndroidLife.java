/*
 * A static bridge that forwards Android activity lifecycle events to WGPlatform, the Umeng agents
 * and AdSDK, and drives login and payment setup. onCreate must run first, because it stores the
 * activity in _activity, which every other method and callback uses. It then builds the
 * MsdkBaseInfo, initializes WGPlatform, routes the launch intent, registers the observer and
 * initializes Midas. The observer's login, wake-up and share callbacks write InitQDSDK's session
 * fields and report results through CallBackImpl. The flags islunchLoginPanel,
 * islunchWeixinLoginPanel and isOtherAccout carry state from wake-up callbacks into later login
 * callbacks.
 */
package com.zenranex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.zenranex.function.InitQDSDK;
import com.zenranex.function.ShareGame;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.singlegame.adsdk.AdSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class AndroidLife {
	/**
	 * Null until onCreate stores the activity, so every other lifecycle method and callback
	 * depends on onCreate having run first.
	 */
	public static Activity _activity;
	private static String tag = "ANE";
	/**
	 * Holds Util.parseSignature's result for this package's signatures; stays empty if the
	 * signature lookup in onCreate throws NameNotFoundException.
	 */
	public static String EvolandKey = "";
	
	/**
	 * Set by OnWakeupNotify on flag 3002 for a platform other than WeChat. The next QQ access
	 * token in OnLoginNotify then starts a fresh QQ login instead of entering the game.
	 */
	public static boolean islunchLoginPanel = false;
	/**
	 * True while the account-switch dialog opened for wake-up flag 3003 is showing; while set, a
	 * login result of 0 stores no session data, dispatches nothing and does not stop the waiting
	 * indicator.
	 */
	public static boolean isOtherAccout = false;
	public static boolean showShareToast = false;
	/**
	 * Set on wake-up flag 0 or 3004 from WeChat. A following -2 login result then opens WeChat
	 * login once.
	 */
	public static boolean islunchWeixinLoginPanel = false;
	// 步骤1：获取Activity的引用
	public static void onCreate(Activity activity) {
		Log.i(tag, "onCreate");
		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(activity);
		_activity = activity;
		
		// Supplies the version name and code reported through baseInfo; appending "" turns a null
		// versionName into the string "null".
		PackageInfo pinfo = Util.getPackageInfo(activity);
		
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = "YOUR_QQ_APP_ID";
		baseInfo.wxAppId = "YOUR_WX_APP_ID";
		baseInfo.msdkKey = "YOUR_MSDK_KEY";
		baseInfo.offerId = "YOUR_QQ_APP_ID";		
		baseInfo.appVersionName = pinfo.versionName + "";
		baseInfo.appVersionCode = pinfo.versionCode;
		
		
		// A failed signature lookup is only printed, so initialization continues with EvolandKey
		// left as it was.
		try {
			// 包名，可以在代码中动态获取 也可以手动设置
			String packageName = activity.getPackageName();
			  // 获取签名的实体类
			PackageInfo packageinfo = activity.getPackageManager().getPackageInfo(
							packageName, PackageManager.GET_SIGNATURES);
			EvolandKey = Util.parseSignature(packageinfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// WGPlatform is initialized before any other WGPlatform call in this class, including the
		// intent handling below and the observer registration in initMSDK.
		WGPlatform.Initialized(_activity,baseInfo);
		WGPlatform.WGSetPermission(16777215);
		
		
		// The launch intent goes to handleCallback only when wakeUpFromHall returns false, the
		// same split that onNewIntent applies.
		if(!WGPlatform.wakeUpFromHall( _activity.getIntent())) {
			WGPlatform.handleCallback(_activity.getIntent());
		}
		Log.i(tag, baseInfo.appVersionName+","+baseInfo.appVersionCode);
		// Midas is initialized with whatever InitQDSDK session values exist at this moment; once
		// hasInitMidas is set, further initMidas calls do nothing.
		initMSDK();
		initMidas();
		// AdSDK is initialized last here and released in onDestory.
		AdSDK.init(_activity, "1.4.0", "1", 1);
	}
	public static void onStart() {
		Log.i(tag, "onStart");
	}
	public static void onRestart() {
		Log.i(tag, " ");
		WGPlatform.onRestart();
	}

	/**
	 * Forwards resume to WGPlatform, both Umeng agents and AdSDK; onPause forwards the matching
	 * pause to the same four.
	 */
	public static void onResume() {
		Log.i(tag, "onResume");
		WGPlatform.onResume();
		MobclickAgent.onResume(_activity);
		UMGameAgent.onResume(_activity);
		AdSDK.setResumed();
	}
	public static void onPause() {
		Log.i(tag, "onPause");
		WGPlatform.onPause();
		MobclickAgent.onPause(_activity);
		UMGameAgent.onPause(_activity);
		AdSDK.setPaused();
	}
	public static void onStop() {
		Log.i(tag, "onStop");
		WGPlatform.onStop();
	}
	
	/**
	 * Tears down WGPlatform with the stored activity and uninitializes AdSDK, pairing with the
	 * init calls in onCreate.
	 */
	public static void onDestory() {
		Log.i(tag, "onDestory");
		WGPlatform.onDestory(_activity);
		AdSDK.uninit();
	}
	/**
	 * Intents delivered to the running activity get the same hall-or-callback routing as the
	 * launch intent in onCreate.
	 */
	public static void onNewIntent(Intent intent) {
		Log.i(tag, "onNewIntent");
		if(WGPlatform.wakeUpFromHall(intent) == true){
			Log.i(tag, "LoginPlatform is Hall");
		}else{
			Log.i(tag, "LoginPlatform is not Hall");
			WGPlatform.handleCallback(intent);
		}
		
	}
	
	/**
	 * Every activity result is forwarded to WGPlatform without filtering on the request code.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.i("ANE", "onActivityResult");
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Builds the Midas request from InitQDSDK's openId, openKey, session and pf fields and runs at
	 * most once while hasInitMidas is false. The flag is set even when init throws, so a failed
	 * init is not retried here.
	 */
	public static void initMidas(){
		if(!InitQDSDK.hasInitMidas){
			Log.i("ANE", "初始化Midas:openId-"+InitQDSDK.openId+",sessionId-"+InitQDSDK.sessionId+",sessionType-"+InitQDSDK.sessionType);
			APMidasGameRequest initRequest = new APMidasGameRequest();
			initRequest.offerId = "YOUR_MIDAS_OFFER_ID";
			initRequest.openId = InitQDSDK.openId;			//腾讯唯一标示 用户 ID
			initRequest.openKey = InitQDSDK.openKey;			//腾讯用户session_key
			initRequest.sessionId = InitQDSDK.sessionId;
			initRequest.sessionType = InitQDSDK.sessionType;
			initRequest.pf = InitQDSDK.pf;
			initRequest.pfKey = InitQDSDK.pfkey;
			
			
			if(InitQDSDK.isTest){
				APMidasPayAPI.setEnv("test");// 正式环境 ： release 测试环境 ： test
			}else{
				APMidasPayAPI.setEnv("release");// 正式环境 ： release 测试环境 ： test
			}
			
			
			// Logging stays enabled in both the test and the release environment.
			APMidasPayAPI.setLogEnable(true);// 设置日志输出
			try {
		        APMidasPayAPI.init(_activity,initRequest);
			} catch (Exception e) {
				Log.i("ANE", "初始化Midas:Error"+e.toString());
			}
			InitQDSDK.hasInitMidas = true;
		}
	}
	
	/**
	 * The observer is registered before WGLogin(ePlatform_None) is requested at the end of this
	 * method, so the login outcome reaches OnLoginNotify below.
	 */
	public static void initMSDK(){
		WGPlatform.WGSetObserver(new WGPlatformObserver() {

			// Most failure flags only stop the waiting indicator. Flags 1001, 1002, 2002, 2003 and
			// 2004 also reset InitQDSDK and report startGame "0". Flags 1006, 2006 and 2008 log
			// out without stopping the indicator.
			public void OnLoginNotify(LoginRet loginRet) {
				Log.i("ANE", "登录回调:"+loginRet.flag);
				switch (loginRet.flag) {
				case -3: {
					Util.stopWaiting();
					break;
				}
				case -2: {
					Log.i("ANE", "自动登录失败");
					Util.stopWaiting();
					// The WeChat panel flag is cleared before WGLogin, so a repeated -2 does not
					// start a second WeChat login.
					if(!CallBackImpl.isInGame && islunchWeixinLoginPanel){
						islunchWeixinLoginPanel = false;
						WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
					}
					break;
				}
				case 0: {
					if(!isOtherAccout){
						InitQDSDK.openId = loginRet.open_id;
						InitQDSDK.pf = loginRet.pf;
						InitQDSDK.pfkey = loginRet.pf_key;
						
						// Tokens are handled in list order, and a type 1 token can return from the
						// whole callback. For example, with tokens [1, 2] and isInGame true, the
						// callback returns at type 1, so the type 2 openKey is never stored and
						// stopWaiting below is skipped.
						for (TokenRet tr : loginRet.token) {
							switch (tr.type) {
							case 1: { // QQ access token
								if(islunchLoginPanel){
									WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
									islunchLoginPanel = false;
									return;
								}
								InitQDSDK.sessionId = "openid";
								InitQDSDK.sessionType = "kp_actoken";
								InitQDSDK.loginType="qq";
								// Both branches do the same work; only the toast text and the
								// order of setting isHaveLogin differ.
								if(InitQDSDK.isAutoLogin){
									if(!CallBackImpl.isInGame){
										Toast.makeText(_activity, "登录成功", Toast.LENGTH_SHORT).show();
										InitQDSDK.isHaveLogin=true;
										if(InitQDSDK._context!=null){
											CallBackImpl.initResult(InitQDSDK._context,true);
										}
										// QQ logins pass "0" and 0 to setLoginData, while WeChat
										// logins at the type 3 token pass "1" and 1.
										AdSDK.setLoginData("0", "YOUR_WX_APP_ID", InitQDSDK.openId, 0);
										AdSDK.showStartAdView();
									}else{
										// 已在游戏中，直接结束回调
										return;
									}
								}else{
									if(!CallBackImpl.isInGame){
										InitQDSDK.isHaveLogin=true;
										Toast.makeText(_activity, "QQ登录成功", Toast.LENGTH_SHORT).show();
										if(InitQDSDK._context!=null){
											CallBackImpl.initResult(InitQDSDK._context,true);
										}
										AdSDK.setLoginData("0", "YOUR_WX_APP_ID", InitQDSDK.openId, 0);
										AdSDK.showStartAdView();
									}else{
										return;
									}
								}
								break;
							}
							case 2: { // QQ pay token
								// openKey comes from the type 2 token for QQ and from the type 3
								// token for WeChat.
								InitQDSDK.openKey=tr.value;
								break;
							}
							// Unlike the type 1 branch, this branch does not check isInGame; a
							// repeated success is absorbed by initResult, which returns early when
							// isInGame is already true.
							case 3: { // 微信access token
								InitQDSDK.openKey=tr.value;
								
								InitQDSDK.sessionId = "hy_gameid";
								InitQDSDK.sessionType = "wc_actoken";
								InitQDSDK.isHaveLogin=true;
								InitQDSDK.loginType="wx";
								if(InitQDSDK.isAutoLogin){
									Toast.makeText(_activity, "微信授权登录", Toast.LENGTH_SHORT).show();
									if(InitQDSDK._context!=null){
										CallBackImpl.initResult(InitQDSDK._context,true);
									}
									AdSDK.setLoginData("1", "YOUR_WX_APP_ID", InitQDSDK.openId, 1);
									AdSDK.showStartAdView();
								}else{
									Toast.makeText(_activity, "微信登录成功", Toast.LENGTH_SHORT).show();
									if(InitQDSDK._context!=null){
										CallBackImpl.initResult(InitQDSDK._context,true);
									}
									AdSDK.setLoginData("1", "YOUR_WX_APP_ID", InitQDSDK.openId, 1);
									AdSDK.showStartAdView();
								}

								break;
							}
							case 5: { // 微信refresh token
								break;
							}
							default:
								break;
							}
						}
						// Reached only when the token loop finishes without returning.
						Util.stopWaiting();
					}
					break;
				}
				case 1001: {
					Util.stopWaiting();
					Toast.makeText(_activity, "授权取消", Toast.LENGTH_SHORT)
							.show();
					InitQDSDK.initParma();
					CallBackImpl.initResult(InitQDSDK._context,false);
					break;
				}
				case 1002:
				case 2004: {
					Util.stopWaiting();
					Toast.makeText(_activity, "授权失败,请确保您的网络通畅后重试",
							Toast.LENGTH_SHORT).show();
					InitQDSDK.initParma();
					CallBackImpl.initResult(InitQDSDK._context,false);
					break;
				}
				case 1003: {
					Toast.makeText(_activity, "网络错误,请重试", Toast.LENGTH_SHORT)
							.show();
					Util.stopWaiting();
					break;
				}
				case 1004: {
					Util.stopWaiting();
					break;
				}
				case 1005: {
					Util.stopWaiting();
					break;
				}
				case 1006: {
					// Only logs out; the waiting indicator is left running.
					Log.i("ANE", "手Q accessToken已经过期, 显示授权界面, 引导用户重新授权");
					WGPlatform.WGLogout();
					break;
				}
				case 2000: {
					Util.stopWaiting();
					break;
				}
				case 2001: {
					Util.stopWaiting();
					break;
				}
				case 2002: {
					Util.stopWaiting();
					Toast.makeText(_activity, "授权取消", Toast.LENGTH_SHORT)
							.show();
					InitQDSDK.initParma();
					CallBackImpl.initResult(InitQDSDK._context,false);
					break;
				}
				case 2003: {
					Util.stopWaiting();
					Toast.makeText(_activity, "授权失败", Toast.LENGTH_SHORT)
							.show();
					InitQDSDK.initParma();
					CallBackImpl.initResult(InitQDSDK._context,false);
					break;
				}
				case 2005: {
					Log.i("ANE", "微信eFlag_WX_RefreshTokenSucc");
					break;
				}
				case 2006: {
					Log.i("ANE", "微信eFlag_WX_RefreshTokenFail");
					WGPlatform.WGLogout();
					break;
				}
				case 2007: {
					// Only logs; this callback does not request a token refresh.
					Log.i("ANE", "微信accessToken票据过期，需要调用WGRefreshWXToken刷新");
					break;
				}
				case 2008: {
					Log.i("ANE", "微信refreshToken, 显示授权界面, 引导用户重新授权");
					WGPlatform.WGLogout();
					break;
				}
				default: { // 其他情况 登录失败
					Util.stopWaiting();
					break;
				}
				}
			}

			// Types below 10 report through shareResult and other types through recoverResult with
			// "1" or "0". Every nonzero flag counts as a failure and shows no toast.
			public void OnShareNotify(final ShareRet shareRet) {
				Log.i("ANE", "分享结果处理"+shareRet.flag);
				switch (shareRet.flag) {
				case 0: {
					Toast.makeText(_activity, "分享成功", Toast.LENGTH_SHORT).show();
					if(ShareGame._type<10){
						CallBackImpl.shareResult(InitQDSDK._context, true);
					}else{
						CallBackImpl.recoverResult(InitQDSDK._context, "1");
					}
					break;
				}
				default:
					if(ShareGame._type<10){
						CallBackImpl.shareResult(InitQDSDK._context, false);
					}else{
						CallBackImpl.recoverResult(InitQDSDK._context, "0");
					}
					break;
				}
			}

			public void OnRelationNotify(RelationRet msg) {// 关系链回调
				
			}

			// Routes wake-ups by flag. 0 and 3004 arm a WeChat retry, 3002 arms a QQ re-login,
			// 3003 asks the user to choose an account, 3001 logs out and logs in again on the
			// waking platform, and any other flag logs out.
			public void OnWakeupNotify(final WakeupRet ret) {
				Log.i("ANE", "OnWakeupNotify回调:"+ret.flag+","+ret.messageExt+","+ret.desc+","+ret.platform);
				// Flags 0 and 3004 change no login state except arming the WeChat retry flag when
				// WeChat woke the game.
				if(ret.flag == 0 || 3004 == ret.flag){
					Log.i("ANE", "代表拉起以后通过本地帐号登录游戏，处理逻辑与onLoginNotify的一致 "+ret.flag);
					if(ret.platform==EPlatform.ePlatform_Weixin.val()){
						islunchWeixinLoginPanel = true;
					}
				}
				else if(3002 == ret.flag){
					Log.i("ANE", "MSDK会尝试去用拉起账号携带票据验证登录，结果在OnLoginNotify中回调，游戏此时等待onLoginNotify的回调");
					// Armed only for non-WeChat platforms and only before the game has started.
					if(ret.platform!=EPlatform.ePlatform_Weixin.val() && !CallBackImpl.isInGame){
						islunchLoginPanel = true;
						
					}
				}
				else if(ret.flag == 3003){
					Log.i("ANE", "当前游戏存在异账号，游戏需要弹出提示框让用户选择需要登录的账号");
					// Set before the dialog opens so login results are ignored until a button
					// clears it. The dialog cannot be cancelled, so one of the two buttons always
					// runs.
					isOtherAccout = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
					builder.setMessage("您当前拉起的账号与游戏登录的账号不一致，是否切换账号?")
							.setCancelable(false)
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										// Logs out, resets the login and pay parameters, reports
										// startGame "0" and turns off auto-login. It then logs in
										// on the platform that woke the game, and clears
										// isOtherAccout last.
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											WGPlatform.WGLogout();
											InitQDSDK.initParma();
											InitQDSDK.initPayParma();
											InitQDSDK.isHaveLogin=false;
											if(InitQDSDK._context!=null){
												CallBackImpl.initResult(InitQDSDK._context,false);
											}
											InitQDSDK.isAutoLogin = false;
											if(ret.platform==EPlatform.ePlatform_Weixin.val()){
												WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
											}else{
												WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
											}									
											
											isOtherAccout =false;
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										// Requests a login with ePlatform_None and clears
										// isOtherAccout, leaving InitQDSDK's state unchanged.
										@Override
										public void onClick(
												DialogInterface dialog, int id) {											
											WGPlatform.WGLogin(EPlatform.ePlatform_None);
											isOtherAccout =false;
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}else if(ret.flag == 3001){
					Log.i("ANE", "没有有效的票据，无法登录游戏，此时游戏调用WGLogout登出游戏让用户重新登录");
					// isAutoLogin is cleared first, so a QQ token from the login that follows
					// takes the non-auto branch in OnLoginNotify.
					WGPlatform.WGLogout();
					if(ret.platform==EPlatform.ePlatform_Weixin.val()){
						InitQDSDK.isAutoLogin=false;
						WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
					}else{
						InitQDSDK.isAutoLogin=false;
						WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
					}
				}else{
					// Any unrecognized flag only logs out, with no new login request.
					Log.i("ANE", "默认的处理逻辑建议游戏调用WGLogout登出游戏让用户重新登录");
					WGPlatform.WGLogout();
				}
			}


			
			// Supplies no extra crash data; OnCrashExtMessageNotify likewise returns null.
			@Override
			public byte[] OnCrashExtDataNotify() {
				return null;
			}
			
			@Override
			public String OnCrashExtMessageNotify() {
				return null;
			}
			
			@Override
			public void OnLocationNotify(RelationRet relationRet) {
				
			}
			
			@Override
			public void OnLocationGotNotify(LocationRet locationRet) {
				
			}
			
			@Override
			public void OnAddWXCardNotify(CardRet cardRet) {
				
			}
			
			@Override
			public void OnFeedbackNotify(int flag, String desc) {
				
			}
		});
		
		WGPlatform.WGLogin(EPlatform.ePlatform_None);
	}

}
