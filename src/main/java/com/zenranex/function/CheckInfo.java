/*
 * Returns the device ID, the channel name "wx" and the extension key as one comma-joined string,
 * deviceId + ",wx," + key; it returns null if creating the FREObject throws.
 */
package com.zenranex.function;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.zenranex.AndroidLife;
import com.zenranex.Util;

public class CheckInfo implements FREFunction{
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity _activity = context.getActivity();
		String deviceId = Util.getDeviceId(_activity);
		String qdName = "wx";
		FREObject result = null;
		try {
			result = FREObject.newObject(deviceId + "," + qdName + "," + AndroidLife.EvolandKey);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return result;
	}
}
