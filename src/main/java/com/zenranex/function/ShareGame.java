/*
 * Sends a titled link to a QQ or WeChat target chosen by the first argument and keeps that
 * argument in the static _type; the MSDK call answers later through the platform observer, not
 * through this function's result, which is always null.
 */
package com.zenranex.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.eQQScene;
import com.tencent.msdk.consts.eWechatScene;

public class ShareGame implements FREFunction 
{
	public static int _type = 0;//1 QQ好友, 2 QQ空间, 3 微信好友, 4 朋友圈; 10以上为复活分享

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		try {
			// _type is stored before the other arguments are read, so it changes even when a later
			// argument has the wrong type and nothing is sent.
			_type = args[0].getAsInt();
			String title = args[1].getAsString();
			String desc = args[2].getAsString();
			String url = args[3].getAsString();
			Log.i("ANE", "ShareGame" + _type);
			// The result arrives in AndroidLife's OnShareNotify.
			switch(_type % 10){
			case 1:
				WGPlatform.WGSendToQQ(eQQScene.QQScene_Session, title, desc, url);
				break;
			case 2:
				WGPlatform.WGSendToQQ(eQQScene.QQScene_QZone, title, desc, url);
				break;
			case 3:
				WGPlatform.WGSendToWeixinWithUrl(eWechatScene.WechatScene_Session, title, desc, url);
				break;
			case 4:
				WGPlatform.WGSendToWeixinWithUrl(eWechatScene.WechatScene_Timeline, title, desc, url);
				break;
			}
		}catch(IllegalStateException | FRETypeMismatchException| FREInvalidObjectException| FREWrongThreadException e){
			e.printStackTrace();
		}
		
		return null;
	}

}
