/*
 * URL-encodes text as UTF-8, once or twice; if the charset is rejected, the stack trace is printed
 * and the initial value is returned.
 */
package com.ralsavo.refutong.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUTF8 {
    public static String encode(String str){
        String encode = "";
        try {
            encode = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  encode;
    }

    public static String encodeTwice(String str){
        String encode = "";
        try {
            // Double encoding escapes each percent sign again as %25, so a space becomes + and
            // then %2B, and é becomes %C3%A9 and then %25C3%25A9.
            encode = URLEncoder.encode(URLEncoder.encode(str, "utf-8"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  encode;
    }
}
