/*
 * Registers the native side of an AIR native extension: the runtime calls createContext, and the
 * returned JavaNative context hands back a map from function names to FREFunction objects, so each
 * name called from ActionScript reaches the matching class in the function package.
 */
package com.zenranex;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.zenranex.function.CallQDPay;
import com.zenranex.function.CheckInfo;
import com.zenranex.function.ExitGame;
import com.zenranex.function.InitQDSDK;
import com.zenranex.function.LoginGame;
import com.zenranex.function.ShareGame;

import java.util.HashMap;
import java.util.Map;

public class Extension implements FREExtension {

	@Override
	public FREContext createContext(String extensionId) {
		// The extensionId is ignored, so every context gets the same function table.
		return new JavaNative();
	}

	@Override
    public void dispose()
    {
    }

	@Override
	public void initialize() {
	}

	class JavaNative extends FREContext {

		public JavaNative() {

		}

		@Override
		public void dispose() {

		}

		@Override
		public Map<String, FREFunction> getFunctions() {
			Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
			functionMap.put("LoginGame", new LoginGame());   //登陆
			functionMap.put("CheckInfo", new CheckInfo());   //设备信息
			functionMap.put("InitQDSDK", new InitQDSDK());   //初始化
			functionMap.put("CallQDPay", new CallQDPay());   //充值
			functionMap.put("ExitGame", new ExitGame());   //退出
			functionMap.put("ShareGame", new ShareGame());  //分享
			return functionMap;
		}
	}
}
