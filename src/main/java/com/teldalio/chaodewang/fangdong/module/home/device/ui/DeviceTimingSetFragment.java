/*
 * Shows a screen for creating or editing a device timer: the on/off action, either a one-time date
 * or a repeating time with weekdays, and, when channelNum is "4", which outlet to switch. The two
 * factory methods store the mode in the arguments. initView reads them and either seeds a fresh
 * DeviceTimingInfo or asks the presenter for the existing timer, which arrives in
 * getTimingDetailSuc and fills the UI plus a separate snapshot. Clicks change mDeviceTimingInfo,
 * and updateTiming validates it and hands it to the presenter, whose success callback returns
 * RESULT_OK and pops. Leaving a detail screen goes through close(), which compares the edit
 * against the snapshot and offers to save.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.ChannelInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceTimingInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WeekDayInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.ChannelAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.WeekDayAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceTimingSetContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceTimingSetPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.wheelview.DatePickerView;
import com.teldalio.chaodewang.fangdong.widget.wheelview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备定时设置页
 */
public class DeviceTimingSetFragment extends BaseFragment implements DeviceTimingSetContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_open)
    ImageView mIvOpen;
    @BindView(R.id.iv_scheduled_once)
    ImageView mIvScheduledOnce;
    @BindView(R.id.iv_scheduled_repeat)
    ImageView mIvScheduledRepeat;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_time_once)
    LinearLayout mLayoutTimeOnce;
    @BindView(R.id.layout_time_repeat)
    LinearLayout mLayoutTimeRepeat;
    @BindView(R.id.btn_delete)
    QMUIRoundButton mBtnDelete;
    @BindView(R.id.layout_channel)
    ConstraintLayout mLayoutChannel;
    @BindView(R.id.list_channel)
    RecyclerView mListChannel;
    @BindView(R.id.layout_date_picker)
    RelativeLayout mLayoutDatePicker;
    @BindView(R.id.layout_time_picker)
    RelativeLayout mLayoutTimePicker;

    /**
     * Created in initView; asynchronous results come back through the DeviceTimingSetContract.View
     * callbacks at the end of this class.
     */
    private DeviceTimingSetPresenter mPresenter;

    private WeekDayAdapter mWeekDayAdapter;
    /**
     * Seven weekdays whose list index equals their id string, so the index written into repeatDays
     * and the id matched when loading agree (0 is Sunday).
     */
    private List<WeekDayInfo> mWeekDayInfos;

    private DatePickerView mDatePickerView;
    private TimePickerView mTimePickerView;

    private ChannelAdapter mChannelAdapter;
    /**
     * Four channels with outlets 0 to 3; the click listener keeps exactly one checked.
     */
    private List<ChannelInfo> mChannelInfos;

    /**
     * "add" or "detail", taken from the arguments; it decides the delete button, whether close()
     * checks for changes, whether swipe-back is allowed, and is passed to the presenter on save.
     */
    private String from;
    private int id;
    /**
     * Only put in the arguments by the detail factory, so it is null in add mode.
     */
    private String mId;
    private String channelNum;
    /**
     * The timer being edited. In detail mode it stays null until the detail arrives, which is why
     * click handlers check for null and updateTiming returns early.
     */
    private DeviceTimingInfo mDeviceTimingInfo;
    /**
     * Snapshot of the loaded values, filled field by field in getTimingDetailSuc so later edits to
     * mDeviceTimingInfo leave it unchanged; only read by close() in detail mode.
     */
    private DeviceTimingInfo mDeviceTimingInfoOld = new DeviceTimingInfo();

    /**
     * Add-mode factory: no mId, so saving creates a new timer.
     */
    public static DeviceTimingSetFragment newInstance(int id, String channelNum) {
        Bundle args = new Bundle();
        args.putString("type", "add");
        args.putInt("id", id);
        args.putString("channelNum", channelNum);
        DeviceTimingSetFragment fragment = new DeviceTimingSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Detail-mode factory: mId names the existing timer to load, update or delete.
     */
    public static DeviceTimingSetFragment newInstance(int id, String mId, String channelNum) {
        Bundle args = new Bundle();
        args.putString("type", "detail");
        args.putInt("id", id);
        args.putString("mId", mId);
        args.putString("channelNum", channelNum);
        DeviceTimingSetFragment fragment = new DeviceTimingSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceTimingSetPresenter(this, this);

        mTopBar.setTitle("定时").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The top-bar back button goes through close(), like the system back key, so unsaved edits
        // trigger the same prompt.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            if (ViewOnClickUtils.isFastClick(view)) {
                return;
            }
            close();
        });

        // Each picker is created once and moved in and out of its own container with
        // removeAllViews followed by addView, so it is never added while still attached.
        mDatePickerView = new DatePickerView(getContext());
        mTimePickerView = new TimePickerView(getContext());

        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getString("type");
            id = bundle.getInt("id");
            mId = bundle.getString("mId");
            channelNum = bundle.getString("channelNum");

            if ("4".equals(channelNum)) {
                mLayoutChannel.setVisibility(View.VISIBLE);
            } else {
                mLayoutChannel.setVisibility(View.GONE);
            }

            // Detail mode loads asynchronously; the pickers, weekdays, action and channel are
            // filled in getTimingDetailSuc.
            if ("detail".equals(from)) {//定时器详情

                mBtnDelete.setVisibility(View.VISIBLE);

                mPresenter.getTimingDetail(id, mId);

            } else {//添加定时器

                mBtnDelete.setVisibility(View.GONE);

                mLayoutDatePicker.removeAllViews();
                mLayoutDatePicker.addView(mDatePickerView);

                // Defaults for a new timer: one-time and switch on, with the date picker attached
                // above.
                mDeviceTimingInfo = new DeviceTimingInfo();
                mDeviceTimingInfo.setType("once");
                mDeviceTimingInfo.setAction("on");
            }
        }


        mList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mList.setHasFixedSize(true);
        mWeekDayInfos = new ArrayList<>();
        mWeekDayInfos.add(new WeekDayInfo("0", "周日", false));
        mWeekDayInfos.add(new WeekDayInfo("1", "周一", false));
        mWeekDayInfos.add(new WeekDayInfo("2", "周二", false));
        mWeekDayInfos.add(new WeekDayInfo("3", "周三", false));
        mWeekDayInfos.add(new WeekDayInfo("4", "周四", false));
        mWeekDayInfos.add(new WeekDayInfo("5", "周五", false));
        mWeekDayInfos.add(new WeekDayInfo("6", "周六", false));
        mWeekDayAdapter = new WeekDayAdapter(mWeekDayInfos);
        mList.setAdapter(mWeekDayAdapter);

        mWeekDayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mWeekDayInfos.size() > position) {
                    // Toggles the tapped day, so any number of days can be selected.
                    mWeekDayInfos.get(position).setChecked(!mWeekDayInfos.get(position).isChecked());
                    mWeekDayAdapter.notifyDataSetChanged();
                }
            }
        });

        mListChannel.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mListChannel.setHasFixedSize(true);
        mChannelInfos = new ArrayList<>();
        // Channel 1 starts checked so a new four-channel timer always has an outlet selected.
        mChannelInfos.add(new ChannelInfo(0, "通道1", true));
        mChannelInfos.add(new ChannelInfo(1, "通道2", false));
        mChannelInfos.add(new ChannelInfo(2, "通道3", false));
        mChannelInfos.add(new ChannelInfo(3, "通道4", false));
        mChannelAdapter = new ChannelAdapter(mChannelInfos);
        mListChannel.setAdapter(mChannelAdapter);

        mChannelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mChannelInfos.size() > position) {
                    // Clear every channel before checking the tapped one to keep a single
                    // selection.
                    for (ChannelInfo mChannelInfo : mChannelInfos) {
                        mChannelInfo.setChecked(false);
                    }
                    mChannelInfos.get(position).setChecked(true);
                    mChannelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * One handler for the six clickable views; the fast-click guard drops rapid repeated taps.
     */
    @OnClick({R.id.layout_close, R.id.layout_open, R.id.layout_scheduled_once, R.id.layout_scheduled_repeat, R.id.btn_delete, R.id.btn_save})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_close:
                // The icons switch even when mDeviceTimingInfo is still null before the detail has
                // loaded; only the model update is skipped.
                mIvOpen.setVisibility(View.GONE);
                mIvClose.setVisibility(View.VISIBLE);
                if (mDeviceTimingInfo != null) {
                    mDeviceTimingInfo.setAction("off");
                }
                break;
            case R.id.layout_open:
                mIvOpen.setVisibility(View.VISIBLE);
                mIvClose.setVisibility(View.GONE);
                if (mDeviceTimingInfo != null) {
                    mDeviceTimingInfo.setAction("on");
                }
                break;
            case R.id.layout_scheduled_once:
                mIvScheduledOnce.setVisibility(View.VISIBLE);
                mIvScheduledRepeat.setVisibility(View.GONE);
                mLayoutTimeOnce.setVisibility(View.VISIBLE);
                mLayoutTimeRepeat.setVisibility(View.GONE);

                // Switching to one-time reattaches the date picker, whose value updateTiming
                // reads.
                mLayoutDatePicker.removeAllViews();
                mLayoutDatePicker.addView(mDatePickerView);
                if (mDeviceTimingInfo != null) {
                    mDeviceTimingInfo.setType("once");
                }
                break;
            case R.id.layout_scheduled_repeat:
                mIvScheduledOnce.setVisibility(View.GONE);
                mIvScheduledRepeat.setVisibility(View.VISIBLE);
                mLayoutTimeOnce.setVisibility(View.GONE);
                mLayoutTimeRepeat.setVisibility(View.VISIBLE);

                // Switching to repeat reattaches the time picker and shows the weekday grid used
                // to build repeatDays.
                mLayoutTimePicker.removeAllViews();
                mLayoutTimePicker.addView(mTimePickerView);
                if (mDeviceTimingInfo != null) {
                    mDeviceTimingInfo.setType("repeat");
                }
                break;
            case R.id.btn_delete:
                deleteTiming();
                break;
            case R.id.btn_save:
                updateTiming();
                break;
        }
    }

    /**
     * 删除弹窗
     */
    private void deleteTiming() {
        // The timer is deleted only after the user confirms; the presenter receives the device id
        // and the timer id.
        TipSureDialog tipSureDialog = new TipSureDialog(getActivity());
        tipSureDialog.setData(getString(R.string.tip), "确定删除吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                mPresenter.deleteTiming(id, mId);
            }
        });
        tipSureDialog.show();
    }

    /**
     * 提交定时器
     */
    private void updateTiming() {
        // Nothing to submit until a timer exists, which in detail mode means the detail request
        // succeeded.
        if (mDeviceTimingInfo == null) {
            return;
        }

        if ("once".equals(mDeviceTimingInfo.getType())) {
            // A one-time timer must not be in the past; the picker decides validity and the submit
            // stops with a toast.
            if (!mDatePickerView.isValid()) {
                showToast("定时器时间不能早于当前时间");
                return;
            }

            mDeviceTimingInfo.setTime(mDatePickerView.getDate());
        } else {
            mDeviceTimingInfo.setTime(mTimePickerView.getDate());

            // Builds a comma list of checked indices; for example, Sunday and Wednesday checked
            // gives "0,3,", and the trailing comma is cut below to give "0,3".
            StringBuilder repeatDays = new StringBuilder();
            for (int i = 0; i < mWeekDayInfos.size(); i++) {
                if (mWeekDayInfos.get(i).isChecked()) {
                    repeatDays.append(i);
                    repeatDays.append(",");
                }
            }

            String repeatDayStr = repeatDays.toString();

            // An empty builder means no weekday is checked, and a repeat timer needs at least one.
            if (Utils.isEmpty(repeatDayStr)) {
                showToast("请选择重复星期");
                return;
            }

            if (repeatDayStr.length() > 0) {
                repeatDayStr = repeatDayStr.substring(0, repeatDayStr.length() - 1);
            } else {
                showToast("请选择重复星期");
                return;
            }

            mDeviceTimingInfo.setRepeatDays(repeatDayStr);
        }

        // Only four-channel devices pick an outlet here; otherwise the outlet already on the model
        // is sent unchanged.
        if ("4".equals(channelNum)) {
            for (ChannelInfo channelInfo : mChannelInfos) {
                if (channelInfo.isChecked()) {
                    mDeviceTimingInfo.setOutlet(channelInfo.getOutlet());
                }
            }
        }

        // from tells the presenter whether this is a new timer or an edit of an existing one.
        mPresenter.addTiming(id, mDeviceTimingInfo, from);
    }

    @Override
    protected void onBackPressed() {
        close();
    }

    /**
     * 详情页禁止左滑返回
     */
    @Override
    protected boolean canDragBack() {
        // Swipe-back is disabled in detail mode because it would skip the unsaved-change prompt in
        // close().
        return !"detail".equals(from);
    }

    /**
     * Add mode always leaves without asking. Detail mode compares type, then repeat days, time,
     * action and outlet in that order, and the first difference opens the save prompt. If nothing
     * loaded, it simply leaves.
     */
    private void close() {
        if ("detail".equals(from)) {//定时器详情
            if (mDeviceTimingInfoOld == null || mDeviceTimingInfo == null) {
                popBackStack();
                return;
            }

            // A type change counts as an edit before any picker is read.
            if (!mDeviceTimingInfoOld.getType().equals(mDeviceTimingInfo.getType())) {
                showCloseDialog();
                return;
            }

            // Copies the visible picker value into the model so the comparison reflects what the
            // user sees; the model is changed even if the user then leaves without saving.
            if ("once".equals(mDeviceTimingInfo.getType())) {
                mDeviceTimingInfo.setTime(mDatePickerView.getDate());
            } else {
                mDeviceTimingInfo.setTime(mTimePickerView.getDate());

                StringBuilder repeatDays = new StringBuilder();
                for (int i = 0; i < mWeekDayInfos.size(); i++) {
                    if (mWeekDayInfos.get(i).isChecked()) {
                        repeatDays.append(i);
                        repeatDays.append(",");
                    }
                }

                String repeatDayStr = repeatDays.toString();

                // No checked day is stored as an empty string so it can be compared with the
                // snapshot's value.
                if (Utils.isEmpty(repeatDayStr)) {
                    mDeviceTimingInfo.setRepeatDays("");
                } else if (repeatDayStr.length() > 0) {
                    repeatDayStr = repeatDayStr.substring(0, repeatDayStr.length() - 1);
                    mDeviceTimingInfo.setRepeatDays(repeatDayStr);
                } else {
                    mDeviceTimingInfo.setRepeatDays("");
                }

                // Compared as strings; the built list is always ascending, e.g. "1,5" for Monday
                // and Friday.
                if (!mDeviceTimingInfoOld.getRepeatDays().equals(mDeviceTimingInfo.getRepeatDays())) {
                    showCloseDialog();
                    return;
                }
            }

            if (!mDeviceTimingInfoOld.getTime().equals(mDeviceTimingInfo.getTime())) {
                showCloseDialog();
                return;
            }

            if (!mDeviceTimingInfoOld.getAction().equals(mDeviceTimingInfo.getAction())) {
                showCloseDialog();
                return;
            }

            if ("4".equals(channelNum)) {
                for (ChannelInfo channelInfo : mChannelInfos) {
                    if (channelInfo.isChecked()) {
                        mDeviceTimingInfo.setOutlet(channelInfo.getOutlet());
                    }
                }

                // Outlets are compared as numbers; the checked channel is copied into the model
                // first, as in updateTiming.
                if (mDeviceTimingInfoOld.getOutlet() != mDeviceTimingInfo.getOutlet()) {
                    showCloseDialog();
                    return;
                }
            }
        }

        popBackStack();
    }

    /**
     * 退出前保存确认弹窗
     */
    private void showCloseDialog() {
        // "保存" runs updateTiming, so validation can still block the save and keep the screen open;
        // the other button leaves and discards the edits.
        TipSureDialog tipSureDialog = new TipSureDialog(getActivity());
        tipSureDialog.setData(getString(R.string.tip), "是否保存本次编辑结果？", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                updateTiming();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                popBackStack();
            }
        });
        tipSureDialog.show();
    }

    @Override
    public void getTimingDetailStart() {
        // The loading dialog is dismissed by either the success or the failure callback.
        showLoadingDialog();
    }

    @Override
    public void getTimingDetailSuc(DeviceTimingInfo timingInfo) {
        cancelLoadingDialog();

        if (timingInfo == null) {
            return;
        }
        // The loaded object becomes the editable model, while the snapshot gets copies of its
        // field values for close() to compare.
        mDeviceTimingInfo = timingInfo;

        mDeviceTimingInfoOld.setAction(timingInfo.getAction());
        mDeviceTimingInfoOld.setDate(timingInfo.getDate());
        mDeviceTimingInfoOld.setOutlet(timingInfo.getOutlet());
        mDeviceTimingInfoOld.setRepeatDays(timingInfo.getRepeatDays());
        mDeviceTimingInfoOld.setTime(timingInfo.getTime());
        mDeviceTimingInfoOld.setType(timingInfo.getType());

        if ("once".equals(timingInfo.getType())) {

            mIvScheduledOnce.setVisibility(View.VISIBLE);
            mIvScheduledRepeat.setVisibility(View.GONE);
            mLayoutTimeOnce.setVisibility(View.VISIBLE);
            mLayoutTimeRepeat.setVisibility(View.GONE);

            mLayoutDatePicker.removeAllViews();
            // The stored time is set on the picker before it is attached, so it appears with the
            // loaded value.
            mDatePickerView.setDate(timingInfo.getTime());
            mLayoutDatePicker.addView(mDatePickerView);

        } else {

            mIvScheduledOnce.setVisibility(View.GONE);
            mIvScheduledRepeat.setVisibility(View.VISIBLE);
            mLayoutTimeOnce.setVisibility(View.GONE);
            mLayoutTimeRepeat.setVisibility(View.VISIBLE);

            mLayoutTimePicker.removeAllViews();
            mTimePickerView.setDate(timingInfo.getTime());
            mLayoutTimePicker.addView(mTimePickerView);

            // Restores the weekday checks by matching ids, e.g. "1,5" checks Monday and Friday;
            // with an empty value the initial unchecked days stay.
            if (!Utils.isEmpty(timingInfo.getRepeatDays())) {
                String[] split = timingInfo.getRepeatDays().split(",");
                for (WeekDayInfo mWeekDayInfo : mWeekDayInfos) {
                    mWeekDayInfo.setChecked(false);

                    for (String time : split) {
                        if (mWeekDayInfo.getId().equals(time)) {
                            mWeekDayInfo.setChecked(true);
                        }
                    }
                }
                mWeekDayAdapter.notifyDataSetChanged();
            }

        }

        if ("on".equals(timingInfo.getAction())) {
            mIvOpen.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.GONE);
        } else {
            mIvOpen.setVisibility(View.GONE);
            mIvClose.setVisibility(View.VISIBLE);
        }

        if ("4".equals(channelNum)) {
            for (ChannelInfo mChannelInfo : mChannelInfos) {
                mChannelInfo.setChecked(false);
            }

            // An outlet outside the four channels falls back to channel 1.
            if (mChannelInfos.size() > timingInfo.getOutlet()) {
                mChannelInfos.get(timingInfo.getOutlet()).setChecked(true);
            } else {
                mChannelInfos.get(0).setChecked(true);
            }
            mChannelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getTimingDetailFail() {
        cancelLoadingDialog();
    }

    @Override
    public void updateTimingStart() {
        showLoadingDialog();
    }

    @Override
    public void updateTimingSuc() {
        cancelLoadingDialog();
        // RESULT_OK tells the previous fragment that a timer was saved.
        setFragmentResult(RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void updateTimingFail() {
        cancelLoadingDialog();
    }

    @Override
    public int getContextViewId() {
        // The layout inflated for this fragment, which holds the views bound above.
        return R.layout.fragment_device_timing_set;
    }
}
