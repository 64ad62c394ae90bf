package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's wake-up result: the game launched by QQ (2) or WeChat (1). */
public class WakeupRet {
	public int flag;
	public int platform;
	public String desc;
	public String messageExt;
}
