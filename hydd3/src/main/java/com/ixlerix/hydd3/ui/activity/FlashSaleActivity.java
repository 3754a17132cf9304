/*
 * Builds a tabbed pager of flash sales from a serialized list passed in the intent. initHead
 * copies that list, then initContent makes one FlashSaleView per sale and labels each tab, so the
 * list must be filled before initContent runs or no tabs appear. changeTabs later relabels a tab
 * with a new state, and onDestroy stops every view and cancels its network requests.
 */
package com.ixlerix.hydd3.ui.activity;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.dao.domain.shop.ItemPanic;
import com.ixlerix.hydd3.dao.enums.FlashSaleEnum;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.view.FlashSaleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Flash sales: one tab (a FlashSaleView) per ItemPanic of the extra ITEM_PANICS (an
 * ArrayList&lt;ItemPanic&gt;), labelled with the sale's name and state.
 */
public class FlashSaleActivity extends PlainActivity {

    public static final String ITEM_PANICS = "itemPanics";

    /**
     * The indexes line up across itemPanics, views and the tabs: view i and tab i both belong to
     * sale i.
     */
    private final List<ItemPanic> itemPanics = new ArrayList<>();
    private final List<FlashSaleView> views = new ArrayList<>();
    private TabLayout tabLayout;

    public FlashSaleActivity() {
        super(R.layout.activity_flash_sale, "限时抢购");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initHead() {
        super.initHead();
        // A missing extra leaves the list empty, which gives a pager with no pages and no tabs.
        List<ItemPanic> extra = (List<ItemPanic>) getIntent().getSerializableExtra(ITEM_PANICS);
        if (extra != null) {
            itemPanics.addAll(extra);
        }
    }

    @Override
    protected void initContent() {
        for (int i = 0; i < itemPanics.size(); i++) {
            // Each view also gets its index i, the same index that changeTabs takes.
            views.add(new FlashSaleView(this, itemPanics.get(i), i));
        }
        ViewPager pager = findViewById(R.id.view_pager);
        // Every page stays attached because the limit equals the page count. The limit is at least
        // 1, the smallest ViewPager accepts, so views are not torn down while swiping.
        pager.setOffscreenPageLimit(Math.max(1, views.size()));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The pages are the views themselves, so comparing identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same prebuilt view is added and returned each time, and destroyItem only
                // detaches it, so its state survives being scrolled away.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager creates the tabs from the adapter, so the labels must be set after
        // this call or they would be replaced.
        tabLayout.setupWithViewPager(pager);
        for (int i = 0; i < itemPanics.size(); i++) {
            changeTabs(i, itemPanics.get(i).getState());
        }
    }

    /**
     * The tab of sale index now shows state.
     */
    public void changeTabs(int index, byte state) {
        // getTabAt returns null for an index with no tab, and then nothing changes.
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            // For example, a sale named A in state s shows A on the first line and the description
            // of FlashSaleEnum.getType(s) on the second.
            tab.setText(itemPanics.get(index).getName() + "\n" + FlashSaleEnum.getType(state).getDesc());
        }
    }

    @Override
    protected void onDestroy() {
        // Each view serves as the tag for its own requests: it is stopped and its requests are
        // cancelled before super.onDestroy runs.
        for (FlashSaleView view : views) {
            view.cancelView();
            OkHttpUtils.getInstance().cancelTag(view);
        }
        super.onDestroy();
    }
}
