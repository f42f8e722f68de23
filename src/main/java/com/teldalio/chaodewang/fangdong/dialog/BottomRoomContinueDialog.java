/*
 * Shows a bottom sheet for renewing a room: it displays the room name and current term, lets the
 * user pick a new end date, and passes that date text to a listener on save. setData must run
 * after bindView; it stores the current end date and clears any earlier pick. The picker writes
 * the chosen date into mTvTimeEnd, and save reads it back from there. Save does not dismiss the
 * sheet itself.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.TimePickerUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.text.SimpleDateFormat;

/**
 * 底部弹窗房间续约弹窗
 */
public class BottomRoomContinueDialog extends BaseBottomDialog {

    private TextView mTvRoomName,mTvTime,mTvTimeEnd;
    private OnClickListener mOnClickListener;
    private String endDate;

    public BottomRoomContinueDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        mTvRoomName=view.findViewById(R.id.tv_room_name);
        mTvTime=view.findViewById(R.id.tv_time);
        mTvTimeEnd=view.findViewById(R.id.tv_time_end);
        view.findViewById(R.id.layout_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs mContext to be an Activity. The picker is given the end date
                // stored by setData. The chosen date is formatted as year-month-day text into
                // mTvTimeEnd, which save later sends.
                TimePickerUtils.showCurTimePicker((Activity) mContext, endDate, (date, v1) -> mTvTimeEnd.setText(new SimpleDateFormat("yyyy-MM-dd").format(date)));
            }
        });
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)){
                    return ;
                }
                // The picked date is read from the label's text. While it is empty, a toast asks
                // for a renewal time and the listener is not called.
                String timeEnd=mTvTimeEnd.getText().toString();
                if (Utils.isEmpty(timeEnd)){
                    ToastUtils.showShort("请选择续约时间");
                }else {
                    if (mOnClickListener!=null){
                        mOnClickListener.onClick(timeEnd);
                    }
                }
            }
        });
    }

    public void setData(String name,String time,String time_end,OnClickListener onClickListener){
        // endDate is kept for the picker. The term label is shown as "time~time_end", and the new
        // end date is cleared so an earlier pick is not sent again.
        this.endDate=time_end;
        mTvRoomName.setText(name);
        mTvTime.setText(time+"~"+time_end);
        mTvTimeEnd.setText("");
        this.mOnClickListener=onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Back presses and outside taps are disabled, leaving the close icon as the only way to
        // close without saving.
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_room_continue;
    }

    public interface OnClickListener{
        void onClick(String timeEnd);
    }
}
