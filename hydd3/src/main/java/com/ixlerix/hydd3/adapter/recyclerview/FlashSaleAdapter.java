/*
 * Shows the items of one flash sale in a RecyclerView. setType sets one sale state for the whole
 * list, so every row shows the same label, coloured from STATE_COLORS by the enum constant's
 * ordinal. setDatas replaces the adapter's own copy of the items, and both setters refresh every
 * row.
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
import com.ixlerix.hydd3.dao.domain.shop.ItemModel;
import com.ixlerix.hydd3.dao.enums.FlashSaleEnum;
import com.ixlerix.hydd3.ui.activity.FlashSaleActivity;
import com.ixlerix.hydd3.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one flash sale; each row shows the sale's state (type, a FlashSaleEnum type).
 */
public class FlashSaleAdapter extends RecyclerView.Adapter<FlashSaleAdapter.Holder> {

    /** Label colours by state: buying, not started, ended. */
    private static final int[] STATE_COLORS = {0xFFE84A5F, 0xFF3A9D5D, 0xFF999999};

    private final FlashSaleActivity activity;
    private final List<ItemModel> datas = new ArrayList<>();
    private byte type;

    public FlashSaleAdapter(FlashSaleActivity activity) {
        this.activity = activity;
    }

    public void setType(byte type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setDatas(List<ItemModel> items) {
        datas.clear();
        // items must not be null, since ArrayList.addAll throws on null.
        datas.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the sale state as its view type. After setType, holders created under
        // the previous state belong to another type and are not reused for the new one.
        return type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_flash_sale, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemModel item = datas.get(position);
        FlashSaleEnum state = FlashSaleEnum.getType(type);
        holder.name.setText(item.getName());
        holder.price.setText("¥" + item.getPrice());
        holder.state.setText(state.getDesc());
        // The colour is chosen by the enum constant's position, so STATE_COLORS must list colours
        // in the enum's declaration order and hold one entry per constant. For example, the second
        // constant gets 0xFF3A9D5D.
        holder.state.setBackgroundColor(STATE_COLORS[state.ordinal()]);
        // img_default_loading is shown in the image view while the item's picture loads.
        GlideImageUtil.setPhotoFast(activity, null, item.getImage(), holder.image, R.drawable.img_default_loading);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;
        final TextView state;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.item_name);
            price = view.findViewById(R.id.item_price);
            state = view.findViewById(R.id.item_state);
        }
    }
}
