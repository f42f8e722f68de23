/*
 * Binds one room tile: the add tile shows only its add layout, and a room tile shows its number
 * field with an edit or save button and a delete icon, chosen by its edit and hide-delete flags.
 * The clickable ids are registered here, and the parent adapter's item-child click listener
 * handles them. Each text change in the field goes to Callback with the tile's saved number, which
 * the parent uses as the key for the typed text.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumEditChildInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class RoomNumEditChildAdapter extends BaseQuickAdapter<RoomNumEditChildInfo, BaseViewHolder> {
    /**
     * The parent adapter, which keeps typed text until save.
     */
    private Callback mCallback;

    RoomNumEditChildAdapter(List<RoomNumEditChildInfo> data, Callback callback) {
        super(R.layout.item_room_edit_child, data);
        mCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomNumEditChildInfo item) {
        final EditText editText = helper.getView(R.id.et_room_num);
        // Any earlier watcher is removed first and the new one is added only after setText, so the
        // bound item's own number is not reported as typing.
        Utils.removeTextWatcher(editText);
        if (RoomNumEditChildInfo.ADD == item.getItemType()) {
            helper.setGone(R.id.layout_body, false);
            helper.setGone(R.id.iv_delete, false);
            helper.setGone(R.id.layout_add, true);
            // Registering the id routes taps on it to the parent's OnItemChildClickListener.
            helper.addOnClickListener(R.id.layout_add);
        } else {
            helper.setGone(R.id.layout_body, true);
            helper.setGone(R.id.iv_delete, true);
            helper.setGone(R.id.layout_add, false);
            // Edit, save and delete go to the parent, which changes the flags and redraws this
            // grid.
            helper.addOnClickListener(R.id.btn_edit);
            helper.addOnClickListener(R.id.btn_save);
            helper.addOnClickListener(R.id.iv_delete);
            editText.setText(item.getRoomNumber());
            // In edit mode the field is enabled and coloured, save replaces edit, and the cursor
            // goes to the end of the number.
            if (item.isEdit()) {
                editText.setEnabled(true);
                editText.setTextColor(mContext.getResources().getColor(R.color.app_color));
                helper.setGone(R.id.btn_edit, false);
                helper.setGone(R.id.btn_save, true);
                //获取焦点
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.setSelection(editText.getText().toString().length());
                QMUIKeyboardHelper.showKeyboard(editText, 200);
            } else {
                // Read-only display: the field is disabled and edit is offered instead of save.
                editText.setEnabled(false);
                editText.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
                helper.setGone(R.id.btn_edit, true);
                helper.setGone(R.id.btn_save, false);
                editText.clearFocus();
            }
            // Applied after the branch above, so the hide-delete flag overrides the delete
            // visibility set for room tiles; the parent sets it when one room is left.
            if (item.isHideDelete()) {
                helper.setGone(R.id.iv_delete, false);
            } else {
                helper.setGone(R.id.iv_delete, true);
            }
        }
        // A watcher is attached for the add tile too, but its field sits in the hidden body
        // layout.
        Utils.addTextWatcher(editText, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // item.getRoomNumber() is the saved number, not the typed text, because the number
                // changes only on save.
                onUpdateRoomNum(helper.getLayoutPosition(), editable.toString(), item.getRoomNumber());
            }
        });
    }

    private void onUpdateRoomNum(int position, String content, String oldNum) {
        mCallback.updateRoomNum(position, content, oldNum);
    }

    /**
     * Implemented by the parent adapter to collect typed room numbers.
     */
    public interface Callback {
        /**
         * 修改房间号
         *
         * @param position 需要更新的位置
         * @param content  更新的内容
         * @param oldNum   原始数据
         */
        void updateRoomNum(int position, String content, String oldNum);

    }
}
