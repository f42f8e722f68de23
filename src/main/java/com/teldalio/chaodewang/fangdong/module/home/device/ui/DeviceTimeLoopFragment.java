/*
 * Lets the user create or edit the cycle timer of one device, chosen by the id passed to
 * newInstance. initView builds the presenter and asks it for the current timer, and the presenter
 * answers through the Start/Suc/Fail callbacks below. getCycleTimingDetailSuc picks add mode when
 * no timer comes back and detail mode otherwise; in detail mode it also keeps a separate snapshot
 * of the loaded values. Clicks then change the views and the working DeviceCycleTimingInfo
 * together, save hands that object to the presenter, and close() compares it with the snapshot to
 * decide whether to ask before leaving.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceCycleTimingInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomDatePickerDialog;
import com.teldalio.chaodewang.fangdong.dialog.BottomTimePickerDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceTimeLoopContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceTimeLoopPresenter;
import com.teldalio.chaodewang.fangdong.util.DateUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;

/**
 * 设备定时 循环定时
 */
public class DeviceTimeLoopFragment extends BaseFragment implements DeviceTimeLoopContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.btn_delete)
    QMUIRoundButton mBtnDelete;
    @BindView(R.id.switch_button)
    UISwitchButton mSwitchButton;
    @BindView(R.id.iv_loop_repeat)
    ImageView mIvLoopRepeat;
    @BindView(R.id.iv_loop_turn)
    ImageView mIvLoopTurn;
    @BindView(R.id.iv_open)
    ImageView mIvOpen;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_open2)
    ImageView mIvOpen2;
    @BindView(R.id.iv_close2)
    ImageView mIvClose2;
    @BindView(R.id.layout_status2)
    LinearLayout mLayoutStatus2;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.line_status1)
    View mLine1;
    @BindView(R.id.line_status2)
    View mLine2;
    @BindView(R.id.tv_status_time)
    TextView mTvStatusTime;
    @BindView(R.id.tv_status_time2)
    TextView mTvStatusTime2;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Created in initView before any request is sent; its results come back through the
     * DeviceTimeLoopContract.View methods implemented here.
     */
    private DeviceTimeLoopPresenter mPresenter;
    /**
     * Read from the "id" argument in initView and sent with the detail, update and delete
     * requests; it stays 0 when no arguments were set.
     */
    private int id;//设备id

    /**
     * Stays null until getCycleTimingDetailSuc runs, so every handler that edits or saves checks
     * for null first. In detail mode it is the same object the presenter returned, and edits
     * change it in place.
     */
    private DeviceCycleTimingInfo mDeviceCycleTimingInfo;//循环定时数据
    /**
     * Only filled in detail mode, field by field into a new object, so that in-place edits to the
     * working object leave it unchanged for the comparison in close().
     */
    private DeviceCycleTimingInfo mDeviceCycleTimingInfoOld;//原来的数据
    /**
     * Stays null until the detail callback, and while null or "add" both canDragBack and close()
     * treat the page as having nothing to protect.
     */
    private String from;//detail：已有数据 add：新增

    /**
     * The id is stored under the same "id" key that initView reads back.
     */
    public static DeviceTimeLoopFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        DeviceTimeLoopFragment fragment = new DeviceTimeLoopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_time_loop;
    }

    @Override
    public void initView() {
        // The presenter must exist before the request at the end of this method, and id is read
        // before that request so it goes out with the right value.
        mPresenter = new DeviceTimeLoopPresenter(this, this);
        mTopBar.setTitle("循环定时").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            if (ViewOnClickUtils.isFastClick(v))
                return;
            close();
        });
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }

        // Toggles made before the detail has loaded are not recorded because the working object is
        // still null; in add mode the switch state is read once when the default object is built.
        mSwitchButton.setOnSwitchStateChangeListener(new UISwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (mDeviceCycleTimingInfo != null)
                    mDeviceCycleTimingInfo.setStatus(isOn);
            }
        });
        // Starts the load; getCycleTimingDetailStart shows the loading dialog and the Suc or Fail
        // callback hides it.
        mPresenter.getCycleTimingDetail(id);
    }

    @OnClick({R.id.layout_loop_repeat, R.id.layout_loop_turn, R.id.layout_open, R.id.layout_close, R.id.layout_open2, R.id.layout_close2, R.id.layout_status_time, R.id.layout_status_time2, R.id.layout_time, R.id.btn_save, R.id.btn_delete, R.id.iv_explain})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here, so one tap opens at most one picker or dialog.
        if (ViewOnClickUtils.isFastClick(view))
            return;
        switch (view.getId()) {
            // Repeat mode hides the second action row and its divider, so only the start action
            // and start frequency apply.
            case R.id.layout_loop_repeat://重复循环
                mIvLoopRepeat.setVisibility(View.VISIBLE);
                mIvLoopTurn.setVisibility(View.GONE);
                mLayoutStatus2.setVisibility(View.GONE);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.GONE);
                mTv1.setText("动作");
                mTv2.setText("循环频率");
                // The label and the stored start frequency are both reset to 30 minutes here.
                mTvStatusTime.setText("0小时30分钟/次");
                if (mDeviceCycleTimingInfo != null) {
                    mDeviceCycleTimingInfo.setType("repeatCycle");
                    mDeviceCycleTimingInfo.setStartFrequency(30);
                }
                break;
            // Alternate mode shows the second action row; the start duration is reset to 30
            // minutes, but the second row's label and the end action and end duration keep
            // whatever they held before.
            case R.id.layout_loop_turn://交错循环
                mIvLoopRepeat.setVisibility(View.GONE);
                mIvLoopTurn.setVisibility(View.VISIBLE);
                mLayoutStatus2.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.VISIBLE);
                mTv1.setText("动作1");
                mTv2.setText("动作时长");
                mTvStatusTime.setText("0小时30分钟");
                if (mDeviceCycleTimingInfo != null) {
                    mDeviceCycleTimingInfo.setType("alternateCycle");
                    mDeviceCycleTimingInfo.setStartFrequency(30);
                }
                break;
            case R.id.layout_open://开
                mIvOpen.setVisibility(View.VISIBLE);
                mIvClose.setVisibility(View.GONE);
                if (mDeviceCycleTimingInfo != null)
                    mDeviceCycleTimingInfo.setStartDo("on");
                break;
            case R.id.layout_close://关
                mIvOpen.setVisibility(View.GONE);
                mIvClose.setVisibility(View.VISIBLE);
                if (mDeviceCycleTimingInfo != null)
                    mDeviceCycleTimingInfo.setStartDo("off");
                break;
            case R.id.layout_open2:
                mIvOpen2.setVisibility(View.VISIBLE);
                mIvClose2.setVisibility(View.GONE);
                if (mDeviceCycleTimingInfo != null)
                    mDeviceCycleTimingInfo.setEndDo("on");
                break;
            case R.id.layout_close2:
                mIvOpen2.setVisibility(View.GONE);
                mIvClose2.setVisibility(View.VISIBLE);
                if (mDeviceCycleTimingInfo != null)
                    mDeviceCycleTimingInfo.setEndDo("off");
                break;
            // The picker opens with the stored start frequency in minutes and the timer type.
            case R.id.layout_status_time://时间
                if (mDeviceCycleTimingInfo != null) {
                    BottomTimePickerDialog dialog = new BottomTimePickerDialog(getActivity());
                    dialog.setData(mDeviceCycleTimingInfo.getStartFrequency(), mDeviceCycleTimingInfo.getType(), new BottomTimePickerDialog.OnClickListener() {
                        @Override
                        public void onClick(String result) {
                            // The picker returns "hours:minutes"; for "1:15" the label reads
                            // 1小时15分钟/次 and the stored frequency becomes 1*60+15 = 75 minutes.
                            String[] result2 = result.split(":");
                            if (result2.length >= 2) {
                                mTvStatusTime.setText(result2[0] + "小时" + result2[1] + "分钟/次");
                                // The label is written even when a part is not an integer, but the
                                // stored minutes change only when both parts parse.
                                if (Utils.isInteger(result2[0]) && Utils.isInteger(result2[1])) {
                                    int hour = Integer.parseInt(result2[0]);
                                    int min = Integer.parseInt(result2[1]);
                                    mDeviceCycleTimingInfo.setStartFrequency(hour * 60 + min);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            // Same conversion as the start duration, for the second action's duration, with a
            // label that omits the per-time suffix.
            case R.id.layout_status_time2:
                if (mDeviceCycleTimingInfo != null) {
                    BottomTimePickerDialog dialog = new BottomTimePickerDialog(getActivity());
                    dialog.setData(mDeviceCycleTimingInfo.getEndFrequency(), mDeviceCycleTimingInfo.getType(), new BottomTimePickerDialog.OnClickListener() {
                        @Override
                        public void onClick(String result) {
                            String[] result2 = result.split(":");
                            if (result2.length >= 2) {
                                mTvStatusTime2.setText(result2[0] + "小时" + result2[1] + "分钟");
                                if (Utils.isInteger(result2[0]) && Utils.isInteger(result2[1])) {
                                    int hour = Integer.parseInt(result2[0]);
                                    int min = Integer.parseInt(result2[1]);
                                    mDeviceCycleTimingInfo.setEndFrequency(hour * 60 + min);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            // The date picker's result string is shown and stored exactly as returned, with no
            // parsing.
            case R.id.layout_time:
                if (mDeviceCycleTimingInfo != null) {
                    BottomDatePickerDialog dialog = new BottomDatePickerDialog(getActivity());
                    dialog.setData(mDeviceCycleTimingInfo.getTime(), new BottomDatePickerDialog.OnClickListener() {
                        @Override
                        public void onClick(String result) {
                            mTvTime.setText(result);
                            mDeviceCycleTimingInfo.setTime(result);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.btn_save:
                updateCycleTiming();
                break;
            // Delete is ignored until the detail has loaded, because the request needs the loaded
            // object's mid.
            case R.id.btn_delete:
                if (mDeviceCycleTimingInfo != null)
                    deleteCycleTiming();
                break;
            case R.id.iv_explain:
                startFragment(new DeviceTimeLoopExplainFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing before the detail has loaded; otherwise the whole working object is sent, and
     * the result arrives in updateCycleTimingSuc or updateCycleTimingFail.
     */
    private void updateCycleTiming() {
        if (mDeviceCycleTimingInfo != null)
            mPresenter.updateCycleTiming(id, mDeviceCycleTimingInfo);
    }

    /**
     * Asks for confirmation first; only the confirm button sends the delete request.
     */
    private void deleteCycleTiming() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), "确定删除吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v))
                    return;
                // The device id and the timer's mid together identify the timer to delete.
                mPresenter.deleteCycleTiming(id, mDeviceCycleTimingInfo.getMid());
            }
        });
        dialog.show();
    }

    @Override
    protected void onBackPressed() {
        close();
    }

    /**
     * In detail mode the drag-back gesture is turned off, so leaving has to go through close(),
     * which checks for unsaved edits.
     */
    @Override
    protected boolean canDragBack() {
        return !("detail".equals(from));
    }

    /**
     * In detail mode the working object is compared with the snapshot one field at a time, and the
     * first difference found opens the save-or-discard dialog instead of leaving.
     */
    private void close() {
        if ("detail".equals(from) && mDeviceCycleTimingInfoOld != null && mDeviceCycleTimingInfo != null) {
            if (!mDeviceCycleTimingInfoOld.getType().equals(mDeviceCycleTimingInfo.getType())) {
                showCloseDialog();
                return;
            }
            if (!mDeviceCycleTimingInfoOld.getStartDo().equals(mDeviceCycleTimingInfo.getStartDo())) {
                showCloseDialog();
                return;
            }
            if (mDeviceCycleTimingInfoOld.getStartFrequency() != (mDeviceCycleTimingInfo.getStartFrequency())) {
                showCloseDialog();
                return;
            }
            // The end action and end duration count only in alternate mode, because repeat mode
            // hides that row.
            if ("alternateCycle".equals(mDeviceCycleTimingInfo.getType())) {//只有交错循环才可以编辑动作时长
                if (!mDeviceCycleTimingInfoOld.getEndDo().equals(mDeviceCycleTimingInfo.getEndDo())) {
                    showCloseDialog();
                    return;
                }
                if (mDeviceCycleTimingInfoOld.getEndFrequency() != (mDeviceCycleTimingInfo.getEndFrequency())) {
                    showCloseDialog();
                    return;
                }
            }
            if (!mDeviceCycleTimingInfoOld.getTime().equals(mDeviceCycleTimingInfo.getTime())) {
                showCloseDialog();
                return;
            }
            if (mDeviceCycleTimingInfoOld.isStatus() != (mDeviceCycleTimingInfo.isStatus())) {
                showCloseDialog();
                return;
            }
        }
        // Reached in add mode, before anything has loaded, or when no compared field differs.
        popBackStack();
    }

    /**
     * Save goes through updateCycleTiming, and the page closes only if the update succeeds;
     * discard pops at once and drops the edits.
     */
    private void showCloseDialog() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), "是否保存本次编辑结果？", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v))
                    return;
                updateCycleTiming();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v))
                    return;
                popBackStack();
            }
        });
        dialog.show();
    }

    @Override
    public void getCycleTimingDetailStart() {
        showLoadingDialog();
    }

    /**
     * A null timer means none exists yet, so add mode builds defaults: repeat cycle, start on
     * every 30 minutes, end off after 30 minutes, and the current date.
     */
    @Override
    public void getCycleTimingDetailSuc(DeviceCycleTimingInfo deviceCycleTimingInfo) {
        cancelLoadingDialog();
        if (deviceCycleTimingInfo == null) {//新增
            from = "add";
            mBtnDelete.setVisibility(View.GONE);
            mDeviceCycleTimingInfo = new DeviceCycleTimingInfo();
            mDeviceCycleTimingInfo.setType("repeatCycle");
            mDeviceCycleTimingInfo.setStartDo("on");
            mDeviceCycleTimingInfo.setStartFrequency(30);
            mDeviceCycleTimingInfo.setEndDo("off");
            mDeviceCycleTimingInfo.setEndFrequency(30);
            // The current date is formatted twice, once for the label and once for the stored
            // value.
            mTvTime.setText(DateUtils.DateFormat2(DateUtils.getCurDate()));
            mDeviceCycleTimingInfo.setTime(DateUtils.DateFormat2(DateUtils.getCurDate()));
            // Copies whatever state the switch shows at load time, since the listener could not
            // record it earlier.
            mDeviceCycleTimingInfo.setStatus(mSwitchButton.isOn());
        } else {
            from = "detail";
            mBtnDelete.setVisibility(View.VISIBLE);
            mDeviceCycleTimingInfo = deviceCycleTimingInfo;
            // A new object is filled field by field rather than keeping a reference, because the
            // working object is edited in place.
            mDeviceCycleTimingInfoOld = new DeviceCycleTimingInfo();
            mDeviceCycleTimingInfoOld.setType(deviceCycleTimingInfo.getType());
            mDeviceCycleTimingInfoOld.setStartDo(deviceCycleTimingInfo.getStartDo());
            mDeviceCycleTimingInfoOld.setStartFrequency(deviceCycleTimingInfo.getStartFrequency());
            mDeviceCycleTimingInfoOld.setEndDo(deviceCycleTimingInfo.getEndDo());
            mDeviceCycleTimingInfoOld.setEndFrequency(deviceCycleTimingInfo.getEndFrequency());
            mDeviceCycleTimingInfoOld.setTime(deviceCycleTimingInfo.getTime());
            mDeviceCycleTimingInfoOld.setStatus(deviceCycleTimingInfo.isStatus());
            if ("repeatCycle".equals(deviceCycleTimingInfo.getType())) {//重复循环
                mIvLoopRepeat.setVisibility(View.VISIBLE);
                mIvLoopTurn.setVisibility(View.GONE);
                mLayoutStatus2.setVisibility(View.GONE);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.GONE);
                mTv1.setText("动作");
                mTv2.setText("循环频率");
                if ("on".equals(deviceCycleTimingInfo.getStartDo())) {
                    mIvOpen.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.GONE);
                } else {
                    mIvOpen.setVisibility(View.GONE);
                    mIvClose.setVisibility(View.VISIBLE);
                }
                // Minutes are split into hours and remainder; 90 gives 90/60 = 1 and 90%60 = 30,
                // shown as 1小时30分钟/次.
                mTvStatusTime.setText(deviceCycleTimingInfo.getStartFrequency() / 60 + "小时" + (deviceCycleTimingInfo.getStartFrequency() % 60) + "分钟/次");

                // An empty end action becomes "off" and a zero end duration becomes 30 in both
                // copies, so switching to alternate mode starts from usable values. Because both
                // copies match, these defaults alone never trigger the unsaved-changes dialog.
                mDeviceCycleTimingInfoOld.setEndDo(Utils.isEmpty(deviceCycleTimingInfo.getEndDo()) ? "off" : deviceCycleTimingInfo.getEndDo());
                mDeviceCycleTimingInfoOld.setEndFrequency(deviceCycleTimingInfo.getEndFrequency() == 0 ? 30 : deviceCycleTimingInfo.getEndFrequency());
                mDeviceCycleTimingInfo.setEndDo(!Utils.isEmpty(deviceCycleTimingInfo.getEndDo()) ? deviceCycleTimingInfo.getEndDo() : "off");
                mDeviceCycleTimingInfo.setEndFrequency(deviceCycleTimingInfo.getEndFrequency() != 0 ? deviceCycleTimingInfo.getEndFrequency() : 30);
            } else {//交错循环
                mIvLoopRepeat.setVisibility(View.GONE);
                mIvLoopTurn.setVisibility(View.VISIBLE);
                mLayoutStatus2.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.VISIBLE);
                mTv1.setText("动作1");
                mTv2.setText("动作时长");
                if ("on".equals(deviceCycleTimingInfo.getStartDo())) {
                    mIvOpen.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.GONE);
                } else {
                    mIvOpen.setVisibility(View.GONE);
                    mIvClose.setVisibility(View.VISIBLE);
                }
                if ("on".equals(deviceCycleTimingInfo.getEndDo())) {
                    mIvOpen2.setVisibility(View.VISIBLE);
                    mIvClose2.setVisibility(View.GONE);
                } else {
                    mIvOpen2.setVisibility(View.GONE);
                    mIvClose2.setVisibility(View.VISIBLE);
                }
                // Zero or negative durations leave the layout's existing text in place instead of
                // showing 0小时0分钟.
                if (deviceCycleTimingInfo.getStartFrequency() > 0) {
                    mTvStatusTime.setText(deviceCycleTimingInfo.getStartFrequency() / 60 + "小时" + (deviceCycleTimingInfo.getStartFrequency() % 60) + "分钟");
                }
                if (deviceCycleTimingInfo.getEndFrequency() > 0) {
                    mTvStatusTime2.setText(deviceCycleTimingInfo.getEndFrequency() / 60 + "小时" + (deviceCycleTimingInfo.getEndFrequency() % 60) + "分钟");
                }

            }
            // Label and switch are filled for both timer types after the type-specific branch.
            mTvTime.setText(deviceCycleTimingInfo.getTime());

            mSwitchButton.setOn(deviceCycleTimingInfo.isStatus());

        }
    }

    /**
     * The working object stays null after a failure, so edit handlers, save and delete all do
     * nothing and close() leaves without asking.
     */
    @Override
    public void getCycleTimingDetailFail() {
        cancelLoadingDialog();
    }

    @Override
    public void updateCycleTimingStart() {
        showLoadingDialog();
    }

    /**
     * RESULT_OK tells the previous page the timer changed before this page is popped.
     */
    @Override
    public void updateCycleTimingSuc() {
        cancelLoadingDialog();
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    /**
     * Only the loading dialog is hidden; the page stays open with the edits kept so the user can
     * try saving again.
     */
    @Override
    public void updateCycleTimingFail() {
        cancelLoadingDialog();
    }
}
