/*
 * Sends a prepared WeChat payment request: execute dismisses the owning activity's loading dialog,
 * creates an SDK API object, registers the app and passes the request on.
 */
package com.ixlerix.hydd3.wxapi;

import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayUtils {

    private BaseAppCompatActivity mActivity;
    private PayReq req;

    public WXPayUtils(BaseAppCompatActivity mActivity, PayReq req) {
        this.mActivity = mActivity;
        this.req = req;
    }

    public void execute() {
        mActivity.dismissLoadingDialog();

        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);

		// Registration comes before sendReq so the request goes out under this app ID.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }
}
