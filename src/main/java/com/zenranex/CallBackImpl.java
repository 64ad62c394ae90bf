/*
 * Sends login, purchase, share and logout results to the ActionScript side as status events on an
 * FREContext. The static isInGame field records whether a successful login has already been
 * reported, and AndroidLife reads it to decide whether to enter the game.
 */
package com.zenranex;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.zenranex.function.InitQDSDK;
import com.zenranex.function.ShareGame;

public class CallBackImpl {
	
	/**
	 * Set true by the first successful initResult and cleared by any failed one.
	 */
	public static boolean isInGame = false;
	
	/**
	 * A repeated success returns at once, so startGame "1" is sent only once until a failure
	 * resets the flag. Events are dispatched on a new thread in the order setid, loginType,
	 * startGame; setid uses InitQDSDK._context rather than the context argument.
	 */
	public static void initResult(final FREContext context,final Boolean startGame) {
		if (startGame == false) {
			isInGame = false;
		}
		else {
			if (isInGame == true) {
				return;
			}
			isInGame = true;
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {	
				while (context == null) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.d("ANE", "CallBackImpl #= " + context);
				
				Log.d("ANE", "CallBackImpl #= "+InitQDSDK.loginType);
				if(startGame){
					setid(InitQDSDK._context, InitQDSDK.openId);
					Log.e("ANE", "是否设置 isInGAME");
				}
				context.dispatchStatusEventAsync("loginType", InitQDSDK.loginType);				
				context
						.dispatchStatusEventAsync("startGame", startGame == true ? "1" : "0");
			}
		});

		thread.start();
	}
	
	public static void setid(final FREContext context,final String openid){
		Log.e("ANE", "setid"+openid);
		context
		.dispatchStatusEventAsync("setid",  openid);
	}
	public static void buyResult(final FREContext context,final Boolean suc) {		
		context
				.dispatchStatusEventAsync("buyResult", suc == true?"1":"0");
	}
	/**
	 * On success, type 1 or 2 also sends shareqq and type 3 or 4 sends sharewx before shareResult.
	 * For example, a successful type 3 share sends sharewx "1" and then shareResult "1".
	 */
	public static void shareResult(final FREContext context,final Boolean suc) {
		Log.e("ANE", "....分享。。。。。。。。。。" + ShareGame._type);
		if (suc == true)
		{		

			if (ShareGame._type == 1 || ShareGame._type == 2)
			{
				context
				.dispatchStatusEventAsync("shareqq", suc == true?"1":"0");
			}
			if (ShareGame._type == 3 || ShareGame._type == 4)
			{
				context
				.dispatchStatusEventAsync("sharewx", suc == true?"1":"0");
			}
			
		}
		context
		.dispatchStatusEventAsync("shareResult", suc == true?"1":"0");
	}
	public static void recoverResult(final FREContext context, final String result) {
		Log.e("ANE", "分享。。。。。。。。。。" +result);
		context
		.dispatchStatusEventAsync("recoverResult", result);
	}
	public static void LoginOut(final FREContext context, final String result) {
		Log.e("ANE", "LoginOut" + result);
		context
		.dispatchStatusEventAsync("LoginOut", result);
	}
}
