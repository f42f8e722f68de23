/*
 * Builds a popup menu with three rows for the device list: a column-layout toggle, device sorting
 * and an offline-device toggle. The labels and icons of the first and third rows come from two
 * boolean preferences read once per init call, so each row offers the opposite of the current
 * setting. A tap passes the row position to the caller and then dismisses the popup; the code here
 * only reads those preferences and never writes them.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MineInfo;
import com.teldalio.chaodewang.fangdong.dialog.adapter.DeviceTopAdapter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceTopPop {

    public PopupWindow init(final Activity activity, final OnClickListener listener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.popup_device_top_layout, null);
        // The final true makes the window focusable, so it takes focus while shown.
        final PopupWindow mPopupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable background goes with setOutsideTouchable so that a touch outside
        // the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Both flags default to false when unset, which gives the rows "双列显示" and "隐藏离线设备".
        boolean double_device_key = SPUtils.getInstance().getBoolean("SHOW_DOUBLE_DEVICE_KEY", false);
        boolean hide_device_key = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);
        List<MineInfo> data = new ArrayList<>();
        if (double_device_key) {
            data.add(new MineInfo(R.mipmap.icon_home_pop_show_single, "单列显示"));
        } else {
            data.add(new MineInfo(R.mipmap.icon_home_pop_show_double, "双列显示"));
        }
        // Sorting sits at position 1 in every case, so positions 0, 1 and 2 mean the same rows
        // whatever the flags are.
        data.add(new MineInfo(R.mipmap.icon_home_pop_sort, "设备排序"));
        if (hide_device_key) {
            data.add(new MineInfo(R.mipmap.icon_home_pop_offline_show, "显示所有设备"));
        } else {
            data.add(new MineInfo(R.mipmap.icon_home_pop_offline_hide, "隐藏离线设备"));
        }
        RecyclerView list = layout.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DeviceTopAdapter adapter = new DeviceTopAdapter(data);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)) return;
                // listener is called without a null check, so init needs a non-null listener; it
                // runs before the popup is dismissed.
                listener.onClick(position);
                mPopupWindow.dismiss();
            }
        });
        // The window is returned without being shown, and the caller chooses where to display it.
        return mPopupWindow;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

}
