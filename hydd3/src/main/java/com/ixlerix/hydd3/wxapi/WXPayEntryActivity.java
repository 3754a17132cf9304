/*
 * Receives WeChat SDK callbacks for a payment started elsewhere and reacts to the result across
 * other screens. onCreate and onNewIntent both pass the launching intent to the SDK, which calls
 * back onReq or onResp on this instance. onResp forwards pay responses to buyEnd. buyEnd shows a
 * result toast, then reads and clears static flags and instances held by the shop order, order
 * details, nearby, coin and VIP screens to refresh or close them, and finally closes itself. The
 * layout is a bare toast view with no title bar.
 */
package com.ixlerix.hydd3.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.ui.activity.BuyCoinActivity;
import com.ixlerix.hydd3.ui.activity.NearByActivity;
import com.ixlerix.hydd3.ui.activity.OrderDetailsActivity;
import com.ixlerix.hydd3.ui.activity.OrderManageActivity;
import com.ixlerix.hydd3.ui.activity.PersonBuyVipActivity;
import com.ixlerix.hydd3.ui.activity.ShopOrderActivity;
import com.ixlerix.hydd3.ui.view.ShopCartView;
import com.ixlerix.hydd3.util.LogUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    private TextView content;

    private AppCompatActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_toast);
        // The API object must exist before handleIntent runs, and onNewIntent reuses this same
        // instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent in step with the newest callback when the
        // activity is reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.d(TAG, "weixin_onReq");
	}

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Responses of other types are ignored, so buyEnd and its finish call only run for
        // payments.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // Only errCode 0 counts as success; any other code goes to the failure path.
                case 0:
                    buyEnd(true);
                    break;
                default:
                    buyEnd(false);
                    break;
            }
        }
    }

    private void buyEnd(boolean success) throws NullPointerException {
        Toast.makeText(this, success ? "\u8d2d\u4e70\u6210\u529f" : "\u8d2d\u4e70\u5931\u8d25", Toast.LENGTH_SHORT).show();
        // The shop order flag is cleared whatever the outcome, while the order details flag below
        // is cleared only on success.
        if (ShopOrderActivity.isWeChatBuying) {
            if (ShopOrderActivity.instance != null) {
                // Closes the order screen and opens order management only while a shop order
                // instance is still held.
                BaseAppCompatActivity.getActivity(ShopOrderActivity.class).finish();
                startActivity(new Intent(this, OrderManageActivity.class));
            }
            //shopCart需要重新加载数据
            ShopCartView.ShopCartIsChange = true;
            //消除支付方式标识
            ShopOrderActivity.isWeChatBuying = false;
        }

        // Only a successful payment marks the nearby screen for refresh.
        if (success && NearByActivity.activityInstance != null) {
            NearByActivity.activityInstance.needRefresh = true;
        }

        if (OrderDetailsActivity.isWeChatBuying && success) {
            OrderDetailsActivity.isWeChatBuying = false;
            try {
                if (BaseAppCompatActivity.getActivity(OrderManageActivity.class) != null) {
                    BaseAppCompatActivity.getActivity(OrderManageActivity.class).onRefresh();
                }
                // A NullPointerException in this block, for example when a lookup finds no screen,
                // is caught and logged rather than ending the callback.
                BaseAppCompatActivity.getActivity(OrderDetailsActivity.class).finish();
            } catch (NullPointerException e) {
                LogUtil.d_msg("OrderDetailsActivity.class\u5df2\u7ecf\u88abkill\u6389");
            }
        }

        // On success the coin screen shows a dialog whose button closes it, and the main screen's
        // fragment is notified through the same callback used for VIP purchases.
        if (BaseAppCompatActivity.getActivity(BuyCoinActivity.class) != null && success) {
            BaseAppCompatActivity.getActivity(BuyCoinActivity.class)
                    .showDataFailDialog("\u63d0\u793a", "\u606d\u559c\u60a8\u5145\u503c\u8349\u5e01\u6210\u529f\uff01",
                            "\u786e\u5b9a", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseAppCompatActivity.getActivity(BuyCoinActivity.class).finish();
                        }
                    }, BaseAppCompatActivity.getActivity(BuyCoinActivity.class));
            BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().BuyVipCallBack();
        }

        // The VIP screen is closed after the main fragment is notified; a NullPointerException
        // from that close is silently ignored.
        if (PersonBuyVipActivity.instance != null && success) {
            BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().BuyVipCallBack();
            try {
                BaseAppCompatActivity.getActivity(PersonBuyVipActivity.class).finish();
            } catch (NullPointerException e) {
            }
        }

        // Runs after every pay response, so this entry screen does not remain once the result is
        // handled.
        finish();
    }
}
