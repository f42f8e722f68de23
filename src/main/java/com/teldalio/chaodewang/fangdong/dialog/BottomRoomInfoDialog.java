/*
 * Shows a bottom sheet for a rented room that back press and outside touches cannot close. It has
 * a header with contract dates, rent, deposit, pay cycle and pending-bill count, a horizontal list
 * of renters ending with an add-renter entry, and a four-column grid of room actions. bindView
 * looks up the text views and builds both adapters over empty lists. setData later fills those
 * same lists and stores three callbacks, so it must run after bindView. Renter taps report a
 * position to the first callback and grid taps to the second; a tap on the bill row dismisses the
 * sheet and passes the view to the third.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BottomRoomInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentOutRoomInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.dialog.adapter.BottomRoomAdapter;
import com.teldalio.chaodewang.fangdong.dialog.adapter.BottomRoomRenterAdapter;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomRoomInfoDialog extends BaseBottomDialog {

    /**
     * The three callbacks are stored by setData and stay null until then; each click handler skips
     * a null one.
     */
    private OnClickListener mOnClickListener;
    private OnClickListener mOnClickListener2;
    private View.OnClickListener mOnClickListener3;
    private BottomRoomAdapter mAdapter;
    /**
     * Backing list handed to mAdapter in bindView; setData clears and refills this same list so
     * the adapter keeps its reference.
     */
    private List<BottomRoomInfo> mData;
    private BottomRoomRenterAdapter mRenterAdapter;
    private List<RenterInfo> mRenterData;
    private TextView mTvRoomName, mTvDate, mTvRental, mTvDeposit, mTvCycle, mTvBill, mTv1, mTv2;

    public BottomRoomInfoDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        mTvRoomName = view.findViewById(R.id.tv_room_name);
        mTvDate = view.findViewById(R.id.tv_date);
        mTvRental = view.findViewById(R.id.tv_rental);
        mTvDeposit = view.findViewById(R.id.tv_deposit);
        mTvCycle = view.findViewById(R.id.tv_cycle);
        mTvBill = view.findViewById(R.id.tv_bill);
        mTv1 = view.findViewById(R.id.tv1);
        mTv2 = view.findViewById(R.id.tv2);
        view.findViewById(R.id.layout_bill).setOnClickListener(v -> {
            // Taps that ViewOnClickUtils flags as fast repeats return before the sheet is
            // dismissed.
            if (ViewOnClickUtils.isFastClick(v)) return;
            dismiss();
            if (mOnClickListener3 != null) {
                mOnClickListener3.onClick(v);
            }

        });
        final RecyclerView rentIn_list = view.findViewById(R.id.list_renter);
        rentIn_list.setHasFixedSize(true);
        // Renters scroll sideways in one row, unlike the four-column action grid below.
        rentIn_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRenterData = new ArrayList<>();
        mRenterAdapter = new BottomRoomRenterAdapter(mRenterData);
        mRenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes mRenterData, whose last entry is the add-renter
                // placeholder; with two real renters, position 2 is the add entry.
                if (ViewOnClickUtils.isFastClick(view)) return;
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(position);
                }
            }
        });
        rentIn_list.setAdapter(mRenterAdapter);
        final RecyclerView list = view.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new GridLayoutManager(mContext, 4));
        mData = new ArrayList<>();
        // Built with the "info" tag, where the manage sheet builds the same adapter class with
        // "manage".
        mAdapter = new BottomRoomAdapter(mData, "info");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)) return;
                if (mOnClickListener2 != null) {
                    mOnClickListener2.onClick(position);
                }
            }
        });
        list.setAdapter(mAdapter);
    }

    public void setData(String roomName, List<BottomRoomInfo> data, RentOutRoomInfo rentOutRoomInfo, OnClickListener onClickListener, OnClickListener onClickListener2, View.OnClickListener onClickListener3) {
        // The room name always gets the fixed rented-out status suffix, e.g. "A101" becomes
        // "A101-出租中".
        mTvRoomName.setText(roomName + "-" + "出租中");
        mTvDate.setText("合同时间：" + rentOutRoomInfo.getStartDate() + "~" + rentOutRoomInfo.getEndDate());
        mTvRental.setText("每期交租：￥" + rentOutRoomInfo.getRent());
        mTvDeposit.setText("押金：￥" + rentOutRoomInfo.getDeposit());
        // The pay cycle value sits inside the text, e.g. 3 gives "收租周期：付3月/次".
        mTvCycle.setText("收租周期：付" + rentOutRoomInfo.getPaySeveral() + "月/次");
        // A positive pending-bill count fills tv1 and shows the count and tv2; zero or less blanks
        // tv1 and hides the other two, while the bill row stays clickable.
        if (rentOutRoomInfo.getWaitHandleBill() > 0) {
            mTv1.setText("有");
            mTvBill.setText("" + rentOutRoomInfo.getWaitHandleBill());
            mTvBill.setVisibility(View.VISIBLE);
            mTv2.setVisibility(View.VISIBLE);
        } else {
            mTv1.setText("");
            mTvBill.setVisibility(View.GONE);
            mTv2.setVisibility(View.GONE);
        }
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();

        // A placeholder renter carrying only the add-renter string is appended to the list
        // returned by getRenterList, so it ends up as the last item shown.
        RenterInfo renterInfo = new RenterInfo();
        renterInfo.setName(mContext.getString(R.string.add_renter));
        rentOutRoomInfo.getRenterList().add(renterInfo);
        mRenterData.clear();
        mRenterData.addAll(rentOutRoomInfo.getRenterList());
        mRenterAdapter.notifyDataSetChanged();
        mOnClickListener = onClickListener;
        mOnClickListener2 = onClickListener2;
        mOnClickListener3 = onClickListener3;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_room_info;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Back press and outside touches are ignored; iv_close, the bill row or a dismiss from the
        // caller close the sheet, while renter and grid taps leave it open.
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    /**
     * Receives an adapter position; for the renter list this includes the trailing add entry.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

}
