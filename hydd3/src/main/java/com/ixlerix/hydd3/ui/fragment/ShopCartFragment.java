/*
 * Hosts a ShopCartView as the cart tab and decides when to reload it: the first time it shows,
 * when it is resumed or unhidden while ShopCartView.ShopCartIsChange is set, or when
 * shopCartRefresh is called directly. Each refresh clears that shared flag, and requests tagged
 * with the view are cancelled when the fragment is destroyed.
 */
package com.ixlerix.hydd3.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.ui.view.ShopCartView;

/**
 * MainActivity's cart tab: holds a ShopCartView, loaded when it first shows and again when shown
 * while ShopCartView.ShopCartIsChange is set, or by shopCartRefresh.
 */
public class ShopCartFragment extends Fragment {

    private ShopCartView shopCartView;
    private boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shopCartView = new ShopCartView((BaseAppCompatActivity) getActivity());
        return shopCartView;
    }

    /**
     * Reloads the cart (after a login, a payment).
     */
    public void shopCartRefresh() {
        if (shopCartView != null) {
            // Set before the request, so a failed load is not retried on the next showing unless
            // the change flag is set again.
            loaded = true;
            ShopCartView.ShopCartIsChange = false;
            shopCartView.refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshIfStale();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshIfStale();
        }
    }

    private void refreshIfStale() {
        // Reached from both onHiddenChanged and onResume, because a hidden tab still gets onResume
        // and must not load then.
        if (!loaded || ShopCartView.ShopCartIsChange) {
            shopCartRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(shopCartView);
    }
}
