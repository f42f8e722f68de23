/*
 * Draws a two-level list of device service meals: each group row shows the meal name, a device
 * count and an available or disabled look, and hosts a nested list of payment options drawn by
 * BottomDeviceServiceMealChildAdapter. A tap on an option's check icon reaches this adapter
 * through the child adapter's item-child listener. It is then passed on as a group and option
 * position. This adapter only reads isCheck and isDisable, so the caller must change those flags
 * in the data and refresh for the marks to move.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：设备一级级联
 */

public class BottomDeviceServiceMealAdapter extends BaseQuickAdapter<DeviceServiceMealInfo.DeviceMealNameListBean, BaseViewHolder> {

    /**
     * This is read when a tap happens, so it may be set before or after rows are bound; while it
     * is null, option taps are dropped.
     */
    private OnItemListClickListener mOnItemListClickListener;

    public BottomDeviceServiceMealAdapter(List<DeviceServiceMealInfo.DeviceMealNameListBean> data) {
        super(R.layout.item_bottom_device_service_meal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceServiceMealInfo.DeviceMealNameListBean item) {
        helper.setText(R.id.tv_mealName, item.getMealName());
        //设备数量
        if ("-1".equals(item.getDeviceNums())) {
            //无限控制
            helper.setText(R.id.tv_num, "");
            helper.setGone(R.id.tv_num_unit, false);
            helper.setGone(R.id.tv_num2, true);
        } else {
            helper.setText(R.id.tv_num, item.getDeviceNums());
            helper.setGone(R.id.tv_num_unit, true);
            helper.setGone(R.id.tv_num2, false);
        }
        //可用状态
        if (item.isDisable()) {
            //不可用
            helper.setTextColor(R.id.tv_mealName, mContext.getResources().getColor(R.color.text_color_b7babf));
            helper.setTextColor(R.id.tv_numTitle, mContext.getResources().getColor(R.color.text_color_b7babf));
            helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_b7babf));
            helper.setTextColor(R.id.tv_num_unit, mContext.getResources().getColor(R.color.text_color_b7babf));
            helper.setTextColor(R.id.tv_num2, mContext.getResources().getColor(R.color.text_color_b7babf));
            helper.setGone(R.id.layout_check, false);
            helper.setGone(R.id.layout_disable, true);

        } else {
            //可用
            helper.setTextColor(R.id.tv_mealName, mContext.getResources().getColor(R.color.text_color_gray_dark));
            helper.setTextColor(R.id.tv_numTitle, mContext.getResources().getColor(R.color.text_color_gray_dark));
            helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_normal));
            helper.setTextColor(R.id.tv_num_unit, mContext.getResources().getColor(R.color.text_color_normal));
            helper.setTextColor(R.id.tv_num2, mContext.getResources().getColor(R.color.text_color_normal));
            helper.setGone(R.id.layout_disable, false);
            if (item.isCheck()) {
                //选中
                helper.setGone(R.id.layout_check, true);
            } else {
                helper.setGone(R.id.layout_check, false);
            }

        }
        /**添加下一级列表处理*/
        RecyclerView rvList = helper.getView(R.id.list);
        // Vertical scrolling is turned off so the nested list lays out all its options inside the
        // outer row and leaves scrolling to the outer list.
        rvList.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList.setHasFixedSize(true);
        // The options are copied into a new list, so the child adapter does not hold the bean's
        // own list. A null getDeviceMealList() leaves the group without options.
        List<DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean> childList = new ArrayList<>();
        if (item.getDeviceMealList() != null) {
            childList.addAll(item.getDeviceMealList());
        }
        // A new child adapter is built on every bind, so the nested list always shows the current
        // options of the item being bound.
        final BottomDeviceServiceMealChildAdapter childAdapter = new BottomDeviceServiceMealChildAdapter(childList);
        rvList.setAdapter(childAdapter);

        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeated taps are dropped and taps inside a disabled group are ignored. The
                // group position is read when the tap happens, so it matches the row's current
                // place in the outer list.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mOnItemListClickListener != null && !item.isDisable()) {
                    mOnItemListClickListener.onItemListClick(helper.getLayoutPosition(), position);
                }
            }
        });

    }

    public void setOnItemListClickListener(OnItemListClickListener onItemListClickListener) {
        mOnItemListClickListener = onItemListClickListener;
    }

    public interface OnItemListClickListener {
        /**
         * position is the group row's layout position in the outer list; childPosition is the
         * option's position inside that group.
         */
        void onItemListClick(int position, int childPosition);
    }

}
