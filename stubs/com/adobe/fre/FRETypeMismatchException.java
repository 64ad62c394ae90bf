package com.adobe.fre;

/** Stand-in for Adobe AIR's FRETypeMismatchException, which the extension's functions catch. */
public class FRETypeMismatchException extends Exception {
}
