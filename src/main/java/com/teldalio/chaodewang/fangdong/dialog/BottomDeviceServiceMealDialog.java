/*
 * Bottom sheet for choosing one meal from groups of meals and reporting its id. setData fills
 * mData with the groups, sets the tip and the buy button's label from the meal type, and
 * preselects the first enabled group and its first meal. Item clicks move the single selection,
 * and the buy button finds the checked meal and passes its id to the listener. Check flags live on
 * the group and meal beans themselves, which the adapter shares and redraws after each change.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;
import com.teldalio.chaodewang.fangdong.dialog.adapter.BottomDeviceServiceMealAdapter;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备套餐选择弹框
 */
public class BottomDeviceServiceMealDialog extends BaseBottomDialog {

    private TextView mTvContent;
    private BottomDeviceServiceMealAdapter mAdapter;
    /**
     * Same list object the adapter shows. It holds the caller's group beans, so selection flags
     * set here change those beans.
     */
    private List<DeviceServiceMealInfo.DeviceMealNameListBean> mData;
    private QMUIAlphaTextView mBtnBuy;
    private OnClickListener mOnClickListener;

    public BottomDeviceServiceMealDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mTvContent = view.findViewById(R.id.tv_content);
        mBtnBuy = view.findViewById(R.id.btn_buy);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        mData = new ArrayList<>();
        mAdapter = new BottomDeviceServiceMealAdapter(mData);
        mAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.footer_dialog_device_service_meal, null));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemListClickListener(new BottomDeviceServiceMealAdapter.OnItemListClickListener() {
            @Override
            public void onItemListClick(int listPosition, int itemPosition) {
                // Out-of-range group positions are ignored. Otherwise every group and meal is
                // unchecked first, so at most one group and one meal stay checked; then the tapped
                // group is checked, and its meal too if itemPosition is in range. Example:
                // listPosition 1, itemPosition 2 checks group 1 and its third meal only, while
                // itemPosition 5 in a group of three checks the group but no meal, leaving buy
                // with nothing to send. Disable flags are not read here.
                if (mData.size() > listPosition) {
                    for (DeviceServiceMealInfo.DeviceMealNameListBean deviceMealNameListBean : mData) {
                        deviceMealNameListBean.setCheck(false);
                        List<DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean> list = deviceMealNameListBean.getDeviceMealList();
                        if (list == null) continue;
                        for (DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean deviceMealListBean : list) {
                            deviceMealListBean.setCheck(false);
                        }
                    }
                    DeviceServiceMealInfo.DeviceMealNameListBean nameListBean = mData.get(listPosition);
                    nameListBean.setCheck(true);
                    List<DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean> deviceMealList = nameListBean.getDeviceMealList();
                    if (deviceMealList != null && deviceMealList.size() > itemPosition) {
                        deviceMealList.get(itemPosition).setCheck(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mBtnBuy.setOnClickListener(v -> {
            if (ViewOnClickUtils.isFastClick(v)) {
                return;
            }
            // -1 marks no selection. The scan keeps the last checked meal it meets, which under
            // the single-selection rule is the only one. If none is checked the tap does nothing,
            // and a meal whose own id is -1 is treated the same way. The sheet is not dismissed
            // here.
            int id = -1;
            for (DeviceServiceMealInfo.DeviceMealNameListBean deviceMealNameListBean : mData) {
                List<DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean> deviceMealList = deviceMealNameListBean.getDeviceMealList();
                if (deviceMealList == null) continue;
                for (DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean deviceMealListBean : deviceMealList) {
                    if (deviceMealListBean.isCheck()) {
                        id = deviceMealListBean.getId();
                    }
                }
            }
            if (id == -1) {
                return;
            }
            if (mOnClickListener != null) {
                mOnClickListener.onClick(id);
            }
        });

        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
    }

    public void setData(DeviceServiceMealInfo deviceServiceMealInfo, OnClickListener onClickListener) {
        // Old rows are cleared even when the info is null, which leaves an empty list with the
        // previous tip and button label.
        mData.clear();
        if (deviceServiceMealInfo != null) {
            mTvContent.setText(deviceServiceMealInfo.getTip());
            if (deviceServiceMealInfo.getMealType() != null) {
                // Sets the buy label per meal type: pay now, renew now or buy now. Any other type
                // keeps the current label.
                switch (deviceServiceMealInfo.getMealType()) {
                    case "freeExpired":
                        mBtnBuy.setText("立即支付");
                        break;
                    case "mealExpired":
                        mBtnBuy.setText("立即续费");
                        break;
                    case "overLimit":
                        mBtnBuy.setText("立即购买");
                        break;
                    default:
                        break;
                }
            }
            List<DeviceServiceMealInfo.DeviceMealNameListBean> list = deviceServiceMealInfo.getDeviceMealNameList();
            if (list != null) {
                // Walks the groups in order. Each disabled group has all its meals marked
                // disabled; the first enabled group is checked along with its first meal, and then
                // the loop stops, so later groups are not touched. Example: for groups A disabled,
                // B enabled and C disabled, A's meals are marked disabled, B and B's first meal
                // are checked, and C's meals stay as received.
                for (DeviceServiceMealInfo.DeviceMealNameListBean deviceMealNameListBean : list) {
                    List<DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean> deviceMealList = deviceMealNameListBean.getDeviceMealList();
                    if (deviceMealNameListBean.isDisable()) {
                        if (deviceMealList != null && deviceMealList.size() > 0) {
                            for (DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean deviceMealListBean : deviceMealNameListBean.getDeviceMealList()) {
                                deviceMealListBean.setDisable(true);
                            }
                        }
                    } else {
                        deviceMealNameListBean.setCheck(true);
                        if (deviceMealList != null && deviceMealList.size() > 0) {
                            deviceMealList.get(0).setCheck(true);
                        }
                        break;
                    }
                }
                mData.addAll(list);
            }
        }
        mAdapter.notifyDataSetChanged();
        mOnClickListener = onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_device_service_meal;
    }

    public interface OnClickListener {
        void onClick(int id);
    }
}
