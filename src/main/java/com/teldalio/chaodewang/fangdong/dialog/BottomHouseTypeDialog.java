/*
 * Shows a bottom sheet with a HouseTypeView for choosing room, hall, kitchen and toilet counts.
 * setData seeds the view and stores the listener, and it relies on bindView having already found
 * mHouseTypeView. On confirm, the four counts are read from the view at that moment and passed to
 * the listener. The dialog closes afterwards.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;

import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.widget.wheelview.HouseTypeView;

public class BottomHouseTypeDialog extends BaseBottomDialog {

    private HouseTypeView mHouseTypeView;
    private String message="请选择正确的房间户型";
    private OnClickListener mOnClickListener;


    public BottomHouseTypeDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mHouseTypeView= view.findViewById(R.id.house_type_view);
        // The listener runs before dismiss here, the reverse of the list dialogs. The counts come
        // from whatever the wheels show at the time of the tap.
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (mOnClickListener!=null){
                mOnClickListener.onClick(mHouseTypeView.getRoomNum(),mHouseTypeView.getHallNum(),mHouseTypeView.getKitchenNum(),mHouseTypeView.getToiletNum());
            }
            dismiss();
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
    }

    public void setData(int roomNum,int hallNum,int kitchenNum,int toiletNum,OnClickListener onClickListener){
        mHouseTypeView.setData(roomNum,hallNum,kitchenNum,toiletNum);
        this.mOnClickListener=onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Back presses and outside taps are disabled, so only the confirm button or the close icon
        // ends the dialog.
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_house_type;
    }

    public interface OnClickListener{
        void onClick(int roomNum,int hallNum,int kitchenNum,int toiletNum);
    }

}
