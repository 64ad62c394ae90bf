package com.tencent.midas.api;

/** Stand-in for Tencent Midas' pay answer: resultCode 0 is paid, 2 cancelled, others failed. */
public class APMidasResponse {
	public int resultCode;
}
