package com.tencent.midas.api;

/** Stand-in for Tencent Midas' pay callback. */
public interface IAPMidasPayCallBack {
	void MidasPayCallBack(APMidasResponse response);

	void MidasPayNeedLogin();
}
