package com.tencent.msdk.remote.api;

/** Stand-in for Tencent MSDK's RelationRet; the stand-in never sends one. */
public class RelationRet {
}
