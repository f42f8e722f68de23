/*
 * Shows a bottom sheet of fixed payment methods as a single-choice list and reports the chosen
 * name and method code to a listener. bindView builds the options, tracks the selection through
 * each entry's check flag, and reads it back when the sure button is pressed. setData only stores
 * the listener; the options never change from outside.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayTypeInfo;
import com.teldalio.chaodewang.fangdong.dialog.adapter.BottomPayTypeAdapter;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class BottomPayChooseDialog extends BaseBottomDialog {

    private OnClickListener mOnClickListener;

    public BottomPayChooseDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // The option list is fixed here. Only the "wxpay" entry starts checked, so confirming
        // without tapping a row reports that method.
        List<PayTypeInfo> mData=new ArrayList<>();
        mData.add(new PayTypeInfo("现金支付","cash",false));
        mData.add(new PayTypeInfo("微信支付","wxpay",true));
        mData.add(new PayTypeInfo("支付宝","alipay",false));
        mData.add(new PayTypeInfo("POS机刷卡","pos",false));
        mData.add(new PayTypeInfo("银行转账","bank",false));
        mData.add(new PayTypeInfo("支票","check",false));
        BottomPayTypeAdapter mAdapter=new BottomPayTypeAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the choice single: every entry is cleared, then the tapped one is marked.
                // notifyDataSetChanged redraws every row so the old mark disappears.
                for (PayTypeInfo payTypeInfo:mData){
                    payTypeInfo.setCheck(false);
                }
                mData.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            dismiss();
            // These fallback values are used only if no entry is checked. If several were checked,
            // the loop would keep the last one. For example, after tapping position 2 the loop
            // leaves payName "支付宝" and payMethod "alipay".
            String payName="微信支付";
            String payMethod="wxpay";
            for (PayTypeInfo payTypeInfo:mData){
                if (payTypeInfo.isCheck()){
                    payName=payTypeInfo.getPayName();
                    payMethod=payTypeInfo.getPayMethod();
                }
            }
            // The dialog is already dismissed when the listener gets the pair. Without a listener,
            // the choice is discarded.
            if (mOnClickListener!=null){
                mOnClickListener.onClick(payName,payMethod);
            }
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
    }

    public void setData(OnClickListener onClickListener){
        this.mOnClickListener=onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Disabling cancel means back presses and outside taps do nothing; only the sure button or
        // the close icon closes it.
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_pay_choose;
    }

    public interface OnClickListener{
        void onClick(String payName,String payMethod);
    }
}
