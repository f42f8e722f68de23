/*
 * Builds a grouped gallery of stored camera items. Each outer row shows a date and embeds a
 * two-column grid of DeviceCameraStoreSDChildAdapter cells. A new layout manager and child adapter
 * are created on every bind. A tap on a cell is debounced, then reported to the one registered
 * OnItemListClickListener as the outer row's position plus the cell's position inside that group.
 * Without a listener, taps are dropped.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceCameraStoreInfo;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全卡-存储
 */
public class DeviceCameraStoreSDAdapter extends BaseQuickAdapter<DeviceCameraStoreInfo, BaseViewHolder> {

    private OnItemListClickListener mOnItemListClickListener;

    //将子列表项的点击事件接口暴露出来
    public interface OnItemListClickListener {
        void onItemListClick(int groupPosition, int childPosition);
    }

    public DeviceCameraStoreSDAdapter(List<DeviceCameraStoreInfo> data) {
        super(R.layout.item_device_camera_store_sd, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DeviceCameraStoreInfo item) {
        helper.setText(R.id.tv_date, item.getDate());

        RecyclerView listView = helper.getView(R.id.list);
        // Vertical scrolling is off, so the grid lays out all its cells and moves with the outer
        // list instead of scrolling on its own.
        listView.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listView.setHasFixedSize(true);

        // The copy means the child adapter works on its own list, not on the group item's list.
        ArrayList<DeviceCameraStoreInfo.DeviceCameraStoreListBean> cameraStoreBeans = new ArrayList<>(item.getDeviceCameraStoreList());

        DeviceCameraStoreSDChildAdapter adapter = new DeviceCameraStoreSDChildAdapter(cameraStoreBeans);

        listView.setAdapter(adapter);
        // 设置子recyclerview的item点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }

                if (mOnItemListClickListener != null) {
                    // The group position is read at tap time, not captured at bind time, so it
                    // still matches the row if the outer list has shifted.
                    mOnItemListClickListener.onItemListClick(helper.getLayoutPosition(), position);
                }

            }

        });
    }

    /**
     * 给外部提供点击方法
     */
    public void setOnItemListClickListener(OnItemListClickListener listener) {
        this.mOnItemListClickListener = listener;
    }


}
