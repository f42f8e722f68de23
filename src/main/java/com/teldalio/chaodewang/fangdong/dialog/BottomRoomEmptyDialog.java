/*
 * Shows a bottom sheet of actions for an empty room, laid out as a three-column grid, and reports
 * the tapped position to a listener. It reuses BottomRoomManageDialog.OnClickListener. bindView
 * creates the adapter in "empty" mode over an initially empty list. setData then sets the room
 * name, appends the actions and stores the listener, so it needs bindView to have run first.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

/**
 * 底部弹窗空房间操作弹窗
 */

public class BottomRoomEmptyDialog extends BaseBottomDialog {

    private TextView mTvRoomName;
    private BottomRoomAdapter mAdapter;
    private BottomRoomManageDialog.OnClickListener mOnClickListener;

    public BottomRoomEmptyDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        mTvRoomName=view.findViewById(R.id.tv_room_name);
        RecyclerView recyclerView=view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        // Three columns per row; for example, five actions fill one full row and two cells of a
        // second.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        List<BottomRoomInfo> list=new ArrayList<>();
        // "empty" is passed to BottomRoomAdapter along with the list.
        mAdapter=new BottomRoomAdapter(list,"empty");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)){
                    return;
                }
                dismiss();
                // Only the tapped position is passed on, not the BottomRoomInfo. The caller maps
                // the index back to the list it supplied.
                if (mOnClickListener!=null){
                    mOnClickListener.onClick(position);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public void setData(List<BottomRoomInfo> mData,String roomName,BottomRoomManageDialog.OnClickListener onClickListener){
        mTvRoomName.setText(roomName);
        // addData appends, so reusing the dialog with another setData call adds to the grid
        // instead of replacing it.
        mAdapter.addData(mData);
        this.mOnClickListener=onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Cancelling is turned off, so the sheet closes only through the close icon or an action
        // tap.
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_room_empty;
    }
}
