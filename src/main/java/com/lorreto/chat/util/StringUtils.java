/*
 * Small string helpers: an MD5 hex digest, number parsers that return a fallback instead of
 * throwing, and a check for empty or placeholder values.
 */
package com.lorreto.chat.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {
    /**
     * 对字符串md5加密
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            digest.update(str.getBytes());
            StringBuffer builder = new StringBuffer();
            for (byte b : digest.digest()) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two. Byte
                // 0x0a gives 266, which is "10a", then "0a". Byte -1 gives 255 + 256 = 511, which
                // is "1ff", then "ff".
                builder.append(Integer.toString((b & 0xff) + 0x100, 16)
                        .substring(1));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }
        return null;
    }

    public static long parseLongOrDefault(String value,long defaultValue){
        long result = defaultValue;
        try {
            // Long.parseLong also throws NumberFormatException for null, so null input returns the
            // default.
            result = Long.parseLong(value);
        }catch (NumberFormatException ignored){

        }
        return result;
    }

    public static long parseLongOrZero(String value){
        return parseLongOrDefault(value,0L);
    }

    public static float parseFloatOrZero(String value){
        float result = 0f;
        try {
            // Float.parseFloat throws NullPointerException for null, which is why the second
            // exception type is caught.
            result = Float.parseFloat(value);
        }catch (NumberFormatException | NullPointerException ignored){

        }
        return result;
    }

    public static boolean isAnyInvalid(String... configParams){
        boolean invalid = false;
        // A null array or no arguments counts as invalid.
        if(configParams==null||configParams.length==0){
            return true;
        }
        for (String param:configParams) {
            // The first hit stops the scan. "INVALID" matches only in upper case, while the other
            // markers match in any case, such as "Null" or "UNDEFINED".
            if(TextUtils.isEmpty(param)||
                    param.equals("INVALID")||
                    param.toLowerCase().equals("unknown")
                    ||param.toLowerCase().equals("null")
                    ||param.toLowerCase().equals("undefined")){
                invalid = true;
                break;
            }
        }
        return invalid;
    }
}
