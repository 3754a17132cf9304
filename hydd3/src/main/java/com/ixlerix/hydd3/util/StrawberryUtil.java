package com.ixlerix.hydd3.util;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixlerix.hydd3.base.BaseAppCompatActivity;
import com.ixlerix.hydd3.dao.domain.bootstrap.SimpleEncDo;
import com.ixlerix.hydd3.dao.domain.user.SnsUserDo;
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
}
