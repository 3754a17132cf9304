/*
 * Lets the user pick a membership plan and pay for it. refresh loads the plan list through
 * PersonGetVipModelTask when the network is up, and otherwise shows a reload button. postSuccess
 * and postFail take that result: postSuccess fills a BuyVipAdapter and adds a footer whose tap
 * sets isShowAll and redraws the list. goBuy sends the chosen plan id and the payment type picked
 * in a dialog through BuyVipTask, or opens the login screen when F.user is null. A static instance
 * points at this screen from initHead to onDestroy.
 */
package com.ixlerix.hydd3.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.listview.BuyVipAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.user.VipModel;
import com.ixlerix.hydd3.dao.enums.PayType;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.task.BuyVipTask;
import com.ixlerix.hydd3.task.PersonGetVipModelTask;
import com.ixlerix.hydd3.util.netstate.TANetWorkUtil;

import java.util.List;

/**
 * @类描述：购买会员界面
 */
public class PersonBuyVipActivity extends BaseAppCompatActivity {

    /**
     * Set in initHead and cleared in onDestroy.
     */
    public static PersonBuyVipActivity instance = null;

    @Bind(R.id.vip_listView)
    ListView vip_listView;
    @Bind(R.id.btn_Reload)
    Button btn_Reload;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @Bind(R.id.text_payway)
    TextView text_payway;//选择支付方式

    private BuyVipAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Starts as ALIPAY, which matches the box that setCheckBoxByPayType ticks when the dialog
     * first opens.
     */
    private PayType payWay = PayType.ALIPAY;//支付类型

    private Dialog dialog;
    private RelativeLayout layout_alipay;
    private RelativeLayout layout_wechat;
    private CheckBox check_alipay;
    private CheckBox check_wechat;

    private PersonGetVipModelTask getVipModelTask;
    private BuyVipTask buyVipTask;
    private List<VipModel> vipModels;
    /**
     * Stays 0 until postSuccess replaces it with the first plan's id; afterwards it changes
     * through setVipModelId.
     */
    private int vipModelId = 0;//选择的会员ID

    /**
     * Set to true by the footer tap; nothing in this class sets it back, though setIsShowAll can.
     */
    private boolean isShowAll = false;//是否展开全部会员列表

    public PersonBuyVipActivity() {
        super(R.layout.activity_buy_vip, true);
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void initContent() {
        // The task object is made once and reused by every refresh and every reload tap.
        getVipModelTask = new PersonGetVipModelTask(this);
        title_name.setText("购买会员");
        back.setVisibility(View.VISIBLE);
        inflater = LayoutInflater.from(this);
        refresh();
    }

    @Override
    protected void initHead() {
        instance = this;
    }

    @Override
    protected void initLocation() {
    }


    public boolean isShowAll() {
        return isShowAll;
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public int getVipModelId() {
        return vipModelId;
    }

    public void setVipModelId(int vipModelId) {
        this.vipModelId = vipModelId;
    }


    /**
     * 购买会员
     */
    private void goBuy() {
        // With no logged-in user the purchase does not start, and the login screen opens instead.
        if (F.user == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // A new BuyVipTask is made for each purchase with the current payWay and vipModelId,
            // e.g. ALIPAY and the first plan's id if the user changed neither.
            buyVipTask = new BuyVipTask(this, payWay, vipModelId);
            buyVipTask.request(0);
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Offline, the list hides and btn_Reload shows so the user can retry. Online, the reload
        // button hides and the loading dialog shows while the task runs.
        if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
            vip_listView.setVisibility(View.GONE);
            btn_Reload.setVisibility(View.VISIBLE);
            showToastPic("网络异常", this);
        } else {
            btn_Reload.setVisibility(View.GONE);
            showLoadingDialog("正在加载");
            getVipModelTask.request(0);
        }
    }

    /**
     * 获取会员列表成功之后的处理
     */
    public void postSuccess(List<VipModel> vipModels) {
        this.vipModels = vipModels;
        // The list must hold at least one plan, since get(0) is read; the first plan becomes the
        // default selection.
        vipModelId = vipModels.get(0).getId();
        vip_listView.setVisibility(View.VISIBLE);
        btn_Reload.setVisibility(View.GONE);
        // The footer is added before setAdapter. Tapping it hides its more row and sets isShowAll
        // before the adapter redraws.
        vip_listView.addFooterView(getFootView());//添加底部展开视图
        adapter = new BuyVipAdapter(this, vipModels);
        vip_listView.setAdapter(adapter);
    }

    /**
     * 获取会员列表失败之后的处理
     */
    public void postFail(String msg) {
        showToast(msg);
    }

    private View getFootView() {
        View foot = inflater.inflate(R.layout.vip_bottom_view, null);
        // layout_more is final so that the click listener can hide it after the list expands.
        final RelativeLayout layout_more = foot.findViewById(R.id.layout_more);
        layout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowAll = true;
                layout_more.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        return foot;
    }

    @OnClick({R.id.text_payway, R.id.back, R.id.btn, R.id.btn_Reload})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn:
                // The buy button checks the network first; goBuy then decides between login and
                // purchase.
                if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
                    showToastPic("网络异常", this);
                } else {
                    goBuy();
                }
                break;
            case R.id.btn_Reload:
                refresh();
                break;
            case R.id.text_payway:
                showPaywayDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void showPaywayDialog() {
        View view = LayoutInflater.from(mBaseContext).inflate(R.layout.dialog_pay_way, null);
        layout_alipay = view.findViewById(R.id.layout_alipay);
        layout_alipay.setOnClickListener(onClickListener);
        layout_wechat = view.findViewById(R.id.layout_wechat);
        layout_wechat.setOnClickListener(onClickListener);
        check_alipay = view.findViewById(R.id.check_alipay);
        check_wechat = view.findViewById(R.id.check_wechat);
        // Ticks the check box for the current payWay before the dialog shows.
        setCheckBoxByPayType(payWay);
        dialog = new Dialog(mBaseContext, R.style.tx_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is set after show, to 90% of mScreenWidth, e.g. 972 px on a 1080 px screen;
        // the height wraps the content.
        params.width = (int) (mScreenWidth * 0.9);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Shared by both rows of the pay-way dialog. A tap stores the type, updates text_payway,
     * re-syncs the check boxes and closes the dialog.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_alipay:
                    payWay = PayType.ALIPAY;
                    text_payway.setText("支付宝");
                    break;
                case R.id.layout_wechat:
                    payWay = PayType.WECHAT;
                    text_payway.setText("微信");
                    break;
            }
            setCheckBoxByPayType(payWay);
            dialog.dismiss();
        }
    };

    /**
     * 根据支付类型设置相应的勾选
     */
    private void setCheckBoxByPayType(PayType payType) {
        // ALIPAY and any unlisted type tick the first box. WECHAT shows a toast and leaves both
        // boxes as they were.
        switch (payType) {
            case ALIPAY:
                setCheckBoxByIndex(0);
                break;
            case WECHAT:
                showToast("很抱歉，暂不支持微信支付，请选择其他支付方式");
                break;
            default:
                setCheckBoxByIndex(0);
                break;
        }
    }

    /**
     * Index 0 ticks the Alipay box and 1 the WeChat box; any other value clears both.
     */
    public void setCheckBoxByIndex(int index) {
        check_alipay.setChecked(index == 0);
        check_wechat.setChecked(index == 1);
    }

}
