package com.ixlerix.hydd3.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ixlerix.hydd3.F;
import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.bootstrap.SimpleEncDo;
import com.ixlerix.hydd3.dao.domain.user.SnsUserDo;
import com.ixlerix.hydd3.dao.domain.user.UserDo;
import com.ixlerix.hydd3.ui.activity.PersonInfoActivity;

import java.util.Arrays;
import java.util.List;

/**
 * App helpers.
 */
public class StrawberryUtil {

    /**
     * Smiley codes of post texts and the characters shown for them.
     */
    private static final String[][] SMILES = {
            {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[爱心]", "\u2764"}, {"[草莓]", "\uD83C\uDF53"}};

    /**
     * The lines the nearby header (view.TipView) turns through.
     */
    public static List<String> generateTips() {
        return Arrays.asList("看看附近的小草莓在聊什么", "附近有新帖子，快去看看吧", "和附近的人一起分享生活");
    }

    /**
     * Shows text with its smiley codes turned into their characters; null shows nothing.
     */
    public static void setSmileText(Context context, TextView view, String text) {
        if (text == null) {
            text = "";
        }
        for (String[] smile : SMILES) {
            text = text.replace(smile[0], smile[1]);
        }
        view.setText(text);
    }

    /**
     * The address of a video's first frame (the video host makes it on request).
     */
    public static String getVideoIcon(String videoUrl) {
        return videoUrl + "?vframe/jpg/offset/1";
    }

    /**
     * Opens the user's page.
     */
    public static void goPersonInfo(BaseAppCompatActivity activity, SnsUserDo user) {
        if (user == null) {
            return;
        }
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("PERSON_INFO", user);
        activity.startActivity(intent);
    }

    /**
     * The label of the choice with that key, or "" when none has it.
     */
    public static String getChoseValue(List<SimpleEncDo> choices, int key) {
        for (SimpleEncDo choice : choices) {
            if (choice.getKey() == key) {
                return choice.getValue();
            }
        }
        return "";
    }

    /**
     * The official account (uid and nick on the app server).
     */
    private static final long GM_UID = 5;
    private static final String GM_NICK = "官方小助手";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Opens the app server's points (type 1) or level (type 2) page in the browser.
     */
    public static void goUrl(int type, BaseAppCompatActivity activity) {
        String page = type == 1 ? "page/point" : "page/level";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(F.HOST + page)));
    }

    /**
     * The user as others see them.
     */
    public static SnsUserDo doToSns(UserDo user) {
        SnsUserDo sns = new SnsUserDo();
        sns.setUid(user.getUid());
        sns.setNick(user.getNick());
        sns.setPhotoUrl(user.getFace());
        sns.setSex(user.getSex());
        sns.setBirth(user.getBirth());
        sns.setProCode(user.getProCode());
        sns.setCityCode(user.getCityCode());
        sns.setAreaCode(user.getAreaCode());
        sns.setExp(user.getExp());
        sns.setVipLevel(isVip(user.getVipEndTime()) ? 1 : 0);
        return sns;
    }

    /**
     * Whether a VIP membership ending at vipEndTime (ms) runs now.
     */
    public static boolean isVip(long vipEndTime) {
        return vipEndTime > System.currentTimeMillis();
    }

    /**
     * Talks to the official account: the app has no chat screen, so its page opens.
     */
    public static void goChat_GM(BaseAppCompatActivity activity) {
        SnsUserDo gm = new SnsUserDo();
        gm.setUid(GM_UID);
        gm.setNick(GM_NICK);
        gm.setOfficial(true);
        goPersonInfo(activity, gm);
    }

    /**
     * The VIP days left ("剩余N天", a started day counts), or "未开通" / "已过期".
     */
    public static String getSurplusTime(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) {
            return vipEndTime == 0 ? "未开通" : "已过期";
        }
        return "剩余" + ((left + DAY - 1) / DAY) + "天";
    }
}
