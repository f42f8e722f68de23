package com.teldalio.chaodewang.fangdong.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.wx.wheelview.widget.WheelView;
import com.teldalio.chaodewang.fangdong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Year, month, day, hour and minute wheels that produce a "yyyy-MM-dd HH:mm" string. Years run
 * from last year to ten years on; an item's index is its value less the first value.
 */
public class DatePickerView extends RelativeLayout {
    private static final int YEARS_BEFORE = 1;
    private static final int YEARS_AFTER = 10;

    private WheelView<String> wv_year, wv_month, wv_day, wv_hour, wv_minute;
    private Context mContext;
    private final boolean withTime;
    private int firstYear;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    /**
     * withTime false hides the hour and minute wheels, and the date is "yyyy-MM-dd".
     */
    protected DatePickerView(Context context, AttributeSet attrs, boolean withTime) {
        super(context, attrs);
        mContext = context;
        this.withTime = withTime;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_picker_view, this, false);
        // The wheels start at the current time in GMT+8, whatever the device's time zone, as in
        // TimePickerView.
        Calendar current = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        firstYear = current.get(Calendar.YEAR) - YEARS_BEFORE;
        initView(view);
        select(current);
        this.addView(view);
    }

    private List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format("%02d", i) + unit);
        }
        return list;
    }

    private WheelView<String> initWheel(View view, int id, List<String> data) {
        WheelView<String> wheel = (WheelView<String>) view.findViewById(id);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = 0xff3071F2;
        style.textColor = 0xff909399;
        style.selectedTextSize = 20;
        wheel.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wheel.setWheelData(data);  // 数据集合
        wheel.setStyle(style); // 修改默认配置
        return wheel;
    }

    private void initView(View view) {
        wv_year = initWheel(view, R.id.wv_year, numbers(firstYear, firstYear + YEARS_BEFORE + YEARS_AFTER, "年"));
        wv_month = initWheel(view, R.id.wv_month, numbers(1, 12, "月"));
        wv_day = initWheel(view, R.id.wv_day, numbers(1, 31, "日"));
        wv_hour = initWheel(view, R.id.wv_hour, numbers(0, 23, "时"));
        wv_minute = initWheel(view, R.id.wv_minute, numbers(0, 59, "分"));
        wv_hour.setVisibility(withTime ? View.VISIBLE : View.GONE);
        wv_minute.setVisibility(withTime ? View.VISIBLE : View.GONE);
    }

    private void select(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR) - firstYear;
        // A year outside the wheel's range leaves the year wheel where it is.
        if (year >= 0 && year <= YEARS_BEFORE + YEARS_AFTER) {
            wv_year.setSelection(year);
        }
        wv_month.setSelection(calendar.get(Calendar.MONTH));
        wv_day.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wv_hour.setSelection(calendar.get(Calendar.HOUR_OF_DAY));
        wv_minute.setSelection(calendar.get(Calendar.MINUTE));
    }

    private SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return format;
    }

    /**
     * Expects the getDate form. If parsing fails, the error is only printed and the selection does
     * not change.
     */
    public void setDate(String date) {
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
            calendar.setTime(format().parse(date));
            select(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * A day past the month's end rolls into the next month, for example 02-31 gives 03-03 (or
     * 03-02 in a leap year).
     */
    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        calendar.clear();
        calendar.set(firstYear + wv_year.getCurrentPosition(), wv_month.getCurrentPosition(),
                wv_day.getCurrentPosition() + 1,
                withTime ? wv_hour.getCurrentPosition() : 0, withTime ? wv_minute.getCurrentPosition() : 0);
        return calendar.getTime();
    }

    public String getDate() {
        return format().format(getSelectedDate());
    }

    /**
     * False when the picked time is before the current minute (with time) or before today
     * (date only).
     */
    public boolean isValid() {
        try {
            SimpleDateFormat format = format();
            Date now = format.parse(format.format(new Date()));
            return !getSelectedDate().before(now);
        } catch (ParseException e) {
            return false;
        }
    }
}
