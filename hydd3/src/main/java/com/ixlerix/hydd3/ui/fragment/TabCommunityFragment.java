/*
 * Host screen for the community section: it builds three CommunityFragment pages behind a
 * ViewPager with a TabLayout, and keeps a second reward panel that the two header tabs show or
 * hide. BaseFragment drives setup, with initContent filling the pager and initLocation putting a
 * RewardView into the reward panel. Clicks from the binder all reach OnClick, which opens the
 * module screen, the post menu, the reward panel or a sign-in dialog. showSignIcon and userSign
 * compare and send a date string built from the current day, checked against a value kept in
 * PropertiesUtil.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.ModuleFragmentPagerAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.base.BaseFragment;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.task.UserSignTask;
import com.ixlerix.hydd3.ui.RewardView;
import com.ixlerix.hydd3.ui.activity.LoginActivity;
import com.ixlerix.hydd3.ui.activity.ModuleActivity;
import com.ixlerix.hydd3.util.PropertiesUtil;
import com.ixlerix.hydd3.util.StringUtil;
import com.ixlerix.hydd3.view.community_dialog.MoreWindow;
import com.ixlerix.hydd3.view.dialog.PostRewardDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TabCommunityFragment extends BaseFragment {

    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.img_sign_check)
    ImageView img_sign_check;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.tab_community)
    TextView tab_community;
    @Bind(R.id.tab_reward)
    TextView tab_reward;
    @Bind(R.id.layout_reward)
    LinearLayout layout_reward;

    /**
     * Tab titles and pages are kept in matching order; the adapter pairs them by index.
     */
    private List<String> mTitleList = new ArrayList<String>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private int index = 0;
    public BaseAppCompatActivity activity;
    PostRewardDialog signDilog = null;

    public TabCommunityFragment() {
        super(R.layout.fragment_tab_community);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initContent() {
        // The host must be a BaseAppCompatActivity; the pager adapter uses its support fragment
        // manager.
        activity = (BaseAppCompatActivity) getActivity();
        mTitleList.add("全部");
        mTitleList.add("最新");
        mTitleList.add("精华");
        // Pages receive keys 0, 2 and 1, in the order of the three titles above.
        fragments.add(getFragment(0));
        fragments.add(getFragment(2));
        fragments.add(getFragment(1));
        ModuleFragmentPagerAdapter mAdapter = new ModuleFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments, mTitleList);
        viewpager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(mAdapter);
        viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With three pages and a limit of 2, every page stays within reach of any other, so no
        // page is torn down while swiping.
        viewpager.setOffscreenPageLimit(2);
    }

    /**
     * Each page is a fresh CommunityFragment whose only argument is the int under "key".
     */
    private Fragment getFragment(int position) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tab 1 shows the reward panel, and any other value hides it, with the two tab backgrounds and
     * text colours swapped to mark the active side. Both branches first check the current
     * visibility, so a repeated tap on the active tab restyles nothing.
     */
    public void setTab(int tab) {
        switch (tab) {
            case 1:
                if (layout_reward.getVisibility() != View.VISIBLE) {
                    layout_reward.setVisibility(View.VISIBLE);
                    tab_community.setBackgroundResource(R.drawable.tab_msg_left_n);
                    tab_reward.setBackgroundResource(R.drawable.tab_msg_right_p);
                    tab_community.setTextColor(getContext().getResources().getColor(R.color.community_tab_n));
                    tab_reward.setTextColor(getContext().getResources().getColor(R.color.community_tab_p));
                }
                break;
            default:
                if (layout_reward.getVisibility() == View.GONE) {
                    break;
                }
                layout_reward.setVisibility(View.GONE);
                tab_community.setBackgroundResource(R.drawable.tab_msg_left_p);
                tab_reward.setBackgroundResource(R.drawable.tab_msg_right_n);
                tab_community.setTextColor(getContext().getResources().getColor(R.color.community_tab_p));
                tab_reward.setTextColor(getContext().getResources().getColor(R.color.community_tab_n));
                break;
        }
    }


    @Override
    protected void initLocation() {
        // Called through BaseFragment; the RewardView uses the activity stored by initContent.
        RewardView rewardView = new RewardView(activity);
        layout_reward.addView(rewardView);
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

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp requests tagged with this fragment so their callbacks do not run after it
        // is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns at once if the icon already has the requested visibility. Otherwise, if the stored
     * Sign_Board value equals today's date string, the icon is hidden without animation whether
     * showing or hiding was asked. In all other cases it slides in or out and takes the requested
     * visibility.
     */
    public void showSignIcon(boolean isShow) {
        if (img_sign_check.getVisibility() == (isShow ? View.VISIBLE : View.GONE)) {
            return;
        }
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1: January gives 0 and is written as 1.
        String signData = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日";
        String localData = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Sign_Board, "");
        if (StringUtil.isNotBlank(localData) && localData.equals(signData)) {
            img_sign_check.setVisibility(View.GONE);
        } else {
            img_sign_check.startAnimation(AnimationUtils.loadAnimation(getActivity(), isShow ? R.anim.slide_in_from_right : R.anim.slide_out_to_right));
            img_sign_check.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void userSign() {
        // Signing in needs a user that getIsMe accepts; otherwise the login screen opens instead.
        if (F.user == null || !F.user.getIsMe()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            Calendar now = Calendar.getInstance();
            UserSignTask signTask = new UserSignTask((BaseAppCompatActivity) getActivity());
            // The request carries today's date in the same format that showSignIcon compares
            // against Sign_Board.
            signTask.request(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日");
        }
    }


    @OnClick({R.id.tx_plate, R.id.iv_send_forums, R.id.img_sign_check, R.id.tab_reward, R.id.tab_community})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send_forums:
                // Posting only needs some user in F.user, a weaker test than the one in userSign.
                if (F.user != null) {
                    showPostDialog(v);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.tx_plate:
                startActivity(new Intent(activity, ModuleActivity.class));
                break;
            case R.id.tab_community:
                setTab(0);
                break;
            case R.id.tab_reward:
                setTab(1);
                break;
            case R.id.img_sign_check:
                // The sign dialog is built on the first tap and reused afterwards; its one button
                // dismisses the dialog before sending the sign request.
                if (signDilog == null) {
                    signDilog = new PostRewardDialog((MainActivity) getActivity(), true, true, R.drawable.img_sign_big, "签到领草币，快来戳戳戳！", "我要签到", null, null);
                    signDilog.setOneClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signDilog.dismiss();
                            userSign();
                        }
                    });
                }
                signDilog.showDialog();
                break;
        }
    }

    private MoreWindow mMoreWindow;

    /**
     * The MoreWindow is created and initialised once, then shown anchored to the tapped view on
     * every call.
     */
    public void showPostDialog(View v) {
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(getActivity());
            mMoreWindow.init();
        }
        mMoreWindow.showMoreWindow(v, 100);
    }

}
