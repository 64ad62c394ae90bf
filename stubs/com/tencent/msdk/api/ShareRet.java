package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's share result: flag 0 is shared. */
public class ShareRet {
	public int flag;
}
