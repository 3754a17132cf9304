package com.ixlerix.hydd3;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.ui.fragment.ShopMallFragment;
import com.ixlerix.hydd3.task.ReplyMyPostTask;
import com.ixlerix.hydd3.ui.fragment.OwnFragment;
import com.ixlerix.hydd3.ui.fragment.ShopCartFragment;
import com.ixlerix.hydd3.ui.fragment.TabCommunityFragment;
import com.ixlerix.hydd3.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen (launcher): a bar of tabs at the bottom, each showing one fragment above it.
 */
public class MainActivity extends BaseAppCompatActivity {

    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private TabCommunityFragment tabCommunityFragment;
    private ShopMallFragment shopMallFragment;
    private ShopCartFragment shopCartFragment;
    private OwnFragment ownFragment;
    private TextView ownTab;

    public MainActivity() {
        super(R.layout.activity_main, true);
    }

    @Override
    protected void initContent() {
        tabCommunityFragment = new TabCommunityFragment();
        addTab("社区", tabCommunityFragment);
        shopMallFragment = new ShopMallFragment();
        addTab("商城", shopMallFragment);
        shopCartFragment = new ShopCartFragment();
        addTab("购物车", shopCartFragment);
        ownFragment = new OwnFragment();
        ownTab = addTab("我的", ownFragment);
        selectTab(0);
    }

    /**
     * Adds a tab showing fragment; answers the tab's label (for a dot or an icon).
     */
    protected TextView addTab(String title, @NonNull Fragment fragment) {
        final int index = tabs.size();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        ((LinearLayout) findViewById(R.id.main_tabs)).addView(tab,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        tabFragments.add(fragment);
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragment).hide(fragment).commit();
        return tab;
    }

    /**
     * Shows the fragment of tab index and hides the others.
     */
    @SuppressWarnings("deprecation")
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == index;
            tabs.get(i).setTextColor(getResources().getColor(selected ? R.color.main_tab_p : R.color.main_tab_n));
            if (selected) {
                transaction.show(tabFragments.get(i));
            } else {
                transaction.hide(tabFragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the sign icon shows unless today's sign-in is done
        showSignIcon(true);
    }

    /**
     * Shows or hides the community tab's daily sign-in icon.
     */
    public void showSignIcon(boolean isShow) {
        if (tabCommunityFragment.getView() != null) {
            tabCommunityFragment.showSignIcon(isShow);
        }
    }

    public OwnFragment getOwnFragment() {
        return ownFragment;
    }

    public ShopCartFragment getShopCartFragment() {
        return shopCartFragment;
    }

    /**
     * Puts a dot on the my-page tab.
     */
    public void showOwnDot() {
        ownTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_dot, 0, 0);
    }

    public void hideOwnDot() {
        ownTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Asks the server for the replies to the logged-in user's posts (ReplyMyPostTask caches them
     * for ReplyMyActivity and calls showUnreadLabel); logged out, the cache goes and the label hides.
     */
    public void updateUnreadLabel() {
        if (F.user == null) {
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Reply_My_Post, null);
            showUnreadLabel(0);
        } else {
            new ReplyMyPostTask(this).request(0);
        }
    }

    /**
     * Shows the number of replies, or hides the label when there are none.
     */
    public void showUnreadLabel(int count) {
        TextView label = findViewById(R.id.unread_label);
        label.setText(count + "条新回复");
        label.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the mall tab.
     */
    public void setShopMall() {
        selectTab(tabFragments.indexOf(shopMallFragment));
    }
}
