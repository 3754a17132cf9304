/*
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase, not served): a response handed to
 * IWXAPIEventHandler.onResp; errCode 0 is success.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    /** The command this answers, e.g. ConstantsAPI.COMMAND_PAY_BY_WX. */
    public abstract int getType();
}
