package com.ixlerix.hydd3.ui.activity;

/**
 * 帖子详情 of the post at extra post_id; a reward post (isReward) is titled with reward_name.
 */
public class PostDetailsActivity extends PlainActivity {

    public PostDetailsActivity() {
        super("帖子详情");
    }

    @Override
    protected String getTitleName() {
        String rewardName = getIntent().getStringExtra("reward_name");
        return getIntent().getBooleanExtra("isReward", false) && rewardName != null ? rewardName : super.getTitleName();
    }
}
