package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's login ticket: QQ types 1 (access) and 2 (pay), WeChat 3 (access) and 5 (refresh). */
public class TokenRet {
	public int type;
	public String value;
	public long expiration;
}
