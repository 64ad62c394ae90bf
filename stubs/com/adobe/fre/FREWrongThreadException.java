package com.adobe.fre;

/** Stand-in for Adobe AIR's FREWrongThreadException, which the extension's functions catch. */
public class FREWrongThreadException extends Exception {
}
