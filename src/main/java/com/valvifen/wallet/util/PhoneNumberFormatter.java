/*
 * Normalizes phone numbers to bare digits. It strips a leading "+86" and, for numbers longer than
 * 11 digits, one of the listed dial prefixes, and can group the result 3-4-4 with a separator.
 * isValid accepts only the 11-digit form that starts with 1. ContactUtil uses format with an empty
 * separator to build its cache keys.
 */
package com.valvifen.wallet.util;

import android.text.TextUtils;

/**
 * 手机号格式化器
 */
public final class PhoneNumberFormatter {
    public static String format(String phoneNumber, String separator) {
        if (phoneNumber == null) {
            return "";
        }
        phoneNumber = phoneNumber.trim();
        if ("".equals(phoneNumber)) {
            return "";
        }
        // Only a literal leading "+86" is removed; "0086..." keeps its digits.
        if (phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3);
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < phoneNumber.length(); i++) {
            char ch = phoneNumber.charAt(i);
            if (('0' <= ch) && (ch <= '9')) {
                buffer.append(ch);
            }
        }
        String num = buffer.toString();
        // Prefixes are stripped only above 11 digits, so "17951 13800138000" (16 digits) becomes
        // "13800138000", while an 11-digit number that starts with the same digits is kept.
        if (num.length() > 11) {
            if (num.startsWith("17951"))
                buffer.delete(0, 5);
            else if (num.startsWith("12593"))
                buffer.delete(0, 5);
            else if (num.startsWith("17908"))
                buffer.delete(0, 5);
            else if (num.startsWith("17909"))
                buffer.delete(0, 5);
            else if (num.startsWith("190200"))
                buffer.delete(0, 6);
            else if (num.startsWith("17969"))
                buffer.delete(0, 5);
            else if (num.startsWith("17911"))
                buffer.delete(0, 5);
            else if (num.startsWith("19300")) {
                buffer.delete(0, 5);
            }
        }

        if (TextUtils.isEmpty(separator)) {
            return buffer.toString();
        }

        // Only the first character of the separator is used.
        String tmpSeparator = separator.substring(0, 1);
        int length = buffer.length();
        if (length > 7) {
            // Inserting at 7 before 3 keeps the earlier index valid: "13800138000" with "-" gives
            // "138-0013-8000", and five digits give "138-00".
            buffer.insert(7, tmpSeparator);
            buffer.insert(3, tmpSeparator);
        } else if (length > 3) {
            buffer.insert(3, tmpSeparator);
        }

        return buffer.toString();
    }

    public static boolean isValid(String number) {
        // Expects the output of format with an empty separator; a grouped number fails the length
        // check.
        return !TextUtils.isEmpty(number) && (number.length() == 11) && (number.charAt(0) == '1');
    }
}
