/*
 * Binds each house-source card in the list: a header with name, room count, idle and rented counts
 * and an expand arrow, plus a nested room list that does not scroll on its own. The item's
 * isRentOut flag picks which tab is highlighted and which room list feeds the nested adapter. The
 * isShow flag decides whether the tab row, divider lines and nested list are visible. Taps on the
 * header and tab areas go to the host through the base adapter's child-click listener. Taps on a
 * nested room go through Callback with both the outer and inner positions.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceInfo;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：房源管理列表适配器
 */
public class HouseSourceListAdapter extends BaseQuickAdapter<HouseSourceInfo, BaseViewHolder> {
    /**
     * Receives nested room taps. It is called without a null check, so it must be non-null
     * whenever a room can be tapped.
     */
    private Callback mCallback;

    public HouseSourceListAdapter(List<HouseSourceInfo> data, Callback callback) {
        super(R.layout.item_house_source_list, data);
        mCallback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HouseSourceInfo item) {
        // Registering these ids lets the host's item-child click listener handle expand, settings
        // and tab switching; this adapter only redraws from the item's flags.
        helper.addOnClickListener(R.id.layout_top);
        helper.addOnClickListener(R.id.tv_set);
        helper.addOnClickListener(R.id.layout_inIdle);
        helper.addOnClickListener(R.id.layout_rentOut);
        helper.setImageResource(R.id.iv_arrow, item.isShow() ? R.mipmap.ic_arrow_up_select : R.mipmap.ic_arrow_down_select);
        helper.setText(R.id.tv_houseName, item.getName());
        helper.setText(R.id.tv_houseNum, "房间总数:" + item.getRoomCount());
        helper.setText(R.id.tv_inIdle, "空房(" + item.getInIdle() + ")");
        helper.setText(R.id.tv_rentOut, "出租中(" + item.getRentOut() + ")");
        // true means the rented tab is active: its indicator is shown, its label is app-coloured
        // and bold, and the idle tab is reset to normal. The else branch is the mirror image.
        if (item.isRentOut()) {
            helper.setGone(R.id.iv_inIdle, false);
            helper.setGone(R.id.iv_rentOut, true);
            helper.setTextColor(R.id.tv_inIdle, mContext.getResources().getColor(R.color.text_color_normal));
            helper.setTextColor(R.id.tv_rentOut, mContext.getResources().getColor(R.color.app_color));
            helper.setTypeface(R.id.tv_inIdle, Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.setTypeface(R.id.tv_rentOut, Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            helper.setGone(R.id.iv_inIdle, true);
            helper.setGone(R.id.iv_rentOut, false);
            helper.setTextColor(R.id.tv_inIdle, mContext.getResources().getColor(R.color.app_color));
            helper.setTextColor(R.id.tv_rentOut, mContext.getResources().getColor(R.color.text_color_normal));
            helper.setTypeface(R.id.tv_inIdle, Typeface.defaultFromStyle(Typeface.BOLD));
            helper.setTypeface(R.id.tv_rentOut, Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // setGone shows these views only when isShow is true, so a collapsed card hides both
        // divider lines, the tab row and the room list.
        helper.setGone(R.id.line1, item.isShow());
        helper.setGone(R.id.layout_tab, item.isShow());
        helper.setGone(R.id.line2, item.isShow());
        helper.setGone(R.id.list, item.isShow());

        RecyclerView recyclerView = helper.getView(R.id.list);
        // Vertical scrolling is turned off so the inner list lays out all its rows inside the card
        // and the outer list does all the scrolling.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // 禁止recyclerview滚动
                return false;
            }
        };
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);


        // A fresh list is built on every bind, holding only the active tab's rooms. A null room
        // list leaves it empty rather than failing.
        final List<HouseSourceInfo.RoomBean> mChildData = new ArrayList<>();
        List<HouseSourceInfo.RoomBean> inIdleRoomList = item.getInIdleRoomList();
        List<HouseSourceInfo.RoomBean> renOutRoomList = item.getRenOutRoomList();
        if (item.isRentOut()) {
            if (renOutRoomList != null) {
                mChildData.addAll(renOutRoomList);
            }
        } else {
            if (inIdleRoomList != null) {
                mChildData.addAll(inIdleRoomList);
            }
        }


        // A new child adapter is created on each bind, so a recycled view never shows rooms from
        // the card it held before.
        HouseSourceChildAdapter mChildAdapter = new HouseSourceChildAdapter(mChildData);
        recyclerView.setAdapter(mChildAdapter);
        mChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps on the same view are dropped.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Ignores a position beyond the captured room list.
                if (mChildData.size() > position) {
                    // getLayoutPosition is read at tap time, so it gives the card's current
                    // position even if rows moved after binding.
                    onClickListener(helper.getLayoutPosition(), position);
                }
            }
        });
    }

    private void onClickListener(int parent, int child) {
        mCallback.OnClickListener(parent, child);
    }

    /**
     * Implemented by the host to learn which room (childPosition) inside which card
     * (parentPosition) was tapped.
     */
    public interface Callback {
        void OnClickListener(int parentPosition, int childPosition);
    }
}
