/*
 * Static helpers for money text and for mobile, email and card checks, plus instance methods for
 * the display size in pixels.
 */
package com.dordero.android.client.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Money formatting, input checks and screen size.
 */
public class CommonUtils {

    /**
     * Eleven digits: 1, then 3 to 9, then nine more; surrounding spaces are trimmed before
     * matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** Two decimals, e.g. "1299" -> "1299.00"; text that is no number comes back as it is. */
    public static String formatMoney(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        try {
            // Rounds half up, e.g. " 12.345" gives "12.35"; null or empty gives "0.00".
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatMoney(double amount) {
        // Locale.US keeps a dot as decimal separator whatever the device language.
        return String.format(Locale.US, "%.2f", amount);
    }

    public static String formatPrice(String amount) {
        return formatMoney(amount);
    }

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** A bank card number: digits only, passing the Luhn check. */
    public static boolean isValidLuhnCard(String number) {
        if (number == null) {
            return false;
        }
        // Only spaces are dropped; dashes or other characters then fail the digit check, as do
        // fewer than 12 digits.
        String digits = number.replace(" ", "");
        if (digits.length() < 12 || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            // Every second digit from the right is doubled, and a two-digit result loses 9, e.g. 8
            // becomes 16 and then 7.
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
