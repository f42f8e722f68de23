/*
 * Collects a floor number and a room count, validating both before handing them to a callback.
 * setData seeds the list of floors that already exist and clears both fields. The confirm handler
 * rejects empty fields, values below 1 and any floor already in that list, showing a short toast
 * and returning for each failure. On success it calls the callback but leaves the dialog open, so
 * closing it is up to the caller.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class FloorAddDialog extends BaseDialog {
    private EditText mEtFloor;
    private EditText mEtRoomNum;
    private OnClickListener mOnClickListener;
    /**
     * Floors treated as taken; setData appends to this list and confirm checks it with contains.
     */
    private List<Integer> mFloorData = new ArrayList<>();

    public FloorAddDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mEtFloor = dialog.findViewById(R.id.et_floor);
        mEtRoomNum = dialog.findViewById(R.id.et_room_num);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        dialog.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            if (ViewOnClickUtils.isFastClick(view)) {
                return;
            }
            String floor = mEtFloor.getText().toString().trim();
            String roomNum = mEtRoomNum.getText().toString().trim();
            if (TextUtils.isEmpty(floor)) {
                ToastUtils.showShort("请填写所在楼层");
                return;
            }
            if (TextUtils.isEmpty(roomNum)) {
                ToastUtils.showShort("请填写房间数量");
                return;
            }
            // Both strings are parsed as decimal ints only after the emptiness checks, so floor
            // "3" with rooms "0" passes the floor check and stops at the room-count toast.
            int f = Integer.parseInt(floor);
            int r = Integer.parseInt(roomNum);
            if (f < 1) {
                ToastUtils.showShort("楼层最低1楼");
                return;
            }
            if (r < 1) {
                ToastUtils.showShort("房间数量最少1间");
                return;
            }
            // f is autoboxed, so contains matches an existing 3 in the list by value.
            if (mFloorData.contains(f)) {
                ToastUtils.showShort("该楼层已存在");
                return;
            }
            if (mOnClickListener != null) {
                mOnClickListener.onClick(f, r);
            }
        });
    }

    public void setData(List<Integer> floorData, OnClickListener onClickListener) {
        mFloorData.addAll(floorData);
        mEtFloor.setText("");
        mEtRoomNum.setText("");
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(int floor, int roomNum);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_floor_add;
    }
}
