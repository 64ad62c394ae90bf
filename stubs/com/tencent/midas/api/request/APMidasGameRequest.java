package com.tencent.midas.api.request;

/** Stand-in for Tencent Midas' request: the player's login ticket. */
public class APMidasGameRequest {
	public String offerId;
	public String openId;
	public String openKey;
	public String sessionId;
	public String sessionType;
	public String pf;
	public String pfKey;
}
