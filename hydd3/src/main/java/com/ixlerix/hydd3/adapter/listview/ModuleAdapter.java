/*
 * Lists plates, each row with a follow toggle. setData keeps the list reference it is given,
 * addData appends to that same list, and getData hands it back. This lets the fragment update an
 * entry once PlateInterestTask answers. A click starts a task for the row's position and asks for
 * the opposite of the plate's current follow state.
 */
package com.ixlerix.hydd3.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.dao.domain.community.PlateModel;
import com.ixlerix.hydd3.task.PlateInterestTask;
import com.ixlerix.hydd3.ui.fragment.ModuleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The plates: each row shows a plate's name and a follow toggle that asks the server to follow
 * or unfollow it (the answer comes back through ModuleFragment.resultInterestTask).
 */
public class ModuleAdapter extends BaseAdapter {

    private final ModuleFragment fragment;
    private List<PlateModel> plateModels;

    public ModuleAdapter(ModuleFragment fragment, List<PlateModel> plateModels) {
        this.fragment = fragment;
        setData(plateModels);
    }

    /**
     * Shows this list (kept as it is, not copied); null shows none.
     */
    public void setData(List<PlateModel> plateModels) {
        // Null becomes a fresh empty list, so getCount and addData never meet null.
        this.plateModels = plateModels != null ? plateModels : new ArrayList<PlateModel>();
        notifyDataSetChanged();
    }

    public void addData(List<PlateModel> plateModels) {
        if (plateModels != null) {
            // Appends into whichever list setData stored, which is the caller's own list when it
            // was not null. A list that cannot grow, such as one from
            // Collections.unmodifiableList, throws here.
            this.plateModels.addAll(plateModels);
        }
        notifyDataSetChanged();
    }

    /**
     * Every plate shown.
     */
    public List<PlateModel> getData() {
        return plateModels;
    }

    @Override
    public int getCount() {
        return plateModels.size();
    }

    @Override
    public PlateModel getItem(int position) {
        return plateModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_list_item, parent, false);
        }
        final PlateModel plate = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_plate_name)).setText(plate.getPName());
        TextView attention = convertView.findViewById(R.id.tv_attention);
        // The text and the selected state both come from isAttention. After the model is flipped,
        // the row changes only when the adapter is refreshed.
        attention.setText(plate.isAttention() ? "已关注" : "+ 关注");
        attention.setSelected(plate.isAttention());
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the opposite of the state shown, so a click on an unfollowed plate
                // sends true. The row's position travels with the task, so the answer can be
                // matched to this row.
                new PlateInterestTask(fragment, position).request(plate.getPid(), !plate.isAttention());
            }
        });
        return convertView;
    }
}
