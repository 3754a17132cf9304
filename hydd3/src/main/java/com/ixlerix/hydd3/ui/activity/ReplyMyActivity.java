/*
 * Shows the comments that replied to the user's posts, read from a JSON string cached in
 * preferences rather than fetched here. initContent parses the cache and shows a no-data label
 * when nothing was stored. Otherwise it fills the list through ReplyMyAdapter and opens
 * PostDetailsActivity for the tapped comment's post. The back arrow finishes the screen through
 * the activity's own OnClickListener.
 */
package com.ixlerix.hydd3.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ixlerix.hydd3.R;
import com.ixlerix.hydd3.adapter.listview.ReplyMyAdapter;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.msg.CommentMessage;
import com.ixlerix.hydd3.util.JsonUtil;
import com.ixlerix.hydd3.util.PropertiesUtil;

import java.util.List;

public class ReplyMyActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.lv_reply_my)
    ListView lv_reply_my;
    ReplyMyAdapter replyMyAdapter;



    public ReplyMyActivity() {
        super(R.layout.activity_reply_my, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("回复我的");
        String jsonString = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Reply_My_Post, null);
        List<CommentMessage> commentMessage = JsonUtil.Json2List(jsonString, CommentMessage.class);
        // Null covers a missing cache entry. An empty list still takes the adapter branch, so the
        // no-data label stays hidden.
        if (commentMessage == null) {//无数据
            tv_no_data.setVisibility(View.VISIBLE);
        } else {//有数据
            replyMyAdapter = new ReplyMyAdapter(this, commentMessage);
            lv_reply_my.setAdapter(replyMyAdapter);
            lv_reply_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ReplyMyActivity.this, PostDetailsActivity.class);
                    // The position indexes the same list given to the adapter, and the post id is
                    // passed as a String extra.
                    intent.putExtra("post_id", commentMessage.get(position).getPostId() + "");
                    startActivity(intent);
                }
            });
        }

    }


    @Override
    protected void initLocation() {

    }
    @Override
    protected void initLogic() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回上一个
                finish();
                break;
            default:
                break;
        }
    }
}
