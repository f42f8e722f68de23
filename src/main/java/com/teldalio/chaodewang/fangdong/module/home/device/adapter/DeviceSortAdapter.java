/*
 * A plain RecyclerView adapter for reordering devices by drag. It shows each DeviceSortInfo as a
 * house-and-device label. It implements ItemTouchHelperInter, so a touch-helper callback can
 * report moves, and onItemChange swaps the entries in the shared list and animates the move. The
 * list order after dragging is the sorted result the caller reads back.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceSortInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.Collections;
import java.util.List;

/**
 * 设备排序
 */
public class DeviceSortAdapter extends RecyclerView.Adapter<DeviceSortAdapter.ItemViewHolder> implements ItemTouchHelperInter {
    /**
     * The caller's list itself, not a copy, is held, so drag swaps reorder the caller's data
     * directly.
     */
    private List<DeviceSortInfo> mData;
    private Context context;

    public DeviceSortAdapter(List<DeviceSortInfo> data, Context c) {
        this.mData = data;
        this.context = c;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_sort_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // With no house name only the device name shows; otherwise the label reads as the house
        // name followed by the device name in parentheses, e.g. "A栋(门锁)".
        if (Utils.isEmpty(mData.get(position).getHouseName())) {
            holder.tvName.setText(mData.get(position).getDeviceName());
        } else {
            holder.tvName.setText(mData.get(position).getHouseName() + "(" + mData.get(position).getDeviceName() + ")");
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    //ItemTouchHelper回调,进行数据交换处理
    @Override
    public void onItemChange(int fromPosition, int toPosition) {
        //变更数据源,交换其在数据集合中的位置
        Collections.swap(mData, fromPosition, toPosition);
        //这里动画处理(交换)效果
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Caches the single name TextView so binding does not repeat the view lookup.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        ItemViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
