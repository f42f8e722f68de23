/*
 * Shows a bottom sheet listing intelligent devices and passes the tapped IntelligentDeviceInfo to
 * a listener set by the caller. bindView creates the adapter over an empty list and wires the
 * handlers. Either setData overload then appends the devices and stores the listener, so they need
 * bindView to have run first. Selecting a row dismisses the sheet and then calls the listener.
 * Cancelling through back or an outside tap is turned off.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.IntelligentDeviceInfo;
import com.teldalio.chaodewang.fangdong.dialog.adapter.BottomMeterDeviceChooseAdapter;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗选择智能设备
 */
public class BottomMeterDeviceChooseDialog extends BaseBottomDialog {

    private TextView mTvTip;
    private BottomMeterDeviceChooseAdapter mAdapter;
    private OnClickListener mOnClickListener;

    public BottomMeterDeviceChooseDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mTvTip = view.findViewById(R.id.tv_tip);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // The adapter is built on this list, and the row handler reads from it by position. The
        // size check keeps a stale or out-of-range position from reaching get().
        List<IntelligentDeviceInfo> mData=new ArrayList<>();
        mAdapter = new BottomMeterDeviceChooseAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flagged by isFastClick returns early, so nothing closes and the listener
                // is not called for it.
                if (ViewOnClickUtils.isFastClick(view)){
                    return;
                }
                // The sheet is dismissed first. The listener is only called when one is set and
                // the position is inside the list.
                dismiss();
                if (mOnClickListener!=null&&mData.size()>position){
                    mOnClickListener.onClick(mData.get(position));
                }
            }
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    public void setData(List<IntelligentDeviceInfo> list,OnClickListener onClickListener){
        // Rows are appended through addData, so a dialog reused with a second call shows both the
        // old and the new devices.
        mAdapter.addData(list);
        this.mOnClickListener=onClickListener;
    }

    public void setData(String title,List<IntelligentDeviceInfo> list,OnClickListener onClickListener){
        // Sets the heading in mTvTip and then behaves like the two-argument overload.
        mTvTip.setText(title);
        mAdapter.addData(list);
        this.mOnClickListener=onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Only the close icon, the cancel button or a row tap can close the sheet after this.
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_meter_device_choose;
    }

    public interface OnClickListener{
        void onClick(IntelligentDeviceInfo deviceInfo);
    }
}
