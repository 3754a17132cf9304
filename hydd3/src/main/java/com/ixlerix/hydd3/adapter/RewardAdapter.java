/*
 * Binds reward posts to rows inflated from reward_list_item. setModels swaps in a new list and
 * refreshes, and getView fills the title (through StrawberryUtil.setSmileText), the reward and a
 * byline from each PostsModel. Rows are recycled through convertView, so every field is set again
 * on each bind.
 */
package com.ixlerix.hydd3.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.community.PostsModel;
import com.ixlerix.hydd3.util.DateUtil;
import com.ixlerix.hydd3.util.StrawberryUtil;

import java.util.List;

/**
 * Rows of reward posts: title, reward, author, time and comments.
 */
public class RewardAdapter extends BaseAdapter {

    private final BaseAppCompatActivity activity;
    private List<PostsModel> models;

    public RewardAdapter(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void setModels(List<PostsModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setModels is first called, models is null and counts as an empty list.
        return models == null ? 0 : models.size();
    }

    @Override
    public PostsModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params.
            convertView = LayoutInflater.from(activity).inflate(R.layout.reward_list_item, parent, false);
        }
        PostsModel model = getItem(position);
        // The title comes first, then the reward text in the form "悬赏 N 草币", then the byline. A
        // post without a user leaves out the nick and its gap, so its byline starts at the time,
        // as in "<time>  3 回复".
        StrawberryUtil.setSmileText(activity, (TextView) convertView.findViewById(R.id.title), model.getTitle());
        ((TextView) convertView.findViewById(R.id.reward_coin)).setText("悬赏 " + model.getRewards() + " 草币");
        ((TextView) convertView.findViewById(R.id.reward_info)).setText(
                (model.getUser() != null ? model.getUser().getNick() + "  " : "")
                        + DateUtil.getTimeIntervalSince(model.getCtime()) + "  " + model.getTotalComments() + " 回复");
        return convertView;
    }
}
