/*
 * Shows a date picker built as a three-column options picker. The columns are years from ten
 * before to ten after the current year, months 01 to 12, and the real number of days in each
 * month. show parses the starting value, builds index-aligned year, month and day lists, and turns
 * the picked indices back into a Date. That Date is midnight of the chosen day, or the first of
 * the month when there is no day column. Styling and bottom-sheet display come from
 * SingleOptionsUtils.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择弹框（年月日、年月），样式同 ProvinceOptionsUtils。年份从十年前到十年后。
 */
public class TimePickerUtils {

    private static final int YEARS = 10;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Year, month and day. cur is "yyyy-MM-dd"; empty or unparsable starts at today.
     */
    public static void showCurTimePicker(Activity activity, String cur, OnTimeSelectListener listener) {
        show(activity, cur, "yyyy-MM-dd", true, listener);
    }

    /**
     * Year and month; the date handed back is the 1st of that month. cur is "yyyy-MM".
     */
    public static void showYearAndMonthPicker(Activity activity, String cur, OnTimeSelectListener listener) {
        show(activity, cur, "yyyy-MM", false, listener);
    }

    private static void show(Activity activity, String cur, String pattern, boolean withDay,
                             OnTimeSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (!Utils.isEmpty(cur)) {
            try {
                // A value that fails to parse leaves the calendar at the current date.
                // SimpleDateFormat is lenient, so a month of 13 rolls over into January of the
                // following year.
                calendar.setTime(new SimpleDateFormat(pattern).parse(cur));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The year range is tied to today, not to cur, so a cur outside it is clamped below.
        int firstYear = Calendar.getInstance().get(Calendar.YEAR) - YEARS;
        // The three lists stay index-aligned as in ProvinceOptionsUtils: months of year i, days of
        // month j of year i (each month gets its real number of days).
        List<String> years = new ArrayList<>();
        List<List<String>> months = new ArrayList<>();
        List<List<List<String>>> days = new ArrayList<>();
        // This covers 21 years, from firstYear to firstYear + 20, so year index i is firstYear +
        // i.
        for (int year = firstYear; year <= firstYear + 2 * YEARS; year++) {
            years.add(String.valueOf(year));
            List<String> monthList = new ArrayList<>();
            List<List<String>> dayLists = new ArrayList<>();
            for (int month = 0; month < 12; month++) {
                monthList.add(String.format("%02d", month + 1));
                Calendar c = Calendar.getInstance();
                // clear drops the current time fields, so getActualMaximum returns the month's
                // length: 29 for February in a leap year, 28 otherwise.
                c.clear();
                c.set(year, month, 1);
                List<String> dayList = new ArrayList<>();
                for (int day = 1; day <= c.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                    dayList.add(String.format("%02d", day));
                }
                dayLists.add(dayList);
            }
            months.add(monthList);
            days.add(dayLists);
        }
        // Clamping keeps the index between 0 and 20. If cur lies 15 years back, the raw index is
        // -5 and becomes 0.
        int yearIndex = Math.max(0, Math.min(2 * YEARS, calendar.get(Calendar.YEAR) - firstYear));
        // The initial month index equals Calendar.MONTH, and the day index is the day minus 1, so
        // the 15th is index 14.
        OptionsPickerView<String> picker = SingleOptionsUtils.builder(activity, (options1, options2, options3, v) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            // options2 is zero-based like Calendar months and is passed unchanged, while the day
            // list starts at 01 and needs options3 + 1.
            picked.set(firstYear + options1, options2, withDay ? options3 + 1 : 1);
            listener.onTimeSelect(picked.getTime(), v);
        })
                .setSelectOptions(yearIndex, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 1)
                .setLabels("年", "月", withDay ? "日" : null)
                .build();
        // In year-month mode the day lists are built but not passed, so only two columns appear
        // and the day label is null.
        picker.setPicker(years, months, withDay ? days : null);
        SingleOptionsUtils.showAtBottom(picker);
    }
}
