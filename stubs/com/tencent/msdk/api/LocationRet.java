package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's LocationRet; the stand-in never sends one. */
public class LocationRet {
}
