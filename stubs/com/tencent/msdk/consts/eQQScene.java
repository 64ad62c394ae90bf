package com.tencent.msdk.consts;

/** Stand-in for Tencent MSDK's QQ share targets: a friend or QZone. */
public enum eQQScene {
	QQScene_Session, QQScene_QZone
}
