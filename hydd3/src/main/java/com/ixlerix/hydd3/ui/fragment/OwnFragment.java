/*
 * Shows the "my" tab: profile header, level, points, coins, VIP time left, post count, gifts, an
 * unpaid-order marker and up to three "who viewed me" avatars. Taps are routed to the matching
 * activity, or to LoginActivity when F.user is null. initContent caches the host activity and
 * fills the views from the shared F.user, and every onResume requests fresh user info through
 * OwnInfoTask. changeOwnCount and updateLookme take count and visitor models and write them onto
 * the labels. changeOwnCount and updateInfoSuccess also copy the values into F.user and save it
 * through UserDao. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.base.BaseFragment;
import com.ixlerix.hydd3.dao.UserDao;
import com.ixlerix.hydd3.dao.domain.user.LookMeUserListModel;
import com.ixlerix.hydd3.dao.domain.user.UserDo;
import com.ixlerix.hydd3.dao.domain.user.UserExtraModel;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.task.LookmeListTask;
import com.ixlerix.hydd3.task.OwnInfoTask;
import com.ixlerix.hydd3.ui.activity.BuyCoinActivity;
import com.ixlerix.hydd3.ui.activity.CouponActivity;
import com.ixlerix.hydd3.ui.activity.GiftsActivity;
import com.ixlerix.hydd3.ui.activity.LoginActivity;
import com.ixlerix.hydd3.ui.activity.LookMeActivity;
import com.ixlerix.hydd3.ui.activity.MyStrawberryActivity;
import com.ixlerix.hydd3.ui.activity.OrderManageActivity;
import com.ixlerix.hydd3.ui.activity.PersonBuyVipActivity;
import com.ixlerix.hydd3.ui.activity.PersonEditActivity;
import com.ixlerix.hydd3.ui.activity.PersonInfoActivity;
import com.ixlerix.hydd3.ui.activity.SettingActivity;
import com.ixlerix.hydd3.util.DateUtil;
import com.ixlerix.hydd3.util.GradeUtil;
import com.ixlerix.hydd3.util.LogUtil;
import com.ixlerix.hydd3.util.StrawberryUtil;
import com.ixlerix.hydd3.util.glide.GlideCircleTransform;
import com.ixlerix.hydd3.util.glide.GlideImageUtil;

/**
 * 我的页面
 */
public class OwnFragment extends BaseFragment {

    //头像
    @Bind(R.id.own_face)
    ImageView own_face;
    //昵称
    @Bind(R.id.own_nick)
    TextView own_nick;
    //年龄
    @Bind(R.id.own_age)
    TextView own_age;
    //性别
    @Bind(R.id.own_sex)
    ImageView own_sex;
    /**
     * Set in initContent and null before it. logoutViews, loginOutViewDis, updateInfoSuccess,
     * changeOrderDotState and the official-chat click all use it, and two of them cast it to
     * MainActivity.
     */
    public BaseAppCompatActivity activity;
    //用户信息布局
    @Bind(R.id.own_layout)
    RelativeLayout own_logining_layout;
    //未登录布局
    @Bind(R.id.login_layout)
    RelativeLayout login_layout;
    //会员天数
    @Bind(R.id.vip_days)
    TextView vip_days;
    //帖子数
    @Bind(R.id.postCount)
    TextView postCount;
    //积分数
    @Bind(R.id.tv_jifen)
    TextView tv_jifen;
    //鱼露
    @Bind(R.id.tv_yulu)
    TextView tv_yulu;
    //等级
    @Bind(R.id.tv_level)
    TextView tv_level;
    //未完成订单
    @Bind(R.id.incomplete_order)
    TextView incomplete_order;
    //收到的礼物
    @Bind(R.id.tv_gifts)
    TextView tv_gifts;
    //谁看过我
    @Bind(R.id.tv_lookMe)
    TextView tv_lookMe;
    /**
     * Row holding the visitor avatars. updateLookme shows it only when a model with a non-empty
     * list arrives.
     */
    @Bind(R.id.layout_lookMe)
    LinearLayout layout_lookMe;
    @Bind(R.id.iv_lookMe1)
    ImageView iv_lookMe1;
    @Bind(R.id.iv_lookMe2)
    ImageView iv_lookMe2;
    @Bind(R.id.iv_lookMe3)
    ImageView iv_lookMe3;
    /**
     * Shared by the OnClick branches. Each branch that uses it assigns a new Intent before
     * startActivity, so no stale intent is launched.
     */
    private Intent intent;
    /**
     * Records whether changeOwnCount changed a field that must be saved. It is reset to false
     * before the database write, so the next call starts clean.
     */
    private boolean needUpdateUserDao = false;

    public OwnFragment() {
        // Hands the layout id to BaseFragment. onCreateView then binds ButterKnife to the view
        // that super returns.
        super(R.layout.fragment_own);
    }

    @OnClick({R.id.own_layout_setting, R.id.login_layout,
            R.id.own_layout, R.id.layout_level, R.id.layout_yulu, R.id.layout_posts, R.id.layout_jifen,
            R.id.own_layout_gift, R.id.own_layout_about, R.id.own_layout_my_strawberry,
            R.id.own_layout_vip, R.id.own_layout_look_me, R.id.own_layout_official, R.id.own_layout_order, R.id.own_layout_coupon})
    public void OnClick(View view) {
        // Most branches send the user to LoginActivity when F.user is null. The own_layout branch
        // checks F.iS_LOGIN instead, so that flag must stay in step with F.user.
        switch (view.getId()) {
            case R.id.own_layout_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.login_layout:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.own_layout:
                if (F.iS_LOGIN)
                    intent = new Intent(getActivity(), PersonEditActivity.class);
                else
                    intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_level:
                // layout_level and layout_jifen differ only in the first argument to goUrl (2
                // here, 1 for jifen). Neither branch checks for a user. The cast requires the host
                // to be a BaseAppCompatActivity.
                StrawberryUtil.goUrl(2, (BaseAppCompatActivity) getActivity());
                break;
            case R.id.layout_yulu:
                startActivity(new Intent(getActivity(), F.user == null ? LoginActivity.class : BuyCoinActivity.class));
                break;
            case R.id.layout_posts:
                if (F.user != null) {
                    intent = new Intent(getActivity(), PersonInfoActivity.class);
                    // The type is put as a byte. The receiving activity must read it as a byte
                    // extra, or it gets the default value.
                    intent.putExtra("PERSON_INFO_TYPE", (byte) 2);
                    intent.putExtra("PERSON_INFO", StrawberryUtil.doToSns(F.user));
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.layout_jifen:
                StrawberryUtil.goUrl(1, (BaseAppCompatActivity) getActivity());
                break;
            case R.id.own_layout_vip:
                if (F.user == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), PersonBuyVipActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.own_layout_look_me:
                if (F.user == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else if (StrawberryUtil.isVip(F.user.getVipEndTime())) {
                    startActivity(new Intent(getActivity(), LookMeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PersonBuyVipActivity.class));
                }
                break;
            case R.id.own_layout_my_strawberry:
                if (F.user == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyStrawberryActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.own_layout_order:
                if (F.user == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), OrderManageActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.own_layout_coupon:
                if (F.user == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), CouponActivity.class);
                    // Passed as an int extra, so the receiver must read it with an int getter.
                    intent.putExtra("coupon_type", 1);
                }
                startActivity(intent);
                break;
            case R.id.own_layout_official:
                // Uses the cached activity field rather than getActivity(), so it depends on
                // initContent having run. No login check is made.
                StrawberryUtil.goChat_GM(activity);
                break;
            case R.id.own_layout_gift:
                if (F.user == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    // Whether any gifts exist is judged by matching the label text exactly. The
                    // label must keep this exact wording and full-width brackets, as written in
                    // loginOutViewDis, refreshUserUI and changeOwnCount, or the empty check stops
                    // matching.
                    if (tv_gifts.getText().toString().equals("收到的礼物（0）")) {
                        showToast("您还没有收到过礼物哦~");
                        // Returning here skips the startActivity below, so no screen opens when
                        // the gift count is zero.
                        return;
                    }
                    intent = new Intent(getActivity(), GiftsActivity.class);
                    // The user object itself travels as the extra, which compiles only because
                    // UserDo is Parcelable or Serializable.
                    intent.putExtra(GiftsActivity.GIFT_RECORD, F.user);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 退出登录，界面相关处理
     */
    public void logoutViews() {
        // Clears the two labels that loginOutViewDis does not reset, shows the toast, then applies
        // the shared logged-out layout.
        vip_days.setText("");
        postCount.setText("");
        activity.showToast("退出成功");
        loginOutViewDis();
    }

    /**
     * 退出成功后界面显示状态
     */
    public void loginOutViewDis() {
        // Passing null makes updateLookme hide the visitor row, reset the viewer count to 0 and
        // hide the tab dot. The lines below swap the profile header for the login prompt.
        updateLookme(null);
        login_layout.setVisibility(View.VISIBLE);
        own_logining_layout.setVisibility(View.GONE);
        incomplete_order.setVisibility(View.INVISIBLE);
        tv_gifts.setText("收到的礼物（0）");
        ((MainActivity) activity).hideOwnDot();
        ((MainActivity) activity).updateUnreadLabel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind to the view super returns before any method here touches a bound
        // field.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化头部布局
     */
    @Override
    protected void initHead() {

    }

    /**
     * 初始化-我的-内容布局
     */
    @Override
    protected void initContent() {
        // Caches the host before refreshUserUI, which needs it for image loading and follow-up
        // tasks. A null F.user leaves the logged-out state.
        activity = (BaseAppCompatActivity) getActivity();
        refreshUserUI(F.user);
    }

    public void post() {


    }

    public void showXiaomiUI() {
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh user info on every resume, so changes made on other screens, such as
        // buying VIP, appear when the user comes back.
        BuyVipCallBack();
    }

    /**
     * 请求最新的用户信息并刷新界面
     */
    public void BuyVipCallBack() {
        if (F.user != null) {
            new OwnInfoTask(this).request(0);
        }
    }

    /**
     * 登录成功后界面处理，或者清空处理
     */
    public void refreshUserUI(UserDo user) throws NullPointerException {
        // Runs for both branches. It looks up the MainActivity instance through
        // BaseAppCompatActivity and assumes one exists.
        BaseAppCompatActivity.getActivity(MainActivity.class).updateUnreadLabel();
        // A user whose getIsMe() is false is shown like no user at all: the visitor row is
        // cleared, the header hidden and the gift label set to zero.
        if (user == null || !user.getIsMe()) {
            updateLookme(null);
            own_logining_layout.setVisibility(View.GONE);
            tv_gifts.setText("收到的礼物（0）");
        } else {
            own_logining_layout.setVisibility(View.VISIBLE);
            login_layout.setVisibility(View.GONE);
            GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), user.getFace(), own_face, R.drawable.photo_default);
            own_nick.setText(user.getNick());
            tv_jifen.setText(user.getPoint() + "");
            tv_yulu.setText(user.getEcoin() + "");
            own_age.setText((int) DateUtil.birth2Age(user.getBirth()) + "岁");
            own_sex.setImageResource(user.getSex() == 1 ? R.drawable.sex_man : R.drawable.sex_women);
            // For example, an exp that GradeUtil maps to grade 5 shows as "LV 5". changeOwnCount
            // later rewrites this label from the copied exp.
            tv_level.setText("LV " + GradeUtil.getGradeByExp(user.getExp()));
            // Signing in also reloads the shopping-cart tab held by MainActivity.
            BaseAppCompatActivity.getActivity(MainActivity.class).getShopCartFragment().shopCartRefresh();
            // Only the fields set here are copied. The gift count and unpaid orders stay at the
            // model's defaults until OwnInfoTask answers.
            UserExtraModel userExtraModel = new UserExtraModel();
            userExtraModel.setEcoin(user.getEcoin());
            userExtraModel.setPoint(user.getPoint());
            userExtraModel.setPostCount(user.getPostCount());
            userExtraModel.setVipEndTime(user.getVipEndTime());
            userExtraModel.setUserExp(user.getExp());
            changeOwnCount(userExtraModel);
            // Tests the global F.user, not the user parameter, before fetching visitors.
            // updateLookme displays at most three of the returned entries.
            if (F.user != null) {
                new LookmeListTask(activity).request(1, 3, true);
            }
        }
    }

    public void changeFace(Bitmap bitmap) {
        own_face.setImageBitmap(bitmap);
    }

    /**
     * 修改资料成功后更新界面
     */
    public void updateInfoSuccess(UserDo cur) {
        // A null or empty string, or a zero number, in cur means "unchanged", so only edited
        // fields overwrite the display and F.user. F.user must be non-null. The avatar is loaded
        // here without the circle transform used in refreshUserUI.
        if (cur.getFace() != null && !cur.getFace().equals("")) {
            GlideImageUtil.setPhotoFast(activity, null, cur.getFace(), own_face, R.drawable.photo_default);
            F.user.setFace(cur.getFace());
        }
        if (cur.getNick() != null && !cur.getNick().equals("")) {
            own_nick.setText(cur.getNick());
            F.user.setNick(cur.getNick());
        }
        if (cur.getBirth() != 0) {
            own_age.setText((int) DateUtil.birth2Age(cur.getBirth()) + "岁");
            F.user.setBirth(cur.getBirth());
        }
        if (cur.getSex() != 0) {
            own_sex.setImageResource(cur.getSex() == 1 ? R.drawable.sex_man : R.drawable.sex_women);
            F.user.setSex(cur.getSex());
        }
        if (cur.getDid() != 0) {
            F.user.setDid(cur.getDid());
        }
        if (cur.getPid() != 0) {
            F.user.setPid(cur.getPid());
        }
        // All three location codes are copied only when all three are non-zero, so a partial set
        // never mixes with the stored codes.
        if (cur.getProCode() != 0 && cur.getCityCode() != 0 && cur.getAreaCode() != 0) {
            F.user.setProCode(cur.getProCode());
            F.user.setCityCode(cur.getCityCode());
            F.user.setAreaCode(cur.getAreaCode());
        }
        // Saves F.user unconditionally, even when cur changed nothing.
        UserDao.getInstance(activity).updateUser(F.user);
    }

    public void changeOwnCount(UserExtraModel userExtraModel) {
        //更新会员剩余时间
        vip_days.setText(StrawberryUtil.getSurplusTime(userExtraModel.getVipEndTime()));

        //更新帖子数量
        postCount.setText(userExtraModel.getPostCount() + "");

        //更新未完成订单提示
        incomplete_order.setVisibility(userExtraModel.getUnpaidOrder() > 0 ? View.VISIBLE : View.INVISIBLE);
        // For example, 3 gifts gives "收到的礼物（3）". A count of 0 produces the exact text that the
        // gift click tests for.
        tv_gifts.setText("收到的礼物（" + userExtraModel.getRecievedGifts()+ "）");

        tv_level.setText("LV " + GradeUtil.getGradeByExp(userExtraModel.getUserExp()));
        // A VIP end time of 0 counts as "no data" and never overwrites the stored one. Post count
        // and exp are compared directly, so a 0 from the model does overwrite them.
        if (userExtraModel.getVipEndTime() != 0 && userExtraModel.getVipEndTime() != F.user.getVipEndTime()) {
            F.user.setVipEndTime(userExtraModel.getVipEndTime());
            needUpdateUserDao = true;
        }
        if (userExtraModel.getPostCount() != F.user.getPostCount()) {
            F.user.setPostCount(userExtraModel.getPostCount());
            needUpdateUserDao = true;
        }
        if (userExtraModel.getUserExp() != F.user.getExp()) {
            F.user.setExp(userExtraModel.getUserExp());
            needUpdateUserDao = true;
        }
        // Coins and points are always copied into F.user, but they do not set needUpdateUserDao.
        // They reach UserDao only when one of the three checked fields also changed.
        F.user.setEcoin(userExtraModel.getEcoin());
        tv_yulu.setText(userExtraModel.getEcoin() + "");
        F.user.setPoint(userExtraModel.getPoint());
        tv_jifen.setText(userExtraModel.getPoint() + "");

        if (needUpdateUserDao) {
            needUpdateUserDao = false;
            UserDao.getInstance(activity).updateUser(F.user);
        }
    }

    public void updateLookme(LookMeUserListModel lookmeModel) {
        // The reset path for a missing user or model: it hides the row, hides the tab dot and
        // shows a viewer count of 0. No other path in this method changes the dot.
        if (F.user == null || lookmeModel == null) {
            layout_lookMe.setVisibility(View.GONE);
            changeOrderDotState(false);
            tv_lookMe.setText("谁看过我（0）");
            return;
        }
        // Once onDestroyView has unbound the fields they are null, and a visitor result arriving
        // later returns here without effect.
        if (tv_lookMe == null || layout_lookMe == null || iv_lookMe1 == null || iv_lookMe2 == null || iv_lookMe3 == null) {
            return;
        }
        // The total is shown even when the list is empty. In that case the row keeps whatever
        // visibility it had before.
        tv_lookMe.setText("谁看过我（" + lookmeModel.getTotalNums() + "）");
        if (lookmeModel.getLookMeList() == null || lookmeModel.getLookMeList().size() <= 0) {
            return;
        }
        layout_lookMe.setVisibility(View.VISIBLE);
        // Slots fill from the list's first entries. One entry shows only iv_lookMe1; two show
        // iv_lookMe1 and iv_lookMe2 and hide iv_lookMe3; three or more fill all three, and further
        // entries are ignored.
        if (lookmeModel.getLookMeList().size() > 2) {
            iv_lookMe3.setVisibility(View.VISIBLE);
            GlideImageUtil.setPhotoFast(getActivity(), new GlideCircleTransform(getActivity()), lookmeModel.getLookMeList().get(2).getImageUrl(), iv_lookMe3, R.drawable.photo_default);
        } else {
            iv_lookMe3.setVisibility(View.GONE);
        }
        if (lookmeModel.getLookMeList().size() > 1) {
            iv_lookMe2.setVisibility(View.VISIBLE);
            GlideImageUtil.setPhotoFast(getActivity(), new GlideCircleTransform(getActivity()), lookmeModel.getLookMeList().get(1).getImageUrl(), iv_lookMe2, R.drawable.photo_default);
        } else {
            iv_lookMe2.setVisibility(View.GONE);
        }
        iv_lookMe1.setVisibility(View.VISIBLE);
        GlideImageUtil.setPhotoFast(getActivity(), new GlideCircleTransform(getActivity()), lookmeModel.getLookMeList().get(0).getImageUrl(), iv_lookMe1, R.drawable.photo_default);
    }

    /**
     * 改变底部tab"我的"小圆点的显示状态
     */
    public void changeOrderDotState(boolean state) {
        // Casts the cached activity to MainActivity, so it fails if initContent has not run or the
        // host is another activity.
        if (state) {
            ((MainActivity) activity).showOwnDot();
        } else {
            ((MainActivity) activity).hideOwnDot();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes this fragment as the tag to OkHttpUtils.cancelTag when the fragment is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(getClass().getName(), "onDestroyView");
        // After this call the bound fields are null until the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
