/*
 * Lists VIP purchase plans for PersonBuyVipActivity and tracks which one is checked. The
 * activity's isShowAll decides whether all plans or only the first are counted. Tapping a row
 * moves the checked mark there, passes that plan's id to the activity through setVipModelId, and
 * redraws.
 */
package com.ixlerix.hydd3.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.dao.domain.user.VipModel;
import com.ixlerix.hydd3.ui.activity.PersonBuyVipActivity;

import java.util.List;

/**
 * 买VIP的Adapter
 */

public class BuyVipAdapter extends BaseAdapter implements OnClickListener {
    ViewHolder holder = null;
    private PersonBuyVipActivity mContext;
    private LayoutInflater mInflater;
    private List<VipModel> models;

    /**
     * Index of the checked row. It starts at 0, so the first plan is checked before any tap. It is
     * a plain index, so setModels keeps the same index for the new list.
     */
    private int chosePosition = 0;

    public BuyVipAdapter(PersonBuyVipActivity context, List<VipModel> models) {
        this.mContext = context;
        this.models = models;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        int count = 0;
        // In collapsed mode, a list of two or more plans with isShowAll false counts only the
        // first row, so 4 plans give 1. Lists of 0 or 1 plans are counted as they are. The flag is
        // read on each call, so the list only expands after the adapter is told its data changed.
        if (models.size() <= 1 || mContext.isShowAll()) {
            count = models.size();
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 请在主线程中调用此方法
     */
    public void setModels(List<VipModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.vipmodel_item, null);
            holder.mainLayout = (RelativeLayout) convertView
                    .findViewById(R.id.mainLayout);
            holder.hot = convertView.findViewById(R.id.hot);
            holder.disPrice = convertView.findViewById(R.id.disPrice);
            holder.desc = convertView.findViewById(R.id.desc);
            holder.icon_vip_pay = (ImageView) convertView
                    .findViewById(R.id.icon_vip_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VipModel vipModel = models.get(position);
        holder.desc.setText(vipModel.getDesc());
        holder.disPrice.setText(vipModel.getDisPrice() + "元");
        holder.hot.setVisibility(vipModel.isHot() ? View.VISIBLE : View.GONE);
        // The checked row gets img_checked and every other row gets img_checked_selector, so a
        // redraw after chosePosition changes moves the mark.
        holder.icon_vip_pay
                .setImageResource(position == chosePosition ? R.drawable.img_checked
                        : R.drawable.img_checked_selector);
        holder.mainLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the already-checked row does nothing, which avoids a repeated
                // setVipModelId call and redraw.
                if (chosePosition == position) {
                    return;
                }
                chosePosition = position;
                // 设置vipModel
                mContext.setVipModelId(vipModel.getId());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public int getChosePosition() {
        return chosePosition;
    }

    /**
     * Changes the checked index without redrawing and without updating the activity's chosen id.
     */
    public void setChosePosition(int chosePosition) {
        this.chosePosition = chosePosition;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private class ViewHolder {
        RelativeLayout mainLayout;
        TextView hot;
        TextView disPrice;
        TextView desc;
        ImageView icon_vip_pay;
    }

}
