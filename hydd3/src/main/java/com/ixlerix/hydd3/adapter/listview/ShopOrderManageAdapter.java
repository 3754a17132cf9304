/*
 * Lists orders as two-line rows: the order number, then a state label looked up in OrderStateEnum.
 * The adapter keeps its own list. setData empties it and refills it, addData appends, and both end
 * with a refresh; null input adds nothing.
 */
package com.ixlerix.hydd3.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlerix.hydd3.dao.domain.shop.BaseOrderModel;
import com.ixlerix.hydd3.dao.enums.OrderStateEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order list: the order number and its state.
 */
public class ShopOrderManageAdapter extends BaseAdapter {

    private final Context context;
    private final List<BaseOrderModel> orders = new ArrayList<>();

    public ShopOrderManageAdapter(Context context, List<BaseOrderModel> orders) {
        this.context = context;
        addData(orders);
    }

    public void setData(List<BaseOrderModel> orders) {
        this.orders.clear();
        addData(orders);
    }

    public void addData(List<BaseOrderModel> orders) {
        if (orders != null) {
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of throwing.
        return position < orders.size() ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BaseOrderModel order = orders.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("订单号：" + order.getOrderNum());
        // A state code that matches no enum value leaves the second line empty.
        String state = "";
        for (OrderStateEnum value : OrderStateEnum.values()) {
            // The loop does not stop at a match, so if two values shared a state code, the later
            // one's text would be shown.
            if (value.state == order.getState()) {
                state = value.desc;
            }
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(state);
        return convertView;
    }
}
