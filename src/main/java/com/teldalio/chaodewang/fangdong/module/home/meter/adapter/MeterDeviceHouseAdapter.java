/*
 * Renders houses as expandable cards. Each card shows room, installed and not-installed counts
 * above a nested room list driven by MeterDeviceRoomAdapter. HouseBean.isShow alone decides the
 * label, the arrow and whether the room list is visible; this adapter never changes it. Taps on a
 * room row, or on a child view inside it, go to the Callback as (house layout position, room
 * position). Every bind builds a new room adapter over a copy of the house's rooms.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class MeterDeviceHouseAdapter extends BaseQuickAdapter<MeterDeviceInfo.HouseBean, BaseViewHolder> {

    /**
     * Dereferenced without a null check in both forwarders below, so the constructor needs a
     * non-null callback.
     */
    private Callback mCallback;

    public MeterDeviceHouseAdapter(List<MeterDeviceInfo.HouseBean> data, Callback callback) {
        super(R.layout.item_meter_device_house_list, data);
        this.mCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeterDeviceInfo.HouseBean item) {
        helper.setText(R.id.tv_houseName, item.getName());
        helper.setText(R.id.tv_status, item.isShow() ? "收起" : "展开");
        helper.setImageResource(R.id.iv_arrow, item.isShow() ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
        helper.setText(R.id.tv_roomCount, "房间数量(" + item.getRoomCount() + ")");
        helper.setText(R.id.tv_install, "已安装(" + item.getInstall() + ")");
        helper.setText(R.id.tv_nuInstall, "未安装(" + item.getNuInstall() + ")");

        RecyclerView list = helper.getView(R.id.list);
        // Turning off vertical scrolling on the inner list leaves scrolling to the outer list.
        list.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        list.setHasFixedSize(true);

        // The copy is a snapshot taken at bind time. The child adapter and the position guards
        // below use it, so later changes to item.getRoomList() show only after a rebind.
        List<MeterDeviceInfo.HouseBean.RoomBean> mChildData = new ArrayList<>(item.getRoomList());
        MeterDeviceRoomAdapter adapterChild = new MeterDeviceRoomAdapter(mChildData);
        list.setAdapter(adapterChild);
        // In this library setGone(id, true) makes the view visible and false makes it GONE, so an
        // expanded house shows its rooms.
        helper.setGone(R.id.list, item.isShow());
        adapterChild.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The room position is checked against the snapshot before forwarding. The house
                // index passed on is the raw layout position, with no header count subtracted.
                if (mChildData.size() > position)
                    onClickListener(helper.getLayoutPosition(), position);
            }
        });
        adapterChild.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mChildData.size() > position)
                    onClickChildListener(helper.getLayoutPosition(), position);
            }
        });
    }

    private void onClickChildListener(int p, int childP) {
        mCallback.OnClickChildListener(p, childP);
    }

    private void onClickListener(int p, int childP) {
        mCallback.OnClickListener(p, childP);
    }

    /**
     * p is the house row's layout position; childP is the room's index within that house's
     * snapshot.
     */
    public interface Callback {
        void OnClickListener(int p, int childP);

        void OnClickChildListener(int p, int childP);
    }
}
