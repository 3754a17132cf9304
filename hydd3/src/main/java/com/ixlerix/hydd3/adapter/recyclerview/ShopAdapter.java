/*
 * Feeds the mall grid, each row inflated from item_shop with a picture, name and price. setDatas
 * replaces the adapter's own copy and redraws everything. addDataLists appends a page and
 * announces only the new range, so rows already shown keep their place.
 */
package com.ixlerix.hydd3.adapter.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.shop.ItemModel;
import com.ixlerix.hydd3.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the mall grid: picture, name and price.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.Holder> {

    private final BaseAppCompatActivity activity;
    private final List<ItemModel> datas = new ArrayList<>();

    public ShopAdapter(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void setDatas(List<ItemModel> items) {
        datas.clear();
        // items must not be null, since ArrayList.addAll throws on null.
        datas.addAll(items);
        notifyDataSetChanged();
    }

    public void addDataLists(List<ItemModel> items) {
        // The inserted range starts at the old size. With 20 rows shown and 10 added, positions 20
        // to 29 are announced.
        int start = datas.size();
        datas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemModel item = datas.get(position);
        holder.name.setText(item.getName());
        holder.price.setText("¥" + item.getPrice());
        // img_default_loading fills the image view while the item's picture loads.
        GlideImageUtil.setPhotoFast(activity, null, item.getImage(), holder.image, R.drawable.img_default_loading);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.item_name);
            price = view.findViewById(R.id.item_price);
        }
    }
}
