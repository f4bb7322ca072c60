package com.renleria.base.helper;

import android.content.Context;

import com.renleria.base.constant.Constant;

import java.util.regex.Pattern;

public class PhoneHelper {

    private static final Pattern PHONE_PH = Pattern.compile("^0?9\\d{9}$");
    private static final Pattern PHONE_CN = Pattern.compile("^1\\d{10}$");
    private static final Pattern PHONE_OTHER = Pattern.compile("^\\d{5,15}$");
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    /**
     * Checks the number against the country code saved under "countryCode" (63 by default):
     * +63 takes 9 and nine digits with an optional leading 0, +86 eleven digits starting with 1,
     * any other code 5 to 15 digits.
     */
    public static boolean isPhoneValid(Context context, String phone) {
        if (phone == null) {
            return false;
        }
        String countryCode = SPHelper.getString(context, Constant.SPConstant.SP_KEY_USER_COUNTRY_CODE,
                Constant.DEFAULT_COUNTRY_CODE);
        switch (countryCode) {
            case "63":
                return PHONE_PH.matcher(phone).matches();
            case "86":
                return PHONE_CN.matcher(phone).matches();
            default:
                return PHONE_OTHER.matcher(phone).matches();
        }
    }

    /**
     * 6 to 16 characters without spaces.
     */
    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Masks the middle of the number, e.g. "9171234567" gives "917****567"; numbers shorter than
     * 7 keep only their last two digits.
     */
    public static String hideMobile(String mobile) {
        if (mobile.length() >= 7) {
            int hidden = mobile.length() - 6;
            StringBuilder builder = new StringBuilder(mobile.substring(0, 3));
            for (int i = 0; i < hidden; i++) {
                builder.append('*');
            }
            return builder.append(mobile.substring(mobile.length() - 3)).toString();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mobile.length() - 2; i++) {
            builder.append('*');
        }
        return builder.append(mobile.substring(Math.max(0, mobile.length() - 2))).toString();
    }
}
