/*
 * Formats amounts and readings as plain decimal text without trailing zeros. The String overload
 * parses and then delegates to the BigDecimal one, and toStripZeroString2 rounds to cents first.
 */
package com.teldalio.chaodewang.fangdong.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额、读数的显示格式：去掉小数末尾的 0，不用科学计数法（如 "1500.00" 显示为 "1500"）。
 */
public class BigDecimalUtils {

    public static String toStripZeroString(BigDecimal value) {
        if (value == null) {
            return "";
        }
        // toPlainString is needed because stripTrailingZeros can leave a negative scale, so
        // 1500.00 becomes 1.5E+3 and would otherwise print in scientific form.
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * 不是数字的文本原样返回，null 返回 ""
     */
    public static String toStripZeroString(String value) {
        if (value == null) {
            return "";
        }
        try {
            return toStripZeroString(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 先四舍五入到两位小数（分），再去掉末尾的 0
     */
    public static String toStripZeroString2(BigDecimal value) {
        if (value == null) {
            return "";
        }
        // With HALF_UP, 2.345 becomes 2.35, and 2.30 is then shown as 2.3.
        return toStripZeroString(value.setScale(2, RoundingMode.HALF_UP));
    }
}
