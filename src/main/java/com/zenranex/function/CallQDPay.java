/*
 * Starts an in-app purchase through the Midas payment SDK for the extension and reports the
 * outcome back to it. call stores the type, price and name from its arguments, buyGoodsClient
 * fills a goods request from the login state held in InitQDSDK, getGoodsInfo builds the signed
 * product string, and launchPay hands control to the SDK. The result arrives later in
 * MidasPayCallBack, which uses _type to choose between the revive and purchase results and records
 * successful payments in analytics.
 */
package com.zenranex.function;

import android.annotation.SuppressLint;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenranex.AndroidLife;
import com.zenranex.CallBackImpl;
import com.zenranex.PayResource;
import com.zenranex.Util;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CallQDPay implements FREFunction {
	private FREContext _FREContext;
	/**
	 * Static, so it is shared by every instance, and read only when the SDK callback fires; 1
	 * selects the revive path, any other value the purchase path.
	 */
	public static int _type = 0;//标识复活还是购买

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_FREContext = context;
		String _name = "";
		// Arguments are read in order; after a failure the remaining fields keep earlier values
		// (_price its last or initial value, _name empty) and the purchase still starts.
		try {
			_type = args[0].getAsInt();
			_price = args[1].getAsString();
			_name = args[2].getAsString();
		}catch(IllegalStateException | FRETypeMismatchException| FREInvalidObjectException| FREWrongThreadException e){
			e.printStackTrace();
		}
		buyGoodsClient(_price,_name);
		return null;
	}

	/**
	 * Initial price until call sets one; it is parsed again for analytics on success.
	 */
	String _price = "10000";
	@SuppressLint("NewApi")
	public void buyGoodsClient(String price,String name) {

		if (InitQDSDK.openId.isEmpty())
			InitQDSDK.openId = "none";

		APMidasGoodsRequest request = new APMidasGoodsRequest();
		request.offerId = "YOUR_OFFER_ID";
		request.openId = InitQDSDK.openId;
		request.openKey = InitQDSDK.openKey;
		request.sessionId = InitQDSDK.sessionId;
		request.sessionType = InitQDSDK.sessionType;

		request.zoneId = "1";

		request.pf = InitQDSDK.pf; // 来源信息
		request.pfKey = InitQDSDK.pfkey;
		// 不显示游戏货币数量
		request.extendInfo.isShowNum = false;
		// 不显示其他货币数量
		request.extendInfo.isShowListOtherNum = false;
		// 该字段是游戏自己货币的单位名称，用于UI显示
		request.extendInfo.unit = "";

		// 货币类型
		request.acctType = "common";

		// 平台编码值
		request.tokenType = 3;

		request.prodcutId = getGoodsInfo("1", false,price,name);
		if (request.prodcutId == null) {
			Log.i("ANE", "request.prodcutId == null");
			return;
		}
		
		if(InitQDSDK.isTest){
			Log.i("ANE", "CallQDPay:" + price + "," + name);
			Log.i("ANE", "openId:" + request.openId);
			Log.i("ANE", "sessionId:" + request.sessionId);
			Log.i("ANE", "sessionType:" + request.sessionType);
			Log.i("ANE", "pf:" + request.pf);
			Log.i("ANE", "prodcutId:" + request.prodcutId);
		}

		// Returns before payment completes; the outcome comes only through MidasPayCallBack.
		APMidasPayAPI.launchPay(AndroidLife._activity, request, MidasPayCallBack);

		Log.i("ANE", "CallQDPay end");

	}

	/**
	 * 米大师SDK支付回调
	 * 
	 */
	IAPMidasPayCallBack MidasPayCallBack = new IAPMidasPayCallBack() {

		@Override
		public void MidasPayCallBack(APMidasResponse response) {
			switch (response.resultCode) {
			case 0:// 支付成功回调
				if(_type == 1){
					CallBackImpl.recoverResult(_FREContext,"2");
					// Uses the price as passed in, without the zero appended in getGoodsInfo, e.g.
					// "10" records 10.
					Util.payStatistics(Integer.parseInt(_price), "复活券", PayResource.NET);
				}else{
					CallBackImpl.buyResult(_FREContext, true);
					Util.payStatistics(Integer.parseInt(_price), "解锁",PayResource.NET);
				}
				break;
			case 2:// 取消支付
				if(_type == 1){
					CallBackImpl.recoverResult(_FREContext,"0");
				}else{
					CallBackImpl.buyResult(_FREContext, false);
				}
				Util.messageBox(AndroidLife._activity, "支付取消");
				break;
			default:
				if(_type == 1){
					CallBackImpl.recoverResult(_FREContext, "0");
				}else{
					CallBackImpl.buyResult(_FREContext, false);
				}
				Util.messageBox(AndroidLife._activity, "支付失败");
				break;
			}
		} 

		@Override
		public void MidasPayNeedLogin() {
			Log.e("ANE", "支付回调 - 需要登录");

			// Any other login type, including "none", starts a Weixin login.
			if(InitQDSDK.loginType.equals("qq")){
                WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
            }else{
                WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
            }

		}
		
		
	};

	/**
	 * 
	 * 获得支付用的goodsInfo
	 * 
	 * @param buyNum
	 *            : 购买数量
	 * @param isCanChange
	 *            : 是否可修改数量
	 * 
	 * @return 传入APMidasGoodsRequest.prodcutId的参数字符串
	 * 
	 */
	public String getGoodsInfo(String buyNum, boolean isCanChange,String price,String name) {
		Log.i("ANE","getGoodsInfo");
		
		// Appending a zero multiplies the price by ten, e.g. "10" gives unit price 100; an empty
		// or non-numeric price throws NumberFormatException.
		price += "0";
		int unitPrice = Integer.parseInt (price);
		String goodsName = name;
		String goodsDes = name;
		String appTransferData = "透传参数";
		String appKey = "YOUR_TEST_APP_KEY";
		if(!InitQDSDK.isTest){
			appKey = "YOUR_RELEASE_APP_KEY";
		}
		String saveNum = buyNum;
		String appMode;
		if (isCanChange) {
			appMode = "2";
		} else {
			appMode = "1";
		}
		String productId = "1";

		HashMap<String, String> urlEncodeParams = new HashMap<String, String>();

		// With buyNum "1" and price "10" this is "1*100*1".
		String payItem = productId + "*" + unitPrice + "*" + saveNum;

		String goodsMeta = goodsName + "*" + goodsDes;

		String[] strArr = { payItem, appMode, goodsMeta, appTransferData,
				appKey };
		// Sorting fixes the concatenation order for the signature regardless of field order;
		// appKey is signed but never added to the returned parameters.
		Arrays.sort(strArr);

		String str = strArr[0] + strArr[1] + strArr[2] + strArr[3] + strArr[4];

		urlEncodeParams.put("payitem", payItem);
		urlEncodeParams.put("appmode", appMode);
		urlEncodeParams.put("goodsmeta", goodsMeta);
		urlEncodeParams.put("app_metadata", appTransferData);

		SHA sha1 = new SHA();
		String strEncode = sha1.Digest(str);
		urlEncodeParams.put("sig", strEncode);
		return mapToString(urlEncodeParams);
	}

	/**
	 * Joins entries as key=value separated by &, in HashMap iteration order, which is unspecified;
	 * the trailing & is removed, and an empty map yields an empty string.
	 */
	public String mapToString(HashMap<String, String> encodeMap) {
		StringBuffer strBuff = new StringBuffer();
		for (Map.Entry<String, String> entry : encodeMap.entrySet()) {

			strBuff.append(entry.getKey());
			strBuff.append("=");
			strBuff.append(entry.getValue());
			strBuff.append("&");
		}
		if (strBuff.length() > 0) {
			strBuff.deleteCharAt(strBuff.length() - 1);
		}
		return strBuff.toString();
	}

}
