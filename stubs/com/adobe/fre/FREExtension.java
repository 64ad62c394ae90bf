package com.adobe.fre;

/** Stand-in for Adobe AIR's FREExtension: what the host loads first. */
public interface FREExtension {
	void initialize();

	FREContext createContext(String extensionId);

	void dispose();
}
