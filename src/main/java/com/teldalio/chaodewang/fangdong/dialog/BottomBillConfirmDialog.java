/*
 * Bottom sheet that shows a title and a list of CycleInfo rows and reports a confirm tap. bindView
 * sets up the list around mData, setData refills that list and stores the listener, and onAfter
 * blocks back-key and outside-touch dismissal.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CycleInfo;
import com.teldalio.chaodewang.fangdong.dialog.adapter.BottomBillAdapter;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomBillConfirmDialog extends BaseBottomDialog {

    private TextView mTvTitle;
    private BottomBillAdapter mAdapter;
    private List<CycleInfo> mData;
    private View.OnClickListener mOnClickListener;

    public BottomBillConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        // Confirm skips rapid repeat taps and does not dismiss the sheet; closing after
        // confirmation is left to the listener.
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            if (ViewOnClickUtils.isFastClick(v)) {
                return;
            }
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // Cancel records an analytics event before dismissing, with no repeat-tap guard.
            MobclickAgent.onEvent(mContext, "qingquerenzhangdantanchuang_click_quxiaoicon");
            dismiss();
        });

        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // The adapter holds this same list object, so setData must change it in place rather than
        // replace it for the rows to refresh.
        mData = new ArrayList<>();
        mAdapter = new BottomBillAdapter(mData);
        recyclerView.setAdapter(mAdapter);
    }

    public void setData(String content, List<CycleInfo> list, View.OnClickListener clickListener) {
        mTvTitle.setText(content);
        // Clears mData and copies the caller's items into it, so the caller's list object is not
        // kept. The list must not be null, and an empty list leaves the sheet with no rows.
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        mOnClickListener = clickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_bill_confirm;
    }
}
