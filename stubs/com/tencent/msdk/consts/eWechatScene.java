package com.tencent.msdk.consts;

/** Stand-in for Tencent MSDK's WeChat share targets: a friend or the moments. */
public enum eWechatScene {
	WechatScene_Session, WechatScene_Timeline
}
