/*
 * Returns true only for 11 digits starting with 13, 14, 15, 17 or 18; an empty or null input is
 * false.
 */
package com.ralsavo.refutong.tools;

import android.text.TextUtils;

public class VerifyMobile {
    public static boolean isMobile(String phoneNum) {
        String reg = "[1][34578]\\d{9}";
        return TextUtils.isEmpty(phoneNum)?false:phoneNum.matches(reg);
    }
}
