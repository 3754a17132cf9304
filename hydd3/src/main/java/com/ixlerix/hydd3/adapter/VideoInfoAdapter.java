/*
 * Shows a fixed list of Video entries, each row inflated from video_list_item with the title and
 * the length as minutes and two-digit seconds. The list is held as given, so later changes to it
 * appear only once the owner calls notifyDataSetChanged.
 */
package com.ixlerix.hydd3.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.user.Video;

import java.util.List;

/**
 * Rows of the device's videos: title and length (m:ss).
 */
public class VideoInfoAdapter extends BaseAdapter {

    private final BaseAppCompatActivity activity;
    private final List<Video> videos;

    public VideoInfoAdapter(BaseAppCompatActivity activity, List<Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Video getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.video_list_item, parent, false);
        }
        Video video = getItem(position);
        // The duration is divided by 1000 and truncated to whole seconds, so 125999 gives 125 s
        // and shows as "2:05". Minutes are not capped at 59: 3723000 shows as "62:03".
        long seconds = video.getDuration() / 1000;
        ((TextView) convertView.findViewById(R.id.video_title)).setText(video.getTitle());
        ((TextView) convertView.findViewById(R.id.video_duration)).setText(String.format("%d:%02d", seconds / 60, seconds % 60));
        return convertView;
    }
}
