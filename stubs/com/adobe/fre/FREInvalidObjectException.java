package com.adobe.fre;

/** Stand-in for Adobe AIR's FREInvalidObjectException, which the extension's functions catch. */
public class FREInvalidObjectException extends Exception {
}
