package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's app settings. */
public class MsdkBaseInfo {
	public String qqAppId;
	public String wxAppId;
	public String msdkKey;
	public String offerId;
	public String appVersionName;
	public int appVersionCode;
}
