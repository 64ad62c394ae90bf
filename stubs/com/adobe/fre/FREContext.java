package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stand-in for Adobe AIR's FREContext: the host gives it its Activity and hears the status events
 * that the extension sends to the game.
 */
public abstract class FREContext {
	private Activity activity;
	private BiConsumer<String, String> host;

	public void setHost(Activity activity, BiConsumer<String, String> host) {
		this.activity = activity;
		this.host = host;
	}

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		host.accept(code, level);
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
