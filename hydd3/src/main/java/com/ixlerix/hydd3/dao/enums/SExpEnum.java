package com.ixlerix.hydd3.dao.enums;

import android.support.annotation.DrawableRes;

import com.ixlerix.hydd3.R;

/**
 * The level icons, one per grade of util.GradeUtil.
 */
public enum SExpEnum {
    S1(1, R.drawable.icon_level_1),
    S2(2, R.drawable.icon_level_2),
    S3(3, R.drawable.icon_level_3),
    S4(4, R.drawable.icon_level_4),
    S5(5, R.drawable.icon_level_5);

    public final int grade;
    @DrawableRes
    public final int drawableId;

    SExpEnum(int grade, @DrawableRes int drawableId) {
        this.grade = grade;
        this.drawableId = drawableId;
    }

    /**
     * Grades below 1 get the first icon, grades past the last the last one.
     */
    public static SExpEnum getStrawExpByGrade(int grade) {
        SExpEnum[] all = values();
        return all[Math.max(0, Math.min(all.length, grade) - 1)];
    }
}
