package com.ixlerix.hydd3.task;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.MainActivity;
import com.ixlerix.hydd3.dao.domain.msg.CommentMessage;
import com.ixlerix.hydd3.okhttp.OkHttpUtils;
import com.ixlerix.hydd3.util.JsonUtil;
import com.ixlerix.hydd3.util.PropertiesUtil;

import java.util.List;

/**
 * The replies to the logged-in user's posts: kept as JSON under SpKey.Reply_My_Post (none: the
 * key is removed) for ReplyMyActivity, their count shown by MainActivity.showUnreadLabel. A
 * failure keeps both.
 */
public class ReplyMyPostTask {

    private final MainActivity activity;

    public ReplyMyPostTask(MainActivity activity) {
        this.activity = activity;
    }

    public void request(int i) {
        OkHttpUtils.getInstance().post(activity, "reply/my", OkHttpUtils.params(), new OkHttpUtils.Callback() {
            @Override
            public void onSuccess(String data, String msg) {
                if (F.user == null) {
                    return;
                }
                List<CommentMessage> replies = JsonUtil.Json2List(data, CommentMessage.class);
                int count = replies == null ? 0 : replies.size();
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Reply_My_Post, count == 0 ? null : data);
                activity.showUnreadLabel(count);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
