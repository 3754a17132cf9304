package com.ixlerix.hydd3.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.shop.ItemModel;
import com.ixlerix.hydd3.task.ShopCartTask;

import java.util.List;

/**
 * The logged-in user's cart, one row per item (name and price), loaded from the server by refresh.
 */
public class ShopCartView extends FrameLayout {

    /**
     * Set where the cart changed elsewhere (an order paid): the cart tab reloads when it shows.
     */
    public static boolean ShopCartIsChange = false;

    private final BaseAppCompatActivity activity;
    private final ArrayAdapter<String> adapter;
    private final TextView cart_none;

    public ShopCartView(BaseAppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.view_shop_cart, this);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.cart_list)).setAdapter(adapter);
        cart_none = findViewById(R.id.cart_none);
    }

    /**
     * Loads the cart; logged out, asks to log in.
     */
    public void refresh() {
        if (F.user == null) {
            show(null, "登录后查看购物车");
        } else {
            new ShopCartTask(this).request(0);
        }
    }

    public void postSuccess(List<ItemModel> items) {
        show(items, "购物车空空如也~");
    }

    public void postFail(String msg) {
        activity.showToast(msg);
    }

    private void show(List<ItemModel> items, String none) {
        adapter.clear();
        if (items != null) {
            for (ItemModel item : items) {
                adapter.add(item.getName() + "    ¥" + item.getPrice());
            }
        }
        cart_none.setText(none);
        cart_none.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
