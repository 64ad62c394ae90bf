package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's CardRet; the stand-in never sends one. */
public class CardRet {
}
