/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi, not served): the app's handle on
 * WeChat, made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Sends a request to WeChat; its answer comes back to the app's wxapi entry activity. */
    boolean sendReq(BaseReq req);

    /** Reads an answer out of the Intent that started the entry activity; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
