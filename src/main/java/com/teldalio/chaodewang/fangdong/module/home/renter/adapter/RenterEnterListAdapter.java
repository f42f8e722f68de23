/*
 * Shows one row per house with empty rooms. Each row holds a nested list of its rooms, built with
 * RenterEnterListChildAdapter. A tap on a room's child view is passed out through Callback as a
 * pair (group position, child position). Whether a row's nested list is expanded is read from the
 * item's isShow flag on every bind. Taps on the row header are only registered here; handling them
 * is left to whoever listens to this adapter.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class RenterEnterListAdapter extends BaseQuickAdapter<EmptyRoomInfo, BaseViewHolder> {

    /**
     * Called for every accepted room tap with no null check, so the owner must pass a non-null
     * callback.
     */
    private Callback mCallback;

    public RenterEnterListAdapter(List<EmptyRoomInfo> data, Callback callback) {
        super(R.layout.item_renter_enter_list_group, data);
        mCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, EmptyRoomInfo item) {
        // Registers the header so the owner's item-child click listener on this adapter receives
        // header taps.
        helper.addOnClickListener(R.id.layout_head);
        helper.setText(R.id.tv_houseName, item.getName());
        helper.setText(R.id.tv_roomNum, "空房数量: " + item.getEmptyRoomNums());
        RecyclerView recyclerView = helper.getView(R.id.list);
        // Vertical scrolling is turned off so the nested list does not scroll on its own inside
        // the outer list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Copies the item's room list, and a new child adapter is created on every bind, so each
        // bound row gets a fresh nested list.
        final List<EmptyRoomInfo.EmptyRoomListBean> mChildData = new ArrayList<>(item.getEmptyRoomList());
        RenterEnterListChildAdapter adapter = new RenterEnterListChildAdapter(mChildData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores a position outside the copied list, so the callback only gets child
                // indexes that exist in it.
                if (mChildData.size() > position) {
                    // Converts the row's layout position into a data index by subtracting the
                    // header count. For example, layout position 3 with one header gives group 2.
                    onClickChildListener(helper.getLayoutPosition() - getHeaderLayoutCount(), position);
                }
            }
        });
        // In this view holder, setGone(id, true) makes the view visible, so an item with isShow
        // shows its divider and nested list with an up arrow. Otherwise both are hidden and the
        // arrow points down.
        if (item.isShow()) {
            helper.setGone(R.id.line, true);
            helper.setGone(R.id.list, true);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_up);
        } else {
            helper.setGone(R.id.line, false);
            helper.setGone(R.id.list, false);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_down);
        }
    }

    private void onClickChildListener(int groupPosition, int childPosition) {
        mCallback.ClickChildListener(groupPosition, childPosition);
    }

    /**
     * Reports the data index of the house and the index of the room within it.
     */
    public interface Callback {
        void ClickChildListener(int groupPosition, int childPosition);
    }

}
