/*
 * Turns amounts into display strings scaled to 万 (10^4), 亿 (10^8) or 万亿 (10^12), with a leading
 * "-" for negatives in the double overloads. Each method builds a BigDecimal from the absolute
 * value, picks a tier by comparing it with fixed powers of ten, divides by that power, and rounds
 * HALF_UP to a fixed number of places before it appends the optional unit. format2(double) always
 * scales to 亿 and adds no unit, and format(int) adds no sign. The methods share no state, so they
 * can be called in any order.
 */
package com.dalvevel.ghzt.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Only static methods and no fields, so every call is independent.
 */
public class MoneyFormatUtil {

    //文本格式化显示使用的
    //有"-"符号，可选单位，只保留小数点后两位
    public static String format2(double money, boolean showdanwei) {

        // Every amount below 亿, however small, is shown in 万: 5 gives 5/10000 = 0.0005, rounded to
        // 0.00 and printed as "0.0万", while 123456 gives 12.3456, printed as "12.35万".
        String fuhao = "";//符号
        if (money < 0) {
            fuhao = "-";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(fuhao);

        String formatNumStr = "";
        String nuit = "";

        // Each tier bound is an exclusive upper limit tested with compareTo == -1, so exactly
        // 100000000 lands in the 亿 tier as "1.0亿".
        BigDecimal value1 = new BigDecimal("10000");//	万
        BigDecimal value2 = new BigDecimal("100000");//	十万
        BigDecimal value3 = new BigDecimal("100000000");//	亿
        BigDecimal value4 = new BigDecimal("1000000000000");//	万亿

        // new BigDecimal(double) keeps the exact binary value of the double, not its printed form;
        // the sign is already held in fuhao.
        BigDecimal b3 = new BigDecimal(Math.abs(money));

        if (b3.compareTo(value3) == -1) {
            // Division by a power of ten always terminates, so divide without a MathContext cannot
            // throw here; the exact quotient goes to text only to be parsed back.
            formatNumStr = b3.divide(value1) + "";//value1	万
            nuit = "万";

            BigDecimal b = new BigDecimal(formatNumStr);
            // doubleValue() + "" drops trailing zeros, so 2.50 prints as "2.5" and the text has
            // one or two decimals rather than always two.
            formatNumStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";

        } else if (b3.compareTo(value4) == -1) {
            formatNumStr = b3.divide(value3) + "";
            nuit = "亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        } else {
            formatNumStr = b3.divide(value4) + "";//	万亿
            nuit = "万亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        }

        // With showdanwei false the scaled number is still printed and only the unit text is left
        // off, so "12.35" stands for 12.35万.
        if (!showdanwei) {
            sb.append(formatNumStr);
        } else {
            sb.append(formatNumStr).append(nuit);
        }

        return sb.length() == 0 ? "0" : sb.toString();
    }

    /**
     * Below 十万 (100000) the amount is printed unscaled with exactly two decimals and no unit; from
     * 100000 upward the tiers match format2.
     */
    public static String format(double money, boolean showdanwei) {

        String fuhao = "";//符号
        if (money < 0) {
            fuhao = "-";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(fuhao);

        String formatNumStr = "";
        String nuit = "";

        BigDecimal value1 = new BigDecimal("10000");//	万
        BigDecimal value2 = new BigDecimal("100000");//	十万
        BigDecimal value3 = new BigDecimal("100000000");//	亿
        BigDecimal value4 = new BigDecimal("1000000000000");//	万亿

        // Rounding acts on the exact binary value: 2.675 is stored slightly below 2.675, so the
        // HALF_UP step gives "2.67".
        BigDecimal b3 = new BigDecimal(Math.abs(money));

        if (b3.compareTo(value2) == -1) {
            // Only sb is written in this branch; formatNumStr and nuit stay empty, so the later
            // append adds nothing even with showdanwei true. BigDecimal.toString keeps both
            // decimals, so 5 gives "5.00".
            sb.append(b3.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } else if (b3.compareTo(value3) == -1) {
            // For example 1234567 becomes 123.4567, rounded to 123.46, giving "123.46万".
            formatNumStr = b3.divide(value1) + "";//value1	万
            nuit = "万";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";

        } else if (b3.compareTo(value4) == -1) {
            // For example 250000000 becomes 2.5, giving "2.5亿".
            formatNumStr = b3.divide(value3) + "";
            nuit = "亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        } else {
            formatNumStr = b3.divide(value4) + "";//	万亿
            nuit = "万亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        }

        if (!showdanwei) {
            sb.append(formatNumStr);
        } else {
            sb.append(formatNumStr).append(nuit);
        }

        return sb.length() == 0 ? "0" : sb.toString();
    }


    //有"-"符号，可选单位，保留小数点后四位
    public static String format3(double money, boolean showdanwei) {

        // Same tiers as format but rounded to four places: 5 prints "5.0000", and 123456 becomes
        // 12.3456 and prints "12.3456万"; the unit tiers still lose trailing zeros through double
        // text.
        String fuhao = "";//符号
        if (money < 0) {
            fuhao = "-";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(fuhao);

        String formatNumStr = "";
        String nuit = "";

        BigDecimal value1 = new BigDecimal("10000");//	万
        BigDecimal value2 = new BigDecimal("100000");//	十万
        BigDecimal value3 = new BigDecimal("100000000");//	亿
        BigDecimal value4 = new BigDecimal("1000000000000");//	万亿

        BigDecimal b3 = new BigDecimal(Math.abs(money));

        if (b3.compareTo(value2) == -1) {
            sb.append(b3.setScale(4, BigDecimal.ROUND_HALF_UP).toString());
        } else if (b3.compareTo(value3) == -1) {
            formatNumStr = b3.divide(value1) + "";//value1	万
            nuit = "万";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() + "";

        } else if (b3.compareTo(value4) == -1) {
            formatNumStr = b3.divide(value3) + "";
            nuit = "亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        } else {
            formatNumStr = b3.divide(value4) + "";//	万亿
            nuit = "万亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        }

        if (!showdanwei) {
            sb.append(formatNumStr);
        } else {
            sb.append(formatNumStr).append(nuit);
        }

        return sb.length() == 0 ? "0" : sb.toString();
    }

    /**
     * Rounds to five places first, then trims the unit tiers to a digit budget in the block below.
     * Amounts below 十万 are printed unscaled with five decimals and never get a unit.
     */
    public static String format4(double money, boolean showdanwei) {

        String fuhao = "";//符号
        if (money < 0) {
            fuhao = "-";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(fuhao);

        String formatNumStr = "";
        String nuit = "";

        BigDecimal value1 = new BigDecimal("10000");//	万
        BigDecimal value2 = new BigDecimal("100000");//	十万
        BigDecimal value3 = new BigDecimal("100000000");//	亿
        BigDecimal value4 = new BigDecimal("1000000000000");//	万亿

        BigDecimal b3 = new BigDecimal(Math.abs(money));

        if (b3.compareTo(value2) == -1) {
            // Leaves formatNumStr empty, which makes the trimming block below skip entirely: 12.5
            // gives "12.50000".
            sb.append(b3.setScale(5, BigDecimal.ROUND_HALF_UP).toString());
        } else if (b3.compareTo(value3) == -1) {
            formatNumStr = b3.divide(value1) + "";//value1	万
            nuit = "万";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue() + "";

        } else if (b3.compareTo(value4) == -1) {
            formatNumStr = b3.divide(value3) + "";
            nuit = "亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        } else {
            formatNumStr = b3.divide(value4) + "";//	万亿
            nuit = "万亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        }

        // Runs only for the unit tiers. There formatNumStr holds a double's text, which is split
        // at the decimal point into integer and fraction digits.
        if (!TextUtils.isEmpty(formatNumStr)) {

            if (formatNumStr.contains(".")) {
                String[] str = formatNumStr.split("\\.");
                // Four or more integer digits: round to a whole number and keep the digits before
                // ".", e.g. 12345678.9 becomes 1234.56789, printed as "1235".
                if (str[0].length() >= 4) {
                    BigDecimal b = new BigDecimal(formatNumStr);
                    sb.append((b.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue() + "").split("\\.")[0]);
                } else if ((str[0].length() + str[1].length() > 4)
                        && (str[0].length() + str[1].length() < 9)) {

                    // When the total digit count is 5 to 8, the scale becomes 9 minus that count,
                    // so 4 down to 1 places: 123456 gives "12.3456", which has 2+4 = 6 digits and
                    // is rescaled to 3 places as "12.346".
                    BigDecimal b = new BigDecimal(formatNumStr);
                    formatNumStr = b.setScale(9 - str[0].length() - str[1].length(), BigDecimal.ROUND_HALF_UP).doubleValue() + "";
                    sb.append(formatNumStr);
                } else {
                    // Short values with four or fewer digits in total, such as "2.5", are kept as
                    // they are.
                    sb.append(formatNumStr);
                }
            } else {
                sb.append(formatNumStr);
            }

            // The unit is appended only inside this block, after the trimmed number.
            if (showdanwei) {
                sb.append(nuit);
            }
        }

        return sb.length() == 0 ? "0" : sb.toString();
    }


    //只保留两位，变成亿
    public static String format2(double money) {

        // Always divides by 亿 whatever the size and adds no unit: 123456789 becomes 1.23456789 and
        // prints "1.23", and 5000000 prints "0.05".
        String fuhao = "";//符号
        if (money < 0) {
            fuhao = "-";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(fuhao);

        String formatNumStr = "";

        BigDecimal value3 = new BigDecimal("100000000");//	亿

        BigDecimal b3 = new BigDecimal(Math.abs(money));

        formatNumStr = b3.divide(value3) + "";
        BigDecimal b = new BigDecimal(formatNumStr);
        // "#0.00" forces exactly two decimals, unlike the double text used elsewhere, so 100000000
        // gives "1.00". DecimalFormat takes its decimal separator from the default locale.
        DecimalFormat format = new DecimalFormat("#0.00");
        formatNumStr = format.format(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());

        sb.append(formatNumStr);
        return sb.length() == 0 ? "0" : sb.toString();
    }

    //按万、亿、万亿显示整数，去掉".00"，不带符号
    public static String format(int text) {

        // Formats the absolute value with no sign; the unit is appended to the returned text
        // without any flag.
        StringBuffer sb = new StringBuffer();

        String formatNumStr = "";
        String nuit = "";

        BigDecimal value1 = new BigDecimal("10000");//	万
        BigDecimal value2 = new BigDecimal("100000");//	十万
        BigDecimal value3 = new BigDecimal("100000000");//	亿
        BigDecimal value4 = new BigDecimal("1000000000000");//	万亿

        BigDecimal b3 = new BigDecimal(Math.abs(text));

        if (b3.compareTo(value2) == -1) {
            // Because the input is an int, this text always ends in ".00", e.g. 500 gives
            // "500.00", which the check below strips to "500".
            sb.append(b3.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } else if (b3.compareTo(value3) == -1) {
            formatNumStr = b3.divide(value1) + "";//value1	万
            nuit = "万";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";

        } else if (b3.compareTo(value4) == -1) {
            formatNumStr = b3.divide(value3) + "";
            nuit = "亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        } else {
            formatNumStr = b3.divide(value4) + "";//	万亿
            nuit = "万亿";

            BigDecimal b = new BigDecimal(formatNumStr);
            formatNumStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        }

        // In the unit tiers formatNumStr is double text, which never ends in ".00": 200000 becomes
        // 20.0 and yields "20.0万", and 123456 yields "12.35万".
        sb.append(formatNumStr);
        String result;
        if (sb.toString().endsWith(".00")) {
            result = sb.toString().replace(".00", "");
        } else {
            result = sb.toString();
        }

        // nuit is empty for the first branch, so only the unit tiers get a suffix.
        return result.length() == 0 ? "0" : result + nuit;
    }

}
