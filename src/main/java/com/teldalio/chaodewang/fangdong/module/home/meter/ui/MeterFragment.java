/*
 * Lets the user enter meter readings for the rooms of one house, under a manual or intelligent
 * reading type, and save them through MeterPresenter. Loading runs in stages: initView requests
 * the device list, and its success picks the first device and only then builds the tab bar.
 * Selecting a tab clears the rows and requests the meter list for houseId, deviceId and the
 * current meterReadingType. Choosing another device in the header dialog reloads the list the same
 * way. Edited readings come back from MeterAdapter through updateEdit into mInfos, which the save
 * button checks before sending.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.IntelligentDeviceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomMeterDeviceChooseDialog;
import com.teldalio.chaodewang.fangdong.module.home.meter.adapter.MeterAdapter;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterContract;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MeterFragment extends BaseFragment implements MeterContract.View, MeterAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;

    private MeterAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so it is emptied and refilled in place, never reassigned.
     */
    private List<MeterInfo> mInfos;
    private List<IntelligentDeviceInfo> mDeviceInfos;

    private View mHeaderView, mFooterView;
    private TextView mTvDeviceName, mTvTip;

    private MeterPresenter mPresenter;

    /**
     * These three values are the query for getMeterList: houseId comes from the arguments,
     * deviceId from the chosen device and meterReadingType from the selected tab.
     */
    private String houseId = "";
    private String deviceId = "";
    private String meterReadingType = "manual";//抄表类型：manual手动、intelligent智能

    /**
     * Used by MeterHouseListFragment to pass the house id through the arguments Bundle.
     */
    static MeterFragment newInstance(String houseId) {
        Bundle args = new Bundle();
        args.putString("houseId", houseId);
        MeterFragment fragment = new MeterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_meter;
    }

    @Override
    public void initView() {
        mPresenter = new MeterPresenter(this, this);

        mTopBar.setTitle(R.string.home_meter).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });

        // Without arguments, houseId stays the empty string.
        if(getArguments() != null) {
            houseId = getArguments().getString("houseId");
        }

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mDeviceInfos = new ArrayList<>();
        mInfos = new ArrayList<>();
        mAdapter = new MeterAdapter(mInfos, this);
        // Each getter inflates its view once and caches it along with the TextViews it looks up,
        // so later code can reach mTvDeviceName and mTvTip.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);

        mPresenter.getDeviceList();
    }

    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_meter, null);
            mTvDeviceName = mHeaderView.findViewById(R.id.tv_deviceName);
            // The device row opens a chooser over mDeviceInfos, which holds whatever the last
            // device list load put there.
            mHeaderView.findViewById(R.id.layout_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeat taps.
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }

                    if (mDeviceInfos != null) {
                        MobclickAgent.onEvent(getActivity(), "jizhongchaobiao_click_xuanzebiaoleixing");

                        BottomMeterDeviceChooseDialog dialog = new BottomMeterDeviceChooseDialog(getActivity());
                        dialog.setData(mDeviceInfos, new BottomMeterDeviceChooseDialog.OnClickListener() {
                            @Override
                            public void onClick(IntelligentDeviceInfo data) {
                                // Picking a device replaces deviceId and empties the rows at once,
                                // then requests the list for the current tab. This matters because
                                // getMeterListSuc appends.
                                mTvDeviceName.setText(data.getName());
                                deviceId = data.getId();
                                mInfos.clear();
                                mAdapter.notifyDataSetChanged();

                                mPresenter.getMeterList(houseId, deviceId, meterReadingType);
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
        return mHeaderView;
    }

    private View getFooterView() {
        if (mFooterView == null) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_meter, null);
            mTvTip = mFooterView.findViewById(R.id.tv_tip);
        }
        return mFooterView;
    }

    /**
     * Runs from getDeviceListSuc after deviceId is set. The selection listener is added before the
     * tabs and selectTab(0), so the first selection goes through tabSelected and sends the first
     * meter list request.
     */
    private void initTabSegment() {
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_color_normal));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setIndicatorDrawable(getResources().getDrawable(R.drawable.bg_tab_indicator));
        mTabSegment.setTypefaceProvider(new QMUITabSegment.TypefaceProvider() {
            @Override
            public boolean isSelectedTabBold() {
                return true;
            }

            @Override
            public boolean isNormalTabBold() {
                return false;
            }

            @Override
            public Typeface getTypeface() {
                return null;
            }
        });
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSelected(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        mTabSegment.addTab(new QMUITabSegment.Tab("手动抄表"));
        mTabSegment.addTab(new QMUITabSegment.Tab("智能抄表"));
        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();
    }

    /**
     * Index 0 maps to "manual" and 1 to "intelligent"; any other index keeps the previous type and
     * tip. The rows are cleared before the request because getMeterListSuc appends rather than
     * replaces.
     */
    private void tabSelected(int index) {
        switch (index) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "jizhongchaobiao_click_shoudongchaobiao");
                meterReadingType = "manual";
                mTvTip.setText(R.string.tip_meter_manual);
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "jizhongchaobiao_click_zhinengchaobiao");
                meterReadingType = "intelligent";
                mTvTip.setText(R.string.tip_meter_intelligent);
                break;
        }
        mInfos.clear();
        mAdapter.notifyDataSetChanged();
        // The adapter gets the new type before any rows for it arrive.
        mAdapter.setMeterReadingType(meterReadingType);

        mPresenter.getMeterList(houseId, deviceId, meterReadingType);
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked(View v) {
        if (ViewOnClickUtils.isFastClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_save:
                // Stops at the first room whose current reading is below its previous one. For
                // example, current "95.5" against previous "100" makes compareTo return -1; a
                // toast names that room and nothing is saved. Rows with either reading empty skip
                // the check. BigDecimal compares the decimal text exactly, and text that is not a
                // number makes its constructor throw NumberFormatException.
                for (MeterInfo data : mInfos) {
                    if (!Utils.isEmpty(data.getCurrentReading()) && !Utils.isEmpty(data.getBeforeReading())) {
                        if (new BigDecimal(data.getCurrentReading()).compareTo(new BigDecimal(data.getBeforeReading())) < 0) {
                            showToast(data.getRoomNumber()+"号房间的当前读数不能小于上期读数");
                            return;
                        }
                    }
                }

                MobclickAgent.onEvent(getActivity(), "jizhongchaobiao_click_baocunicon");

                // Sends every row in mInfos, including rows whose readings are empty.
                mPresenter.updateMeter(houseId, mInfos);
                break;
        }
    }

    @Override
    public void updateEdit(int position, String text) {
        if (mInfos != null && position >= 0 && mInfos.size() > position) {
            mInfos.get(position).setCurrentReading(text);
        }
    }

    @Override
    public void getDeviceListStart() {
        showLoadingDialog();
    }

    @Override
    public void getDeviceListSuc(List<IntelligentDeviceInfo> deviceInfos) {
        mDeviceInfos.clear();
        if (deviceInfos != null && deviceInfos.size() > 0) {
            mTvDeviceName.setText(deviceInfos.get(0).getName());
            deviceId = deviceInfos.get(0).getId();

            mDeviceInfos.addAll(deviceInfos);
        }
        cancelLoadingDialog();

        initTabSegment();
    }

    @Override
    public void getDeviceListFail() {
        cancelLoadingDialog();
    }

    @Override
    public void getMeterListStart() {
        showLoadingDialog();
    }

    @Override
    public void getMeterListSuc(List<MeterInfo> infos) {
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
            mAdapter.notifyDataSetChanged();
        }

        if (mInfos.size() == 0) {
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }

        cancelLoadingDialog();
    }

    @Override
    public void getMeterListFail() {
        cancelLoadingDialog();
    }

    @Override
    public void updateStart() {
        showLoadingDialog();
    }

    @Override
    public void updateSuc() {
        cancelLoadingDialog();
    }

    @Override
    public void updateFail() {
        cancelLoadingDialog();
    }
}
