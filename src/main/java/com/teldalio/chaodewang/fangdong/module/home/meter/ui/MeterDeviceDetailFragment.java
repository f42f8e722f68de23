/*
 * Shows the device bound to one room and lets the user unbind it. initView reads the room id from
 * the arguments and asks MeterDeviceDetailPresenter for the device straight away. The presenter
 * reports back through the start, success and fail methods, which show or close the loading dialog
 * and fill the four labels. Unbinding needs confirmation in a dialog, and a successful unbind
 * returns RESULT_OK to the opener and pops this screen.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterDeviceInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterDeviceDetailContract;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterDeviceDetailPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

/**
 * @Description: 智能设备详情界面
 */
public class MeterDeviceDetailFragment extends BaseFragment implements MeterDeviceDetailContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_receiveWay)
    TextView mTvReceiveWay;
    @BindView(R.id.tv_deviceNumber)
    TextView mTvDeviceNumber;
    @BindView(R.id.tv_roomNumber)
    TextView mTvRoomNumber;
    @BindView(R.id.tv_onlineStatus)
    TextView mTvOnlineStatus;

    private MeterDeviceDetailPresenter mPresenter;

    /**
     * Null when no arguments were set, and it is still sent unchanged to both presenter calls.
     */
    private String roomId;

    static MeterDeviceDetailFragment newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);

        MeterDeviceDetailFragment fragment = new MeterDeviceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_meter_device_detail;
    }

    @Override
    public void initView() {
        mPresenter = new MeterDeviceDetailPresenter(this, this);

        mTopBar.setTitle("设备详情").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
        }

        // The load starts as soon as the views are set up, so the loading dialog appears when the
        // screen opens.
        mPresenter.getMeterDevice(roomId);
    }

    @OnClick(R.id.btn_delete)
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports a repeated tap.
        if (ViewOnClickUtils.isFastClick(view)) return;

        switch (view.getId()) {
            case R.id.btn_delete:
                // The presenter is called only from the dialog's confirm listener, using roomId as
                // it is at that moment.
                TipSureDialog tipSureDialog = new TipSureDialog(getActivity());
                tipSureDialog.setData("确定解绑设备吗？",
                        "设备解绑后，将无法自动读取数据，并且数据将被清空",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.deleteMeterDevice(roomId);
                            }
                        });
                tipSureDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void getMeterDeviceStart() {
        showLoadingDialog();
    }

    @Override
    public void getMeterDeviceSuc(MeterDeviceInfo.HouseBean.RoomBean meterDevice) {
        // Any receive way other than mobileCard, including null, shows the WiFi label, and
        // comparing against the literal avoids dereferencing a null field. Online status works the
        // same way: anything but online shows the offline label.
        mTvReceiveWay.setText("mobileCard".equals(meterDevice.getReceiveWay()) ? "物联卡" : "WiFi");
        mTvDeviceNumber.setText(meterDevice.getDeviceNumber());
        // String concatenation turns a null part into the text null, and for example house A with
        // room 101 gives A-101.
        mTvRoomNumber.setText(meterDevice.getHouseName() + "-" + meterDevice.getRoomNumber());
        mTvOnlineStatus.setText("online".equals(meterDevice.getOnlineStatus()) ? "在线" : "离线");

        // The dialog closes only after the labels are filled.
        cancelLoadingDialog();
    }

    @Override
    public void getMeterDeviceFail() {
        cancelLoadingDialog();
    }

    @Override
    public void deleteStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteSuc() {
        cancelLoadingDialog();

        // The opener receives RESULT_OK with no data.
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void deleteFail() {
        cancelLoadingDialog();
    }

}
