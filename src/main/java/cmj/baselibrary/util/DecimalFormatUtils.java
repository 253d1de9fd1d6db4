/*
 * Formats a float with exactly two decimals, for example 5 as 5.00 and 3.456 as 3.46.
 */
package cmj.baselibrary.util;

import java.text.DecimalFormat;

/**
 * 金额格式:保留两位小数
 */
public class DecimalFormatUtils {
    public static String format(float value) {
        return new DecimalFormat("0.00").format(value);
    }
}
