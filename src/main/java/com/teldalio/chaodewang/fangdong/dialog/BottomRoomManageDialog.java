/*
 * Shows a bottom sheet with a three-column grid of room management actions, which back press and
 * outside touches cannot close. bindView builds the grid over an empty list, and setData appends
 * the given items and stores the callback. A tap dismisses the sheet and then reports the tapped
 * position.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BottomRoomInfo;
import com.teldalio.chaodewang.fangdong.dialog.adapter.BottomRoomAdapter;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomRoomManageDialog extends BaseBottomDialog {

    private OnClickListener mOnClickListener;
    private BottomRoomAdapter mAdapter;

    public BottomRoomManageDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        final RecyclerView list = view.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<BottomRoomInfo> data = new ArrayList<>();
        // Built with the "manage" tag, where the info sheet passes "info" to the same adapter
        // class.
        mAdapter = new BottomRoomAdapter(data, "manage");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)) return;
                // The sheet is dismissed before the callback runs, so the callback starts with the
                // sheet already closing.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(position);
                }
            }
        });
        list.setAdapter(mAdapter);
    }

    public void setData(List<BottomRoomInfo> data, OnClickListener callBack) {
        // addData appends rather than replaces, so calling setData twice on one dialog shows both
        // batches, e.g. 3 items and then 3 more give 6 cells.
        mAdapter.addData(data);
        mOnClickListener = callBack;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_room_manage;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(int position);
    }

}
