/*
 * Validates a string as a mainland mobile number with one precompiled pattern; null gives false
 * instead of throwing.
 */
package com.selnedex.paoniu.verificationCode;

import java.util.regex.Pattern;

public class StringUtil {
    /** mainland mobile numbers: 11 digits, 1 then 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
