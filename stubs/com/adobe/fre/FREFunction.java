package com.adobe.fre;

/** Stand-in for Adobe AIR's FREFunction: a function the game calls by name. */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
