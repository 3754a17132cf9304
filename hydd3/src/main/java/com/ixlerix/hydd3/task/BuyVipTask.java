package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.dao.enums.PayType;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.activity.PersonBuyVipActivity;
import com.ixlerix.hydd3.util.JsonUtil;
import com.ixlerix.hydd3.wxapi.WXPayUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Orders the VIP plan vipModelId. The server makes the order: for WeChat it answers the prepay
 * fields, handed as a PayReq to WXPayUtils (the result comes to WXPayEntryActivity); otherwise
 * its answer (the order left unpaid, or a refusal) is shown.
 */
public class BuyVipTask {

    private final PersonBuyVipActivity activity;
    private final PayType payType;
    private final int vipModelId;

    public BuyVipTask(PersonBuyVipActivity activity, PayType payType, int vipModelId) {
        this.activity = activity;
        this.payType = payType;
        this.vipModelId = vipModelId;
    }

    public void request(int i) {
        activity.showLoadingDialog("正在提交订单...");
        OkHttpUtils.getInstance().post(activity, "vip/buy",
                OkHttpUtils.params("vipId", vipModelId, "payType", payType.name()), new OkHttpUtils.Callback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        if (payType == PayType.WECHAT) {
                            // closes the loading dialog
                            new WXPayUtils(activity, JsonUtil.Json2T(data, PayReq.class)).execute();
                        } else {
                            activity.dismissLoadingDialog();
                            activity.showToast(msg);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        activity.dismissLoadingDialog();
                        activity.showToast(msg);
                    }
                });
    }
}
