/*
 * Binds one room tile per entry of a floor. The layout depends on the entry's item type and room
 * status, and edits to the room number are reported to a Callback supplied by the list's owner.
 * Type 3 draws only the add tile. Type 1 shows rent and bill state. Type 2 shows the delete button
 * and an edit or save button, and when the entry's edit flag is set it makes the room number
 * editable and raises the keyboard. After binding, each change to the room-number field goes to
 * updateRoomNum with the row position, the new text and the entry's room number.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseDetailInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

/**
 * 功能:房间号
 */

public class HouseDetailChildAdapter extends BaseQuickAdapter<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean, BaseViewHolder> {

    /**
     * Set once in the constructor and called on every text change of the room-number field, so it
     * must be non-null.
     */
    private Callback mCallback;


    HouseDetailChildAdapter(List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> data, Callback callback) {
        super(R.layout.item_house_detail_child, data);
        mCallback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean item) {
        final EditText etRoomNum = helper.getView(R.id.et_room_num);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Paired with Utils.addTextWatcher at the end of convert. The new watcher is attached only
        // after the room number has been written into the field, so that write is not reported
        // through it.
        Utils.removeTextWatcher(etRoomNum);

        // These clicks reach the adapter's item-child click listener, which decides what each
        // button does. They are registered for every type, including when the view is hidden.
        helper.addOnClickListener(R.id.layout);
        helper.addOnClickListener(R.id.btn_edit);
        helper.addOnClickListener(R.id.btn_save);
        helper.addOnClickListener(R.id.btn_edit_empty);
        helper.addOnClickListener(R.id.btn_save_empty);
        helper.addOnClickListener(R.id.iv_delete);

        // In type 3 everything except the add icon and label is hidden. No room number is written,
        // so the field keeps whatever text the recycled view last held.
        if (3 == item.getItemType()) {
            //新增
            helper.setGone(R.id.layout_shadow, false);
            helper.setGone(R.id.layout_empty, false);
            helper.setGone(R.id.et_room_num, false);
            helper.setGone(R.id.tv_status, false);
            helper.setGone(R.id.tv_money, false);
            helper.setGone(R.id.tv_bill_status, false);
            helper.setGone(R.id.btn_edit, false);
            helper.setGone(R.id.btn_save, false);
            helper.setGone(R.id.btn_edit_empty, false);
            helper.setGone(R.id.btn_save_empty, false);
            helper.setGone(R.id.iv_delete, false);
            helper.setGone(R.id.iv_add, true);
            helper.setGone(R.id.tv_add, true);
        } else {
            helper.setGone(R.id.iv_add, false);
            helper.setGone(R.id.tv_add, false);
            helper.setGone(R.id.et_room_num, true);
            helper.setGone(R.id.tv_status, true);
            helper.setText(R.id.et_room_num, item.getRoomNumber());
            // "rentOut" and "expire" share one branch and both show 出租中. Any other status,
            // including "inIdle", takes the empty-room branch.
            switch (item.getRoomStatus()) { //出租中（rentOut）、合同到期（expire）、空房（inIdle）
                case "rentOut":
                case "expire":
                    //出租中
                    helper.setGone(R.id.layout_shadow, true);
                    helper.setGone(R.id.layout_empty, false);
                    // Day 0 hides the countdown. Day 5 shows 租期剩余 and 5. Day -3 shows 租期逾期 and 3,
                    // because the sign is flipped for display.
                    if (item.getDay() == 0) {
                        helper.setGone(R.id.layout_expire, false);
                    } else if (item.getDay() > 0) {//到期时间大于0
                        helper.setGone(R.id.layout_expire, true);
                        helper.setText(R.id.tv_expire, "租期剩余");
                        helper.setText(R.id.tv_day, item.getDay() + "");
                    } else {//到期时间小于0
                        helper.setText(R.id.tv_expire, "租期逾期");
                        helper.setText(R.id.tv_day, 0 - item.getDay() + "");
                    }
                    tvStatus.setText("出租中");
                    tvStatus.setTextColor(Color.WHITE);
                    etRoomNum.setTextColor(Color.WHITE);
                    break;
                default:
                    //空房
                    helper.setGone(R.id.layout_shadow, false);
                    helper.setGone(R.id.layout_empty, true);
                    helper.setGone(R.id.layout_expire, false);
                    tvStatus.setText("空房");
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff6666));
                    etRoomNum.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
                    break;
            }

            // Type 1 is view-only: delete, edit and save are hidden. The money and bill labels
            // appear only when rent is non-empty and the room is not "inIdle".
            if (1 == item.getItemType()) {
                //隐藏编辑和删除按钮
                helper.setGone(R.id.iv_delete, false);
                helper.setGone(R.id.btn_edit, false);
                helper.setGone(R.id.btn_save, false);
                if (!Utils.isEmpty(item.getRent())) {
                    helper.setGone(R.id.tv_money, true);
                    helper.setText(R.id.tv_money, "￥" + item.getRent());
                    // Any bill status other than "collect", including null, shows 未收 on the red
                    // background.
                    if ("collect".equals(item.getBillStatus())) {
                        helper.setText(R.id.tv_bill_status, "已收");
                        helper.setBackgroundRes(R.id.tv_bill_status, R.drawable.bg_80aaff_solid_r4);
                    } else {
                        helper.setText(R.id.tv_bill_status, "未收");
                        helper.setBackgroundRes(R.id.tv_bill_status, R.drawable.bg_ff6666_solid_r4);
                    }

                    if ("inIdle".equals(item.getRoomStatus())) {
                        helper.setGone(R.id.tv_bill_status, false);
                        helper.setGone(R.id.tv_money, false);
                    } else {
                        helper.setGone(R.id.tv_bill_status, true);
                        helper.setGone(R.id.tv_money, true);
                    }
                } else {
                    helper.setGone(R.id.tv_money, false);
                    helper.setGone(R.id.tv_bill_status, false);
                }
            } else if (2 == item.getItemType()) {
                helper.setGone(R.id.iv_delete, true);
                helper.setGone(R.id.tv_money, false);
                helper.setGone(R.id.tv_bill_status, false);
                helper.setGone(R.id.layout_expire, false);
                //编辑
                if (item.isEdit()) {
                    etRoomNum.setEnabled(true);
                    etRoomNum.setFocusable(true);
                    etRoomNum.setFocusableInTouchMode(true);
                    etRoomNum.requestFocus();

                    etRoomNum.setSelection(etRoomNum.getText().toString().length());
                    QMUIKeyboardHelper.showKeyboard(etRoomNum, 200);

                    if (!"inIdle".equals(item.getRoomStatus())) {
                        helper.setGone(R.id.btn_edit, false);
                        helper.setGone(R.id.btn_save, true);
                        helper.setGone(R.id.btn_edit_empty, false);
                        helper.setGone(R.id.btn_save_empty, false);
                    } else {
                        helper.setGone(R.id.btn_edit, false);
                        helper.setGone(R.id.btn_save, false);
                        helper.setGone(R.id.btn_edit_empty, false);
                        helper.setGone(R.id.btn_save_empty, true);
                    }
                } else {
                    // Out of edit mode the field is disabled and loses focus. The matching edit
                    // button (edit_empty for idle rooms) takes the place of the save button.
                    etRoomNum.setEnabled(false);
                    etRoomNum.clearFocus();

                    if (!"inIdle".equals(item.getRoomStatus())) {
                        helper.setGone(R.id.btn_edit, true);
                        helper.setGone(R.id.btn_save, false);
                        helper.setGone(R.id.btn_edit_empty, false);
                        helper.setGone(R.id.btn_save_empty, false);
                    } else {
                        helper.setGone(R.id.btn_edit, false);
                        helper.setGone(R.id.btn_save, false);
                        helper.setGone(R.id.btn_edit_empty, true);
                        helper.setGone(R.id.btn_save_empty, false);
                    }
                }
            }
        }

        Utils.addTextWatcher(etRoomNum, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position passed is the raw layout position, header rows included. The old
                // number is read from the entry when the text changes, not when the row was bound,
                // so it reflects any change the callback has already made to the entry.
                onUpdateRoomNum(helper.getLayoutPosition(), s.toString(), item.getRoomNumber());
            }
        });
    }

    /**
     * 修改编辑内容
     */
    private void onUpdateRoomNum(int position, String num, String oldNum) {
        mCallback.updateRoomNum(position, num, oldNum);
    }

    /**
     * Implemented by the owner of the list. num is the full field text after each change, and
     * oldNum is the entry's room number at that moment.
     */
    public interface Callback {
        /**
         * 更新修改内容
         */
        void updateRoomNum(int position, String num, String oldNum);
    }
}
