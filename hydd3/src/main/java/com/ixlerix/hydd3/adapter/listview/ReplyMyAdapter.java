/*
 * Shows the replies to the user's posts as one-line rows using the platform's simple_list_item_1
 * layout. The message list is held as given, not copied.
 */
package com.ixlerix.hydd3.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlerix.hydd3.dao.domain.msg.CommentMessage;
import com.ixlerix.hydd3.util.StrawberryUtil;

import java.util.List;

/**
 * Rows of the replies to the user's posts: the reply's text.
 */
public class ReplyMyAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommentMessage> messages;

    public ReplyMyAdapter(Context context, List<CommentMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public CommentMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // The cast works because the root view of simple_list_item_1 is itself a TextView. The
        // reply's content is put on it through setSmileText.
        StrawberryUtil.setSmileText(context, (TextView) convertView, getItem(position).getContent());
        return convertView;
    }
}
