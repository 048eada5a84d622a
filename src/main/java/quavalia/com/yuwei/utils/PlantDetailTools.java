/*
 * Static helpers that parse server values of the form "number unit" and format them for display.
 * They split at the first space, round the number, and size the unit text.
 */
package quavalia.com.yuwei.utils;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PlantDetailTools {

    /**
     * The number is rounded to two decimals and the rest is shrunk to 10dp; "12.3456 kWh" becomes
     * "12.35 kWh" with the span from 5 to 9. A value with no unit gives an empty span. The try
     * covers only setSpan, so a non-numeric first token throws NumberFormatException from
     * Double.valueOf.
     */
    public static Spannable getFormatNumber(String str) {
        String s = "";
        String[] strings = str.split(" ");
        strings[0] = formatDouble(Double.valueOf(strings[0]));
        s = s + strings[0] + (strings.length > 1 ? " " + strings[1] : "");
        Spannable span = new SpannableString(s);
        try {
            int end = s.length();
            int start = strings[0].length();
            span.setSpan(new AbsoluteSizeSpan(10, true), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return span;
    }

    public static String formatDouble(double d) {
        String string = "";
        String pattern = "#.##";
        DecimalFormat format = new DecimalFormat(pattern);
        string = format.format(d);
        return string;
    }

    @NonNull
    public static String formatFloat(float f) {
        // 从十进制字符串取值：new BigDecimal(f) 的二进制尾数会让 3.2 进位成 3.21
        BigDecimal b = new BigDecimal(String.valueOf(f));
        // ROUND_UP rounds away from zero, so 3.214 becomes 3.22.
        f = b.setScale(2, BigDecimal.ROUND_UP).floatValue();
        return String.valueOf(f);
    }

    /**
     * Returns the number before the first space, such as 3.2 for "3.2 kW"; null or non-numeric
     * input returns 0.
     */
    public static float splitStringToFloat(String str) {
        float i = 0;
        try {
            i = Float.valueOf(str.split(" ")[0]);
        } catch (NumberFormatException e) {

        }catch (NullPointerException e) {

        }
        return i;
    }

    /**
     * Returns the text after the first space, such as "kW" for "3.2 kW", or an empty string when
     * there is no space.
     */
    public static String splitStringUnit(String str) {
        String s = "";
        try {
            s = str.split(" ")[1];
        } catch (NumberFormatException e) {

        } catch (ArrayIndexOutOfBoundsException e) {

        }
        return s;
    }
}
