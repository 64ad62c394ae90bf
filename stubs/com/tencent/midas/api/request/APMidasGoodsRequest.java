package com.tencent.midas.api.request;

/** Stand-in for Tencent Midas' request to buy goods. */
public class APMidasGoodsRequest extends APMidasGameRequest {
	public String zoneId;
	public String acctType;
	public int tokenType;
	public String prodcutId;
	public ExtendInfo extendInfo = new ExtendInfo();

	public static class ExtendInfo {
		public boolean isShowNum;
		public boolean isShowListOtherNum;
		public String unit;
	}
}
