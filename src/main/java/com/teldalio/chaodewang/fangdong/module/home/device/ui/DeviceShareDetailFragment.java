/*
 * Shows the details of one device share and lets the user edit its remark or cancel the share.
 * newInstance stores a telephone number and a device id as arguments. initView reads them back,
 * sets up a collapsible device list and asks the presenter for the share info by telephone. The
 * presenter answers through the Start, Suc and Fail callbacks below: each Start shows the loading
 * dialog and each Suc or Fail dismisses it. A successful load fills the list and labels and caches
 * the remark, which the remark dialog uses as its starting text.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceShareInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.ChangeRemarkDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceShareDetailAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceShareDetailContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceShareDetailPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareDetailFragment extends BaseFragment implements DeviceShareDetailContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_totalNum)
    TextView mTvTotalNum;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Whether the device list is expanded. It starts false and flips on each tap on the
     * more-devices row.
     */
    private boolean isShow = false;
    /**
     * telephone and deviceId come from the arguments and are passed to every presenter call.
     * remark holds the last loaded or saved remark.
     */
    private String telephone, deviceId, remark;

    private DeviceShareDetailAdapter mAdapter;

    private List<DeviceShareInfo.ShareDeviceInfoListBean> mInfos;

    private DeviceShareDetailPresenter mPresenter;

    /**
     * The values travel as arguments, which Android restores with the fragment, and initView reads
     * them back from getArguments.
     */
    static DeviceShareDetailFragment newInstance(String telephone, String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("telephone", telephone);
        bundle.putString("deviceId", deviceId);
        DeviceShareDetailFragment fragment = new DeviceShareDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceShareDetailPresenter(this, this);
        mTopBar.setTitle(R.string.share_detail).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(view -> popBackStack());
        // With no arguments, telephone and deviceId stay null and are passed to the presenter that
        // way.
        if (getArguments() != null) {
            telephone = getArguments().getString("telephone");
            deviceId = getArguments().getString("deviceId");
        }
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        mList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mList.setHasFixedSize(true);
        // The list and adapter are created before the request below, because getDeviceShareInfoSuc
        // appends to mInfos and notifies mAdapter.
        mInfos = new ArrayList<>();
        mAdapter = new DeviceShareDetailAdapter(mInfos);
        mList.setAdapter(mAdapter);

        mPresenter.getDeviceShare(telephone);
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_share_detail;
    }

    @OnClick({R.id.layout_remark, R.id.layout_more_device, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_remark:
                // The remark and cancel actions ignore rapid repeat taps through isFastClick; the
                // expand toggle does not.
                if (ViewOnClickUtils.isFastClick(view))
                    return;
                ChangeRemarkDialog dialog = new ChangeRemarkDialog(getActivity());
                // The dialog opens with the cached remark and sends the entered text to the
                // presenter. The label changes only when updateSuc reports back.
                dialog.setData(remark, new ChangeRemarkDialog.OnClickListener() {
                    @Override
                    public void onClick(String remark1) {
                        mPresenter.updateRemark(telephone, remark1);
                    }
                });
                dialog.show();
                break;
            case R.id.layout_more_device:
                // On the first tap isShow becomes true, the arrow points up and the list is shown;
                // a second tap reverses all three.
                isShow = !isShow;
                mIvArrow.setImageResource(isShow ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
                mList.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case R.id.btn_cancel:
                if (ViewOnClickUtils.isFastClick(view))
                    return;
                mPresenter.deleteDeviceShare(telephone, deviceId);
                break;
        }
    }

    @Override
    public void getDeviceShareInfoStart() {
        showLoadingDialog();
    }

    @Override
    public void getDeviceShareInfoSuc(DeviceShareInfo info) {
        // A null result only dismisses the loading dialog and leaves the labels unchanged.
        if (info == null) {
            cancelLoadingDialog();
            return;
        }
        // Rows are appended to whatever mInfos already holds, and a null or empty list adds
        // nothing.
        if (info.getShareDeviceInfoList() != null && info.getShareDeviceInfoList().size() > 0) {
            mInfos.addAll(info.getShareDeviceInfoList());
            mAdapter.notifyDataSetChanged();
        }
        mTvPhone.setText(info.getTelephone());
        remark = info.getRemark();
        mTvRemark.setText(remark);
        // The total comes from getDeviceSize, not from the number of rows loaded.
        mTvTotalNum.setText(String.valueOf(info.getDeviceSize()));
        cancelLoadingDialog();
    }

    @Override
    public void getDeviceShareInfoFail() {
        cancelLoadingDialog();
    }

    @Override
    public void deleteStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteSuc() {
        cancelLoadingDialog();
        // Once the share is deleted, the fragment leaves the back stack.
        popBackStack();
    }

    @Override
    public void deleteFail() {
        cancelLoadingDialog();
    }

    @Override
    public void updateStart() {
        showLoadingDialog();
    }

    @Override
    public void updateSuc(String remark) {
        // The presenter's remark replaces the cached one, so the next dialog starts from it.
        this.remark = remark;
        mTvRemark.setText(this.remark);
        cancelLoadingDialog();
    }

    @Override
    public void updateFail() {
        cancelLoadingDialog();
    }
}
