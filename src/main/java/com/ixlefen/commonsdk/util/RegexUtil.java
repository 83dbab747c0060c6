/*
 * Validates identity details: an ID number through IdCardUtil, where a result of 0 means valid,
 * and a name made only of CJK characters.
 */
package com.ixlefen.commonsdk.util;

import java.util.regex.Pattern;

public class RegexUtil {

    public static boolean isRealIDCard(String userID){
        if (userID == null) return false;
        IdCardUtil idcardUtil = new IdCardUtil(userID);
        if (idcardUtil.isCorrect() == 0) {
            return true;

        }
            return false;
    }

    public static boolean isRealName(String realName){
        String reg = "[\u4e00-\u9fa5]+";//中文的Unicode表示
        // The range is U+4E00 to U+9FA5; an empty name fails.
        return Pattern.compile(reg).matcher(realName).matches();
    }
}
