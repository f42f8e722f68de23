/*
 * Shows a bottom sheet that lists houses and passes the tapped HouseInfo to a listener set by the
 * caller. bindView builds the list, the adapter and the click handlers. setData then fills the
 * adapter and stores the listener, so it only works after bindView has set mAdapter and mTvTip. A
 * tap on a row closes the sheet before the listener runs, and back presses or taps outside cannot
 * close it.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.dialog.adapter.BottomHouseChooseAdapter;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomHouseChooseDialog extends BaseBottomDialog {

    private TextView mTvTip;
    private BottomHouseChooseAdapter mAdapter;
    private OnClickListener mOnClickListener;

    public BottomHouseChooseDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mTvTip = view.findViewById(R.id.tv_tip);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // This list is handed to the adapter and also indexed by the click handler below; the size
        // check skips the callback for any position past its end.
        List<HouseInfo> mData=new ArrayList<>();
        mAdapter = new BottomHouseChooseAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that isFastClick flags are ignored before the dialog closes or the listener
                // runs.
                if (ViewOnClickUtils.isFastClick(view)){
                    return;
                }
                dismiss();
                if (mOnClickListener!=null&&mData.size()>position){
                    mOnClickListener.onClick(mData.get(position));
                }
            }
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    public void setData(List<HouseInfo> list,OnClickListener onClickListener){
        // addData appends, so calling either overload again adds rows to the ones already shown
        // instead of replacing them.
        mAdapter.addData(list);
        this.mOnClickListener=onClickListener;
    }

    public void setData(String title,List<HouseInfo> list,OnClickListener onClickListener){
        // Unlike the other overload, this one also replaces the heading text above the list.
        mTvTip.setText(title);
        mAdapter.addData(list);
        this.mOnClickListener=onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // With cancelling turned off, the sheet closes only from the close icon, the cancel button
        // or picking a row.
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_house_choose;
    }

    public interface OnClickListener {
        void onClick(HouseInfo houseInfo);
    }
}
