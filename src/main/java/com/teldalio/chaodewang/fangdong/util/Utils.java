/*
 * Shared string and input helpers. They include emptiness and number checks (CheckAppCodeUtils
 * uses them for version comparison), a name filter and a two-decimal amount limiter for EditText.
 * A pair of methods keeps one TextWatcher per EditText in reused rows by storing it in the view's
 * tag.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * 名称里不允许的字符：只留下字母、数字、汉字和空格
     */
    private static final Pattern NAME_FILTER = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5 ]");

    /**
     * True for null or zero-length text; whitespace-only text is not empty.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 是否为整数
     */
    public static boolean isInteger(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            // Surrounding spaces are trimmed first, so " 12 " counts as an integer, while a value
            // beyond int range such as 3000000000 does not.
            Integer.parseInt(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否为长整数
     */
    public static boolean isLong(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            Long.parseLong(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否为数字（整数或小数）
     */
    public static boolean isDouble(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", so these
            // count as numbers too.
            Double.parseDouble(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 随机字符串（字母和数字），同 AESUtils.generateString
     */
    public static String generateString(int length) {
        return AESUtils.generateString(length);
    }

    /**
     * 过滤名称中的特殊字符
     */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        // Disallowed characters are removed, not replaced, so "Room#1!" becomes "Room1".
        return NAME_FILTER.matcher(str).replaceAll("");
    }

    public static boolean contains(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            // TextUtils.equals treats two nulls as equal, so a null value matches a null element.
            if (TextUtils.equals(item, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 金额输入：最多保留两位小数，以小数点开头时补 0
     */
    public static void saveTwoPoint(String text, EditText editText) {
        if (text == null) {
            return;
        }
        String result = text;
        int point = result.indexOf('.');
        // Digits beyond the second decimal place are cut, not rounded: 12.345 becomes 12.34.
        if (point >= 0 && result.length() - point - 1 > 2) {
            result = result.substring(0, point + 3);
        }
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        // setText runs only when the text changed. If this is called from a TextWatcher, the
        // second pass finds nothing to change, so it does not loop, and the cursor moves to the
        // end.
        if (!result.equals(text)) {
            editText.setText(result);
            editText.setSelection(result.length());
        }
    }

    /**
     * 去掉之前绑定时经 addTextWatcher 加上的监听：复用的行设置新值前调用，旧监听就不会把新值当作编辑报回
     */
    public static void removeTextWatcher(EditText editText) {
        // The key is the view's own id, so the EditText needs the same id for both addTextWatcher
        // and removeTextWatcher.
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * 加上这次绑定的监听并记在控件上，下次绑定时由 removeTextWatcher 去掉
     */
    public static void addTextWatcher(EditText editText, TextWatcher watcher) {
        editText.setTag(editText.getId(), watcher);
        editText.addTextChangedListener(watcher);
    }
}
