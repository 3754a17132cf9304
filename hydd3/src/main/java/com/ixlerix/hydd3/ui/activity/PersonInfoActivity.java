package com.ixlerix.hydd3.ui.activity;

import com.ixlerix.hydd3.dao.domain.user.SnsUserDo;

/**
 * A user's page: extra PERSON_INFO (a SnsUserDo), titled with the nick; PERSON_INFO_TYPE (a
 * byte) 2 opens one's own posts.
 */
public class PersonInfoActivity extends PlainActivity {

    public PersonInfoActivity() {
        super("个人主页");
    }

    @Override
    protected String getTitleName() {
        Object user = getIntent().getSerializableExtra("PERSON_INFO");
        return user instanceof SnsUserDo ? ((SnsUserDo) user).getNick() : super.getTitleName();
    }
}
