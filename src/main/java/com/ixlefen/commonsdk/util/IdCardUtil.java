package com.ixlefen.commonsdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-character resident ID number: 17 digits and a check character (0-9 or X), a
 * province code, a real birth date from 1900 on and not in the future, and the check character computed from the
 * first 17 digits (weights 2^(17-i) mod 11, sum mod 11 indexes "10X98765432").
 */
public class IdCardUtil {

    private static final int CORRECT = 0;
    private static final int ERROR_FORMAT = 1;
    private static final int ERROR_AREA = 2;
    private static final int ERROR_BIRTHDAY = 3;
    private static final int ERROR_CHECK_CODE = 4;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES =
            "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82";

    private final String idCard;

    public IdCardUtil(String idCard) {
        // A null card becomes "" and fails the format check. Trimming and upper-casing let a
        // lower-case x check character pass.
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase(Locale.US);
    }

    /**
     * CORRECT (0), or the first check that fails.
     */
    public int isCorrect() {
        // This check comes first because the later steps assume 18 characters with digits in the
        // first 17.
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return ERROR_FORMAT;
        }
        // Any two digits inside the list match, and commas keep two entries from joining into a
        // false match.
        if (!PROVINCES.contains(idCard.substring(0, 2))) {
            return ERROR_AREA;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient, so a date like 19990230 fails instead of rolling over into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            // If the year's first two digits sort below "19", the year is before 1900.
            if (birthday.after(new Date()) || idCard.substring(6, 8).compareTo("19") < 0) {
                return ERROR_BIRTHDAY;
            }
        } catch (ParseException e) {
            return ERROR_BIRTHDAY;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a sum of 68 gives 68 % 11 = 2, so the check character must be X.
        return CHECK_CODES.charAt(sum % 11) == idCard.charAt(17) ? CORRECT : ERROR_CHECK_CODE;
    }
}
