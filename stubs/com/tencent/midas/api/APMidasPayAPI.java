package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;

/**
 * Stand-in for Tencent Midas' billing API, which no registry serves. No money moves: launchPay
 * answers later, on the main Looper, that nothing was paid, unless a test's own call to
 * setNextResult chose the answer for the next pay.
 */
public class APMidasPayAPI {
	/** For setNextResult: Midas refuses the login ticket and asks for a new login. */
	public static final int NEED_LOGIN = -100;
	private static final int UNPAID = -1;
	private static int nextResult = UNPAID;

	public static void setEnv(String env) {
	}

	public static void setLogEnable(boolean enable) {
	}

	public static void init(Activity activity, APMidasGameRequest request) {
	}

	public static void setNextResult(int resultCode) {
		nextResult = resultCode;
	}

	public static void launchPay(Activity activity, APMidasGoodsRequest request, final IAPMidasPayCallBack callBack) {
		final APMidasResponse response = new APMidasResponse();
		response.resultCode = nextResult;
		nextResult = UNPAID;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (response.resultCode == NEED_LOGIN) {
				callBack.MidasPayNeedLogin();
			} else {
				callBack.MidasPayCallBack(response);
			}
		});
	}
}
