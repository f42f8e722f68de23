/*
 * A two-wheel time-of-day picker that shows hours 00 to 23 and minutes 00 to 59, and starts at the
 * current time in UTC+8. A wheel position equals its hour or minute value. setDate therefore
 * parses an "HH:mm" string straight into positions, and getDate rebuilds "HH:mm" from the selected
 * labels, so its output can be passed back to setDate.
 */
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
import java.util.List;
import java.util.TimeZone;

public class TimePickerView extends RelativeLayout {
    private WheelView<String> wv_hour, wv_minute;
    private Context mContext;
    private List<String> listHour = new ArrayList<>();
    private List<String> listMinute = new ArrayList<>();
    /**
     * Filled by initCurrentDate before initView uses them as the starting selections, so initData
     * has to run first in the constructor.
     */
    private int currentHour, currentMinute;

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_picker_view, this, false);
        initData();
        initView(view);
        this.addView(view);
    }

    private void initData() {
        initCurrentDate();
        initHour();
        initMinute();
    }

    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Changing the zone makes the fields below come out in UTC+8, whatever the device's zone
        // is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Expects "HH:mm"; for example, "09:30" selects hour index 9 and minute index 30. Text that
     * fails to parse only prints a stack trace and leaves both wheels as they are.
     */
    public void setDate(String time) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            calendar.setTime(format.parse(time));
            wv_hour.setSelection(calendar.get(Calendar.HOUR_OF_DAY));
            wv_minute.setSelection(calendar.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initHour() {
        for (int i = 0; i < 24; i++)
            listHour.add(String.format("%02d", i) + "时");
    }

    private void initMinute() {
        for (int i = 0; i < 60; i++)
            listMinute.add(String.format("%02d", i) + "分");
    }

    private void initView(View view) {
        wv_hour = (WheelView<String>) view.findViewById(R.id.wv_hour);
        wv_minute = (WheelView<String>) view.findViewById(R.id.wv_minute);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = 0xff3071F2;
        style.textColor = 0xff909399;
        style.selectedTextSize = 20;
        wv_hour.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wv_hour.setWheelData(listHour);  // 数据集合
        wv_hour.setSelection(currentHour);
        wv_hour.setStyle(style); // 修改默认配置
        wv_hour.setVisibility(View.VISIBLE);
        wv_minute.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wv_minute.setWheelData(listMinute);  // 数据集合
        wv_minute.setSelection(currentMinute);
        wv_minute.setStyle(style); // 修改默认配置
        wv_minute.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the unit suffixes and joins the parts; for example, "09时" and "05分" give "09:05".
     */
    public String getDate() {
        String hour = wv_hour.getSelectionItem().replace("时", "");
        String minute = wv_minute.getSelectionItem().replace("分", "");
        return hour + ":" + minute;
    }
}
