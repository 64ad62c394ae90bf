package com.tencent.msdk.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Tencent MSDK's login result: flag 0 is signed in, with the account and its tickets. */
public class LoginRet {
	public int flag;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public List<TokenRet> token = new ArrayList<TokenRet>();
}
