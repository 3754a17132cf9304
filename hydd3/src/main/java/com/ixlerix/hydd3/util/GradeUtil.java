package com.ixlerix.hydd3.util;

/**
 * Level (grade 1..5) from experience.
 */
public class GradeUtil {

    /**
     * Experience a grade starts at: grade i + 1 from GRADE_EXP[i].
     */
    private static final int[] GRADE_EXP = {0, 100, 300, 700, 1500};

    public static int getGradeByExp(int exp) {
        int grade = 1;
        while (grade < GRADE_EXP.length && exp >= GRADE_EXP[grade]) {
            grade++;
        }
        return grade;
    }
}
