/*
 * Base for a callback whose subclasses implement CallbackInfo.
 */
package com.zenranex;

public abstract class customCallBack
{
    public abstract void CallbackInfo();
}
