/*
 * Phone numbers are checked by VerifyMobile.isMobile; isLetterDigit accepts only non-null,
 * non-empty strings made of ASCII letters and digits.
 */
package com.ralsavo.refutong.utils;

import com.ralsavo.refutong.tools.VerifyMobile;

/**
 * 字符串校验
 */
public class StringUtils {

    //手机号
    public static boolean isPhoneNum(String phoneNum) {
        return VerifyMobile.isMobile(phoneNum);
    }

    //只含字母和数字
    public static boolean isLetterDigit(String str) {
        return str != null && str.matches("[a-zA-Z0-9]+");
    }
}
