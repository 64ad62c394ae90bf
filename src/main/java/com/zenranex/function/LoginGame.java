/*
 * Starts, skips or ends a login according to the integer type from ActionScript, and always
 * returns null.
 */
package com.zenranex.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenranex.CallBackImpl;
import com.zenranex.Util;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.singlegame.adsdk.AdSDK;

public class LoginGame implements FREFunction 
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		try {
			int type = args[0].getAsInt();
			Log.i("ANE", "LoginGame");
			InitQDSDK.isYouke = false;
			// Type values other than 1 to 4 do nothing.
			switch(type){
			// QQ login: logs out first, shows the waiting dialog and turns off auto-login before
			// opening QQ.
			case 1:
				WGPlatform.WGLogout();
				Util.startWaiting("进化之地", "正在登陆...", context.getActivity(),true);
				InitQDSDK.isAutoLogin = false;
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
				break;
			case 2:
				WGPlatform.WGLogout();
				Util.startWaiting("进化之地", "正在登陆...", context.getActivity(),true);
				InitQDSDK.isAutoLogin = false;
				// Uses the WeChat app when it is installed, otherwise a WeChat QR code login.
				if (WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin)) {
					WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
				} else {
					WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_Weixin);
				}
				break;
			// Guest play: resets the shared login and pay state, marks the player logged in and
			// reports success without any platform login.
			case 3:
				InitQDSDK.isYouke = true;
				InitQDSDK.initParma();
				InitQDSDK.initPayParma();
				InitQDSDK.isHaveLogin = true;
				CallBackImpl.initResult(context, true);
				AdSDK.setLoginData("2", "YOUR_WX_APP_ID", "", 2);
				break;
			// Logout: resets the state, logs out of the platform and reports no login.
			case 4:
				InitQDSDK.initParma();
				InitQDSDK.initPayParma();
				WGPlatform.WGLogout();
				CallBackImpl.initResult(context, false);
				break;
			}
		}catch(IllegalStateException | FRETypeMismatchException| FREInvalidObjectException| FREWrongThreadException e){
			e.printStackTrace();
		}
		
		return null;
	}

}
