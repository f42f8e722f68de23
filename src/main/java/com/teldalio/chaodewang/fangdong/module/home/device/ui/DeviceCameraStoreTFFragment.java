/*
 * Shows one camera's TF card files for one day in a two-column grid. initView finds the FunDevice
 * by id, builds the adapter, registers this fragment as the SDK's device listener and asks for
 * today's recordings. Choosing a type or a day asks again through requestFileList, and the answer
 * comes back through onDeviceFileListChanged or onDeviceFileListGetFailed. mInfos, mDate and
 * fileType are the state shared between a request and its answer, and onDestroyView undoes the
 * registration and releases the adapter.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunFileData;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceCameraStoreTFAdapter;
import com.teldalio.chaodewang.fangdong.util.TimePickerUtils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 摄像头 TF卡存储
 * Lists the recordings or snapshots the camera keeps on its TF card for one day. A recording
 * opens DeviceCameraPlayVideoFragment, a snapshot DeviceCameraPhotoDetailFragment.
 */
public class DeviceCameraStoreTFFragment extends BaseFragment implements OnFunDeviceOptListener {
    /**
     * File types asked for: 0 recordings, 1 snapshots.
     */
    private static final int FILE_TYPE_VIDEO = 0;
    private static final int FILE_TYPE_PICTURE = 1;

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.tv_picture)
    TextView mTvPicture;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;

    /**
     * Read from the arguments; 0 if none was given.
     */
    private int devId;
    private FunDevice mFunDevice;
    private DeviceCameraStoreTFAdapter mAdapter;
    /**
     * Backs the adapter and is refilled in place on each answer, so the adapter keeps the same
     * list.
     */
    private List<FunFileData> mInfos;
    /**
     * Starts at the current day; only year, month and day are read when asking.
     */
    private Calendar mDate = Calendar.getInstance();//查询日期
    /**
     * Read again when the answer arrives, to mark every file as a recording or a snapshot.
     */
    private int fileType = FILE_TYPE_VIDEO;

    static DeviceCameraStoreTFFragment newInstance(int devId) {
        Bundle args = new Bundle();
        args.putInt("devId", devId);
        DeviceCameraStoreTFFragment fragment = new DeviceCameraStoreTFFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_camera_store_tf;
    }

    @Override
    public void initView() {
        mTopBar.setTitle("TF卡存储").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        if (getArguments() != null) {
            devId = getArguments().getInt("devId");
        }
        // Without a known device there is nothing to ask, so the page closes.
        mFunDevice = FunSupport.getInstance().findDeviceById(devId);
        if (mFunDevice == null) {
            popBackStack();
            return;
        }

        mList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mInfos = new ArrayList<>();
        // The adapter also gets the RecyclerView and the device serial number; onDestroyView calls
        // release() on it.
        mAdapter = new DeviceCameraStoreTFAdapter(mInfos, mList, mFunDevice.getDevSn());
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Skips a position outside mInfos.
                if (mInfos.size() > position) {
                    FunFileData data = mInfos.get(position);
                    // Both detail pages get the device id, the raw file record and its start time
                    // text.
                    if (data.isVideo()) {
                        startFragment(DeviceCameraPlayVideoFragment.newInstance(devId, data.getFileData(), data.getBeginTimeStr()));
                    } else {
                        startFragment(DeviceCameraPhotoDetailFragment.newInstance(devId, data.getFileData(), data.getBeginTimeStr()));
                    }
                }
            }
        });

        // Registered before the first request so its answer reaches this fragment; onDestroyView
        // removes it.
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);
        // Highlights the video tab and sends the first request, for today's recordings.
        chooseType(FILE_TYPE_VIDEO);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        // mAdapter is null when initView closed the page for a missing device.
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    @OnClick({R.id.layout_date, R.id.tv_video, R.id.tv_picture})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_date:
                // The picker starts from the date shown in mTvDate; picking a day keeps the
                // current file type and asks again.
                TimePickerUtils.showCurTimePicker(getActivity(), mTvDate.getText().toString(), (date, v) -> {
                    mDate.setTime(date);
                    requestFileList();
                });
                break;
            case R.id.tv_video:
                chooseType(FILE_TYPE_VIDEO);
                break;
            case R.id.tv_picture:
                chooseType(FILE_TYPE_PICTURE);
                break;
        }
    }

    private void chooseType(int type) {
        fileType = type;
        // The chosen tab gets app_color and the other gets text_color_gray.
        mTvVideo.setTextColor(getResources().getColor(type == FILE_TYPE_VIDEO ? R.color.app_color : R.color.text_color_gray));
        mTvPicture.setTextColor(getResources().getColor(type == FILE_TYPE_PICTURE ? R.color.app_color : R.color.text_color_gray));
        requestFileList();
    }

    /**
     * Asks for the files of the chosen type from 00:00:00 to 23:59:59 of the chosen day; the answer
     * arrives in onDeviceFileListChanged.
     */
    private void requestFileList() {
        // The shown date is updated before the request, so it matches what is being asked for even
        // if the answer fails.
        mTvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(mDate.getTime()));
        H264_DVR_FINDINFO info = new H264_DVR_FINDINFO();
        // Every request asks for channel 0.
        info.st_0_nChannelN0 = 0;
        info.st_1_nFileType = fileType;
        info.st_2_startTime.st_0_year = mDate.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; January, which is 0 in Calendar, is sent as
        // 1.
        info.st_2_startTime.st_1_month = mDate.get(Calendar.MONTH) + 1;
        info.st_2_startTime.st_2_day = mDate.get(Calendar.DAY_OF_MONTH);
        info.st_2_startTime.st_4_hour = 0;
        info.st_2_startTime.st_5_minute = 0;
        info.st_2_startTime.st_6_second = 0;
        info.st_3_endTime.st_0_year = mDate.get(Calendar.YEAR);
        info.st_3_endTime.st_1_month = mDate.get(Calendar.MONTH) + 1;
        info.st_3_endTime.st_2_day = mDate.get(Calendar.DAY_OF_MONTH);
        info.st_3_endTime.st_4_hour = 23;
        info.st_3_endTime.st_5_minute = 59;
        info.st_3_endTime.st_6_second = 59;
        // The dialog stays open until one of the two file-list callbacks closes it.
        showLoadingDialog();
        FunSupport.getInstance().requestDeviceFileList(mFunDevice, info);
    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] datas) {
        // The listener is shared by all devices, so an answer for another device, or one arriving
        // when no device is held, is ignored and leaves the dialog open.
        if (mFunDevice == null || funDevice == null || mFunDevice.getId() != funDevice.getId()) {
            return;
        }
        cancelLoadingDialog();
        mInfos.clear();
        // A null array counts as no files and shows the empty view.
        if (datas != null) {
            for (H264_DVR_FILE_DATA data : datas) {
                mInfos.add(new FunFileData(data, fileType == FILE_TYPE_VIDEO));
            }
        }
        mAdapter.notifyDataSetChanged();
        // After each answer exactly one of the empty view and the grid is visible.
        mLayoutEmpty.setVisibility(mInfos.size() == 0 ? View.VISIBLE : View.GONE);
        mList.setVisibility(mInfos.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {
        // Keeps the rows of the previous answer; only the dialog and a toast change.
        cancelLoadingDialog();
        showToast("获取TF卡文件失败");
    }

    /**
     * The remaining callbacks of OnFunDeviceOptListener do nothing; this page acts only on the
     * file-list answer that carries the file array and on its failure.
     */
    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int seq) {
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
    }

    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {
    }

    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
    }

    /**
     * This form carries no files and is left empty; the list comes through the form with the
     * array.
     */
    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {
    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {
    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String str) {
    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String str, Integer errCode) {
    }
}
