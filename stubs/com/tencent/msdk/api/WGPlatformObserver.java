package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

/** Stand-in for Tencent MSDK's observer: how the game hears the results of its calls. */
public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet loginRet);

	void OnShareNotify(ShareRet shareRet);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(RelationRet relationRet);

	void OnLocationNotify(RelationRet relationRet);

	void OnLocationGotNotify(LocationRet locationRet);

	void OnAddWXCardNotify(CardRet cardRet);

	void OnFeedbackNotify(int flag, String desc);

	byte[] OnCrashExtDataNotify();

	String OnCrashExtMessageNotify();
}
