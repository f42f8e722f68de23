/*
 * A two-wheel picker for a duration: the first wheel gives whole minutes from 0 to 59, and the
 * second gives seconds from 0 to 59.5 in half-second steps. It reuses the hour/minute layout, so
 * the minute wheel sits at the wv_hour id and the seconds wheel at the wv_minute id. Values go in
 * and out in milliseconds: setDate splits a millisecond count across the two wheels, and getSecond
 * adds the selected labels back together.
 */
package com.teldalio.chaodewang.fangdong.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.wx.wheelview.widget.WheelView;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SecondPickerView extends RelativeLayout {
    /**
     * wv_minute is bound to the layout's wv_hour view, and wv_second to its wv_minute view.
     */
    private WheelView<String> wv_minute, wv_second;
    private Context mContext;
    private List<String> listMinute = new ArrayList<>();
    private List<String> listSecond = new ArrayList<>();

    public SecondPickerView(Context context) {
        this(context, null);
    }

    public SecondPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_picker_view, this, false);
        initData();
        initView(view);
        this.addView(view);
    }

    private void initData() {
        initMinute();
        initSecond();
    }

    /**
     * The argument is in milliseconds. For example, 90500 gives 90500 / 60000 = 1, which selects
     * "01分".
     */
    public void setDate(int second) {
        for (int i = 0; i < 60; i++) {
            if (i == second / 60000) {
                wv_minute.setSelection(i);
            }
        }
        // Compares tenths of a second in steps of 5, that is, half seconds. For example, the
        // remainder 30500 becomes 305, which selects index 61 = "30.5秒". A remainder that is not a
        // multiple of 500 ms matches nothing and leaves the seconds wheel unchanged.
        for (int i = 0; i < 600; i += 5) {
            if (i == second % 60000 / 100) {
                wv_second.setSelection(i / 5);
            }
        }
    }

    private void initMinute() {
        for (int i = 0; i < 60; i++)
            listMinute.add(String.format("%02d", i) + "分");
    }

    private void initSecond() {
        // Multiples of 0.5 are exact in a double, so BigDecimal prints them plainly ("0", "0.5",
        // "1", …). That gives 120 labels, with label k = k × 0.5 seconds.
        for (double i = 0; i < 60; i += 0.5)
            listSecond.add(new BigDecimal(i) + "秒");
    }

    private void initView(View view) {
        wv_minute = (WheelView<String>) view.findViewById(R.id.wv_hour);
        wv_second = (WheelView<String>) view.findViewById(R.id.wv_minute);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = 0xff3071F2;
        style.textColor = 0xff909399;
        style.selectedTextSize = 20;
        wv_minute.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wv_minute.setWheelData(listMinute);  // 数据集合
        wv_minute.setSelection(0);
        wv_minute.setStyle(style); // 修改默认配置
        wv_minute.setVisibility(View.VISIBLE);
        wv_second.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wv_second.setWheelData(listSecond);  // 数据集合
        // Starts at index 1, which is "0.5秒".
        wv_second.setSelection(1);
        wv_second.setStyle(style); // 修改默认配置
        wv_second.setVisibility(View.VISIBLE);
    }

    /**
     * Returns milliseconds. For example, "01分" and "30.5秒" give 60000 + 30500 = 90500, the same
     * value that setDate accepts.
     */
    public int getSecond() {
        String minuteStr = wv_minute.getSelectionItem().replace("分", "");
        String secondStr = wv_second.getSelectionItem().replace("秒", "");
        int second = 0;
        if (Utils.isInteger(minuteStr)) {
            second += Integer.parseInt(minuteStr) * 60000;
        }
        if (Utils.isDouble(secondStr)) {
            // The compound assignment narrows the double product back to int; a half second gives
            // exactly 500.
            second += Double.parseDouble(secondStr) * 1000;
        }
        return second;
    }
}
