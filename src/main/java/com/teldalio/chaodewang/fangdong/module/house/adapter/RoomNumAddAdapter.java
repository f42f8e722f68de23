/*
 * Binds one row per entry, with a floor field and a room-number field. Each change goes to the
 * Callback as type 0 for floor or 1 for room, with the data index and the raw text. The watchers
 * are added after the stored numbers are written into the fields, so those writes are not
 * reported.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumAddInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

/**
 * 功能:添加楼层房间号
 */

public class RoomNumAddAdapter extends BaseQuickAdapter<RoomNumAddInfo, BaseViewHolder> {

    private Callback mCallback;

    public RoomNumAddAdapter(List<RoomNumAddInfo> data, Callback callback) {
        super(R.layout.item_room_add_list, data);
        mCallback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RoomNumAddInfo item) {
        EditText etFloorNum = helper.getView(R.id.et_floor_num);
        EditText etRoomNum = helper.getView(R.id.et_room_num);

        Utils.removeTextWatcher(etFloorNum);
        Utils.removeTextWatcher(etRoomNum);

        // Zero shows as an empty field, so an entry with floor 0 and room 0 displays two blank
        // fields; a value such as 12 shows as "12".
        etFloorNum.setText(item.getFloor() == 0 ? "" : (item.getFloor() + ""));
        etRoomNum.setText(item.getRoomNum() == 0 ? "" : (item.getRoomNum() + ""));

        Utils.addTextWatcher(etFloorNum, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is passed as typed, even when empty or not numeric, so parsing and
                // checking are left to the callback.
                onUpdateNum(0, helper.getLayoutPosition() - getHeaderLayoutCount(), s.toString());
            }
        });

        Utils.addTextWatcher(etRoomNum, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onUpdateNum(1, helper.getLayoutPosition() - getHeaderLayoutCount(), s.toString());
            }
        });
    }

    private void onUpdateNum(int type, int position, String num) {
        mCallback.updateNum(type, position, num);
    }

    /**
     * Implemented by the screen owning the list. num is the whole field text after every change,
     * keyed by type and data index.
     */
    public interface Callback {
        /**
         * 更新修改内容
         */
        void updateNum(int type, int position, String num);

    }
}
