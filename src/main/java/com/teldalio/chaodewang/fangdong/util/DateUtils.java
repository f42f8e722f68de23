/*
 * Converts between epoch milliseconds, Date objects and date strings, and shifts or labels dates,
 * all in the default time zone and calendar. getImageTime labels a timestamp relative to now
 * through three private same-period checks. The string helpers each build a fresh SimpleDateFormat
 * per call, so no formatter state is shared between calls or threads. Parsing helpers print
 * failures and return a fallback instead of throwing: "" for the string-shifting methods, 0 for
 * the timestamp parser, "0天" for the day difference and false for isValid.
 */
package com.teldalio.chaodewang.fangdong.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换类
 */
public class DateUtils {

    /**
     * 生成用于图片上的时间
     * @param timeInMillis 图片时间戳
     */
    public static String getImageTime(long timeInMillis) {
        // 当前时间
        Calendar current = Calendar.getInstance();
        // Both calendars come from Calendar.getInstance, so they share the default locale's
        // first-day-of-week setting, which the week check depends on.
        current.setTime(new Date());

        // 图片时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        // 时间格式化
        // 今天
        if (sameDay(current, calendar)) {
            // Checks run from the narrowest period to the widest. A time from today also passes
            // the week and month checks, so only this order yields 今天 for it.
            return "今天";
        }
        // 本周
        if (sameWeek(current, calendar)) {
            // Week and month are tested independently, so a time in the current week but in the
            // previous month still returns 本周.
            return "本周";
        }
        // 本月
        if (sameMonth(current, calendar)) {
            return "本月";
        }
        Date date = new Date(timeInMillis);
        // Anything outside the current month falls through to a four-digit year and two-digit
        // month string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CANADA);
        return sdf.format(date);
    }

    /**
     * 判断两个日期是否为同一天
     * @return true 同一天 false 不同天
     */
    private static boolean sameDay(Calendar first, Calendar second) {
        // DAY_OF_YEAR repeats every year, so the years must match too.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断两个日期是否为同一个星期
     * @return true 同一周 false 不同周
     */
    private static boolean sameWeek(Calendar first, Calendar second) {
        // WEEK_OF_YEAR numbering follows the calendar's locale rules for the first day of the week
        // and the minimal days in the first week.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.WEEK_OF_YEAR) == second.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 判断两个日期是否为同一月
     * @return true 同一月 false 不同月
     */
    private static boolean sameMonth(Calendar first, Calendar second) {
        // Compares the year and the zero-based MONTH field.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    public static Date getCurDate() {
        return new Date();
    }

    public static Date getNextYearOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add adjusts a day that no longer exists, so the 29th of February in a leap year
        // becomes the 28th of February a year later.
        cal.add(Calendar.YEAR, 1);
        return cal.getTime();
    }

    public static Date getMoreMonthOfDay(Date date, int moreMonth) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // A negative moreMonth moves backward. The day is clamped to the target month's length, so
        // the 31st plus one month into a 30-day month gives the 30th.
        cal.add(Calendar.MONTH, moreMonth);
        return cal.getTime();
    }

    public static String DateFormat2(Date date) {
        // HH is the 24-hour clock, so afternoon times print as 13 to 23.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return fmt.format(date);
    }

    public static String DateFormat(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(date);
    }

    /**
     * pattern is a SimpleDateFormat pattern. An invalid pattern throws IllegalArgumentException from
     * the constructor.
     */
    public static String DateFormat(Date date, String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
    }

    //将时间戳按指定格式转化成字符串
    public static String dateFormat(long timeMillis, String format) {
        //指定日期
        Date date = new Date(timeMillis);
        //格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    //将指定格式的日期字符串转化成时间戳
    public static long dateFormat(String dateStr, String format) {
        //格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            // On a ParseException the stack trace is printed and date stays null.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            // A string that fails to parse yields 0.
            return 0;
        }
        return date.getTime();
    }

    public static String getCurrentYearAndMonth() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);            //直接得到当前年份
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int month = c.get(Calendar.MONTH) + 1;

        StringBuilder builder = new StringBuilder();
        builder.append(mYear);
        builder.append("-");
        // Months below 10 get a leading zero, so month 3 prints as "03" and the result is always
        // year, dash and two digits.
        if (month < 10) {
            builder.append("0");
            builder.append(month);
        } else {
            builder.append(month);
        }
        return builder.toString();
    }

    public static String getCurrentQuarter() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);            //直接得到当前年份
        int month = c.get(Calendar.MONTH) + 1;
        // The day is set to 1 before the month changes. Without this, on the 31st, moving to a
        // 30-day month such as April would leniently resolve into the next month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Each quarter maps to its first zero-based month. For example, month 5 sets MONTH to 3,
        // quarter becomes 4 and the suffix is "-04", so the only suffixes are 01, 04, 07 and 10.
        if (month <= 3) {
            c.set(Calendar.MONTH, 0);
        } else if (month <= 6) {
            c.set(Calendar.MONTH, 3);
        } else if (month <= 9) {
            c.set(Calendar.MONTH, 6);
        } else if (month <= 12) {
            c.set(Calendar.MONTH, 9);
        }
        int quarter = c.get(Calendar.MONTH) + 1;

        StringBuilder builder = new StringBuilder();
        builder.append(mYear);
        builder.append("-");
        if (quarter < 10) {
            builder.append("0");
            builder.append(quarter);
        } else {
            builder.append(quarter);
        }
        return builder.toString();
    }

    public static String getCurrentYear() {
        Calendar c = Calendar.getInstance();
        // Returns the current year as a plain decimal string.
        return "" + c.get(Calendar.YEAR);            //直接得到当前年份
    }


    public static String getCurrentYearAndMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, month);
        // The month here is not zero-padded, unlike the no-argument version. An argument of 0
        // gives the current month and -1 the previous month.
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
    }

    public static String getEndFormCurDay(String form, String end) {
        String dayString = "0天";
        try {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
            Date formDate = myFmt.parse(form);
            Date endDate = myFmt.parse(end);
            // Dates are parsed in the default time zone, so a span that crosses a daylight-saving
            // change lasts 23 or 25 hours. The rounding below turns such a span back into whole
            // days.
            if (endDate != null && formDate != null) {
                Calendar formCal = Calendar.getInstance();
                formCal.setTime(formDate);
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(endDate);
                // The number of days between the two dates, e.g. 2024-03-01 to 2024-03-10
                // gives "9天". It is negative when end is earlier. On a parse failure the result
                // stays "0天".
                long l = Math.round((endDate.getTime() - formDate.getTime()) / 86400000.0);
                dayString = l + "天";
            }else{
                dayString = "0天";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayString;
    }

    public static String getNextDay(String date) {
        String nextDay = "";
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        Date dateN = null;
        try {
            dateN = myFmt.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dateN == null) {
            // An unparseable input returns "" rather than throwing.
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateN);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Setting a day past the month's end relies on the lenient calendar. Day 31 plus one
        // becomes 32, which normalises to the 1st of the next month, or of the next year from the
        // last day of December.
        calendar.set(Calendar.DAY_OF_MONTH,day + 1);
        Date time = calendar.getTime();

        nextDay = myFmt.format(time);
        return nextDay;
    }

    public static String getAfterMonthDay(String date, int month) {
        try {
            String nextDay = "";
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
            Date dateN = null;
            try {
                dateN = myFmt.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateN == null) {
                // An unparseable input returns "".
                return "";
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateN);
            // Adding months clamps the day to the target month's length, so adding one month to
            // the 31st of January gives the last day of February.
            calendar.add(Calendar.MONTH, month);
            Date time = calendar.getTime();

            nextDay = myFmt.format(time);
            return nextDay;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取多少个月后的月份
    public static String getAfterMonth(String date, int month) {
        try {
            String nextDay = "";
            // Parsing "yyyy-MM" yields the 1st of that month, so adding months never clamps a day.
            // The result is formatted back as year-month.
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM");
            Date dateN = null;
            try {
                dateN = myFmt.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateN == null) {
                return "";
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateN);
            calendar.add(Calendar.MONTH, month);
            Date time = calendar.getTime();

            nextDay = myFmt.format(time);
            return nextDay;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取多少年后的年份
    public static String getAfterYear(String date, int year) {
        try {
            String nextDay = "";
            // Parsing "yyyy" yields January 1st of that year. Only the shifted year is formatted
            // back.
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy");
            Date dateN = null;
            try {
                dateN = myFmt.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateN == null) {
                return "";
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateN);
            calendar.add(Calendar.YEAR, year);
            Date time = calendar.getTime();

            nextDay = myFmt.format(time);
            return nextDay;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns true when dateString parses to a time not earlier than now, with both sides compared
     * at the pattern's precision.
     */
    public static boolean isValid(String dateString,String format) {
        // 设置要获取到什么样的时间
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        Date date1;
        try {
            date1 = sdf.parse(dateString);
            // Formatting now and parsing it back truncates the current time to the pattern. With
            // "yyyy-MM-dd", today becomes midnight, so a string for today counts as valid.
            Date date2 = sdf.parse(sdf.format(new Date()));
            if (date1.getTime() >= date2.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached for past dates and for strings that fail to parse.
        return false;

    }
}
