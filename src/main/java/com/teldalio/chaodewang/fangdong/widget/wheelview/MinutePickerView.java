/*
 * A single-wheel view that offers durations from 5 to 120 minutes, labelled as zero-padded numbers
 * followed by "分钟". The label for minute m sits at index m − 5. setDate turns minutes into that
 * index, and getMinute reads the selected label and parses it back into minutes.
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

import java.util.ArrayList;
import java.util.List;

public class MinutePickerView extends RelativeLayout {
    private WheelView<String> wv_minute;
    private Context mContext;
    /**
     * Holds 116 labels, from index 0 = "05分钟" to index 115 = "120分钟".
     */
    private List<String> listMinute = new ArrayList<>();

    public MinutePickerView(Context context) {
        this(context, null);
    }

    public MinutePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinutePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_minute_picker_view, this, false);
        initData();
        initView(view);
        this.addView(view);
    }

    private void initData() {
        initMinute();
    }

    /**
     * Scans the listed values and, on a match, selects index minute − 5; for example, 30 selects
     * index 25. A value outside 5 to 120 matches nothing and leaves the current selection as it
     * was.
     */
    public void setDate(int minute) {
        for (int i = 5; i < 121; i++) {
            if (i == minute) {
                wv_minute.setSelection(i - 5);
            }
        }
    }

    private void initMinute() {
        // %02d pads only single digits, so 5 becomes "05" and 120 stays "120".
        for (int i = 5; i < 121; i++)
            listMinute.add(String.format("%02d", i) + "分钟");
    }

    private void initView(View view) {
        wv_minute = (WheelView<String>) view.findViewById(R.id.wv_minute);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = 0xff3071F2;
        style.textColor = 0xff909399;
        style.selectedTextSize = 20;
        wv_minute.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        wv_minute.setWheelData(listMinute);  // 数据集合
        wv_minute.setSelection(0);
        wv_minute.setStyle(style); // 修改默认配置
        wv_minute.setVisibility(View.VISIBLE);
    }

    public int getMinute() {
        // Removes the suffix, leaving text such as "05", which Integer.parseInt reads as 5.
        String minuteStr = wv_minute.getSelectionItem().replace("分钟", "");
        if (Utils.isInteger(minuteStr)) {
            return Integer.parseInt(minuteStr);
        } else {
            // Falls back to 5, the first value on the wheel, when the helper does not accept the
            // remaining text as an integer.
            return 5;
        }
    }
}
