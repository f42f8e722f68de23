/*
 * Edits the jog settings of one device: either a single switch and duration, or, when channelNum
 * is "4", four channels that each have a switch and a duration. initView reads deviceId and
 * channelNum from the arguments built by newInstance, chooses which layout block is visible, and
 * asks the presenter for the current settings, which getJogSettingSuc loads into the switches and
 * pickers. In four-channel mode the header clicks keep one section open at a time. Whenever
 * another header is tapped or the form is saved, the open picker's value is copied into its second
 * field. Saving sends one PulsesListBean per channel through the presenter, and the screen closes
 * once the save succeeds.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.JogSettingInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceJogSetContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceJogSetPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;
import com.teldalio.chaodewang.fangdong.widget.wheelview.SecondPickerView;

import java.util.ArrayList;
import java.util.List;

public class DeviceJogSetFragment extends BaseFragment implements DeviceJogSetContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.switch_button)
    UISwitchButton mSwitchButton;
    @BindView(R.id.layout_second_picker)
    RelativeLayout mLayoutSecondPicker;
    @BindView(R.id.switch_button1)
    UISwitchButton mSwitchButton1;
    @BindView(R.id.switch_button2)
    UISwitchButton mSwitchButton2;
    @BindView(R.id.switch_button3)
    UISwitchButton mSwitchButton3;
    @BindView(R.id.switch_button4)
    UISwitchButton mSwitchButton4;
    @BindView(R.id.layout_second_picker1)
    RelativeLayout mLayoutSecondPicker1;
    @BindView(R.id.layout_second_picker2)
    RelativeLayout mLayoutSecondPicker2;
    @BindView(R.id.layout_second_picker3)
    RelativeLayout mLayoutSecondPicker3;
    @BindView(R.id.layout_second_picker4)
    RelativeLayout mLayoutSecondPicker4;
    @BindView(R.id.layout_set1)
    LinearLayout mLayoutSet1;
    @BindView(R.id.layout_set2)
    LinearLayout mLayoutSet2;
    @BindView(R.id.layout_channel1)
    LinearLayout mLayoutChannel1;
    @BindView(R.id.tv_status1)
    TextView mTvStatus1;
    @BindView(R.id.iv_arrow1)
    ImageView mIvStatus1;
    @BindView(R.id.layout_channel2)
    LinearLayout mLayoutChannel2;
    @BindView(R.id.tv_status2)
    TextView mTvStatus2;
    @BindView(R.id.iv_arrow2)
    ImageView mIvStatus2;
    @BindView(R.id.layout_channel3)
    LinearLayout mLayoutChannel3;
    @BindView(R.id.tv_status3)
    TextView mTvStatus3;
    @BindView(R.id.iv_arrow3)
    ImageView mIvStatus3;
    @BindView(R.id.layout_channel4)
    LinearLayout mLayoutChannel4;
    @BindView(R.id.tv_status4)
    TextView mTvStatus4;
    @BindView(R.id.iv_arrow4)
    ImageView mIvStatus4;
    private DeviceJogSetPresenter mPresenter;
    /**
     * mSecondPickerView serves the single-channel layout and pickers 1 to 4 serve the four channel
     * sections. Each picker is created once in initView and then moved in and out of its own
     * container.
     */
    private SecondPickerView mSecondPickerView;
    private SecondPickerView mSecondPickerView1;
    private SecondPickerView mSecondPickerView2;
    private SecondPickerView mSecondPickerView3;
    private SecondPickerView mSecondPickerView4;
    /**
     * Both values come only from the fragment arguments. A channelNum equal to "4" selects the
     * four-channel path at every check in this class; any other value, or null, selects the single
     * layout.
     */
    private String deviceId;
    private String channelNum;
    /**
     * isShowN records whether channel N's section is open. Channel 1 starts open, which matches
     * the picker that getJogSettingSuc attaches to channel 1 in four-channel mode.
     */
    private boolean isShow1 = true;
    private boolean isShow2;
    private boolean isShow3;
    private boolean isShow4;
    /**
     * Stored duration per channel, used to seed a picker each time its section opens. 500 holds
     * until the server reply or changePickerData overwrites it.
     */
    private int second1 = 500;
    private int second2 = 500;
    private int second3 = 500;
    private int second4 = 500;

    /**
     * Packs the two strings that initView reads back under the same keys; a fragment built without
     * this leaves deviceId and channelNum null.
     */
    public static DeviceJogSetFragment newInstance(String deviceId, String channelNum) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        args.putString("channelNum", channelNum);
        DeviceJogSetFragment fragment = new DeviceJogSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceJogSetPresenter(this, this);
        mTopBar.setTitle("点动设置").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // All five pickers exist before the settings load, so the later callbacks can call setDate
        // on them and attach them without null checks.
        mSecondPickerView = new SecondPickerView(getContext());
        mSecondPickerView1 = new SecondPickerView(getContext());
        mSecondPickerView2 = new SecondPickerView(getContext());
        mSecondPickerView3 = new SecondPickerView(getContext());
        mSecondPickerView4 = new SecondPickerView(getContext());

        // Without arguments, both layout blocks keep their visibility from the layout file and
        // deviceId stays null when it is passed to the presenter.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
            channelNum = getArguments().getString("channelNum");
            if ("4".equals(channelNum)) {
                mLayoutSet1.setVisibility(View.GONE);
                mLayoutSet2.setVisibility(View.VISIBLE);
            } else {
                mLayoutSet1.setVisibility(View.VISIBLE);
                mLayoutSet2.setVisibility(View.GONE);
            }
        }

        mPresenter.getJogSetting(deviceId);
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_jog_set;
    }

    /**
     * Headers act as an accordion. Take head1 with channel 1 open (isShow1 true): the open
     * picker's value is saved, the section is hidden, its label becomes 展开 with a down arrow, and
     * isShow1 turns false. With channel 1 closed instead, the section shows with 收起 and an up
     * arrow, picker 1 is reattached with second1, and the other three sections are hidden. In both
     * cases the other three flags and labels are reset to closed.
     */
    @OnClick({R.id.layout_head1, R.id.layout_head2, R.id.layout_head3, R.id.layout_head4, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_head1:
                // This call must come before the flags are cleared, because changePickerData only
                // reads pickers whose flag is still true; calling it later would lose the value of
                // the section being closed.
                changePickerData();
                isShow2 = false;
                isShow3 = false;
                isShow4 = false;
                // The visibility, label and arrow all use the old flag value; the flag is flipped
                // only afterwards, at the toggle below.
                mLayoutChannel1.setVisibility(isShow1 ? View.GONE : View.VISIBLE);
                mTvStatus1.setText(isShow1 ? "展开" : "收起");
                mIvStatus1.setImageResource(isShow1 ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_up);
                mTvStatus2.setText("展开");
                mTvStatus3.setText("展开");
                mTvStatus4.setText("展开");
                mIvStatus2.setImageResource(R.mipmap.ic_arrow_down);
                mIvStatus3.setImageResource(R.mipmap.ic_arrow_down);
                mIvStatus4.setImageResource(R.mipmap.ic_arrow_down);
                isShow1 = !isShow1;
                if (isShow1) {
                    // The container is emptied before the reused picker is added back, since
                    // Android rejects addView for a view that still has a parent.
                    mLayoutSecondPicker1.removeAllViews();
                    mSecondPickerView1.setDate(second1);
                    mLayoutSecondPicker1.addView(mSecondPickerView1);
                    mLayoutChannel2.setVisibility(View.GONE);
                    mLayoutChannel3.setVisibility(View.GONE);
                    mLayoutChannel4.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_head2:
                changePickerData();
                isShow1 = false;
                isShow3 = false;
                isShow4 = false;
                mLayoutChannel2.setVisibility(isShow2 ? View.GONE : View.VISIBLE);
                mTvStatus2.setText(isShow2 ? "展开" : "收起");
                mIvStatus2.setImageResource(isShow2 ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_up);
                mTvStatus1.setText("展开");
                mTvStatus3.setText("展开");
                mTvStatus4.setText("展开");
                mIvStatus1.setImageResource(R.mipmap.ic_arrow_down);
                mIvStatus3.setImageResource(R.mipmap.ic_arrow_down);
                mIvStatus4.setImageResource(R.mipmap.ic_arrow_down);
                isShow2 = !isShow2;
                if (isShow2) {
                    mLayoutSecondPicker2.removeAllViews();
                    mSecondPickerView2.setDate(second2);
                    mLayoutSecondPicker2.addView(mSecondPickerView2);
                    mLayoutChannel1.setVisibility(View.GONE);
                    mLayoutChannel3.setVisibility(View.GONE);
                    mLayoutChannel4.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_head3:
                changePickerData();
                isShow1 = false;
                isShow2 = false;
                isShow4 = false;
                mLayoutChannel3.setVisibility(isShow3 ? View.GONE : View.VISIBLE);
                mTvStatus3.setText(isShow3 ? "展开" : "收起");
                mIvStatus3.setImageResource(isShow3 ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_up);
                mTvStatus1.setText("展开");
                mTvStatus2.setText("展开");
                mTvStatus4.setText("展开");
                mIvStatus1.setImageResource(R.mipmap.ic_arrow_down);
                mIvStatus2.setImageResource(R.mipmap.ic_arrow_down);
                mIvStatus4.setImageResource(R.mipmap.ic_arrow_down);
                isShow3 = !isShow3;
                if (isShow3) {
                    mLayoutSecondPicker3.removeAllViews();
                    mSecondPickerView3.setDate(second3);
                    mLayoutSecondPicker3.addView(mSecondPickerView3);
                    mLayoutChannel1.setVisibility(View.GONE);
                    mLayoutChannel2.setVisibility(View.GONE);
                    mLayoutChannel4.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_head4:
                changePickerData();
                isShow1 = false;
                isShow2 = false;
                isShow3 = false;
                mLayoutChannel4.setVisibility(isShow4 ? View.GONE : View.VISIBLE);
                mTvStatus4.setText(isShow4 ? "展开" : "收起");
                mIvStatus4.setImageResource(isShow4 ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_up);
                mTvStatus1.setText("展开");
                mTvStatus2.setText("展开");
                mTvStatus3.setText("展开");
                mIvStatus1.setImageResource(R.mipmap.ic_arrow_down);
                mIvStatus2.setImageResource(R.mipmap.ic_arrow_down);
                mIvStatus3.setImageResource(R.mipmap.ic_arrow_down);
                isShow4 = !isShow4;
                if (isShow4) {
                    mLayoutSecondPicker4.removeAllViews();
                    mSecondPickerView4.setDate(second4);
                    mLayoutSecondPicker4.addView(mSecondPickerView4);
                    mLayoutChannel1.setVisibility(View.GONE);
                    mLayoutChannel2.setVisibility(View.GONE);
                    mLayoutChannel3.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_save:
                // A repeat tap that isFastClick flags is ignored, so the settings are not
                // submitted twice.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                jogSetting();
                break;
        }
    }

    /**
     * Copies the value of each open picker into its second field and skips closed pickers, whose
     * stored value is already current. For example, with channel 2 open at 800 and second2 at 500,
     * this sets second2 to 800.
     */
    private void changePickerData() {
        if (isShow1) {
            second1 = mSecondPickerView1.getSecond();
        }
        if (isShow2) {
            second2 = mSecondPickerView2.getSecond();
        }
        if (isShow3) {
            second3 = mSecondPickerView3.getSecond();
        }
        if (isShow4) {
            second4 = mSecondPickerView4.getSecond();
        }
    }

    private void jogSetting() {
        // Captures the picker that is still open, since no header click has saved its value yet.
        changePickerData();
        List<JogSettingInfo.PulsesListBean> list = new ArrayList<>();
        if ("4".equals(channelNum)) {
            // Validation reads the stored values, so a zero in any channel, open or not, blocks
            // the whole save with a toast and sends nothing.
            if (second1 == 0 || second2 == 0 || second3 == 0 || second4 == 0) {
                showToast("点动时间不能低于0.5秒，请重新设置");
                return;
            }
            list.clear();
            // Outlet indices 0 to 3 stand for channels 1 to 4, the same mapping that
            // getJogSettingSuc reads back.
            list.add(new JogSettingInfo.PulsesListBean(0, mSwitchButton1.isOn() ? "on" : "off", second1));
            list.add(new JogSettingInfo.PulsesListBean(1, mSwitchButton2.isOn() ? "on" : "off", second2));
            list.add(new JogSettingInfo.PulsesListBean(2, mSwitchButton3.isOn() ? "on" : "off", second3));
            list.add(new JogSettingInfo.PulsesListBean(3, mSwitchButton4.isOn() ? "on": "off", second4));
        } else {
            // Single-channel mode reads its picker directly and does not use second1 to second4.
            if (mSecondPickerView.getSecond() == 0) {
                showToast("点动时间不能低于0.5秒，请重新设置");
                return;
            }
            list.clear();
            list.add(new JogSettingInfo.PulsesListBean(0, mSwitchButton.isOn() ? "on" : "off", mSecondPickerView.getSecond()));
        }
        mPresenter.jogSetting(deviceId, list);
    }

    @Override
    public void getJogSettingStart() {
        showLoadingDialog();
    }

    @Override
    public void getJogSettingSuc(JogSettingInfo jogSettingInfo) {
        if (jogSettingInfo != null) {
            if ("4".equals(channelNum)) {
                if (jogSettingInfo.getPulsesList() != null) {
                    for (JogSettingInfo.PulsesListBean pulsesListBean : jogSettingInfo.getPulsesList()) {
                        // Outlets 1 to 3 map to channels 2 to 4, while outlet 0 and any unexpected
                        // number fall to channel 1. Only the switches are set here; pickers 2 to 4
                        // pick up their second values the next time their section opens.
                        switch (pulsesListBean.getOutlet()) {
                            case 1:
                                mSwitchButton2.setOn("on".equals(pulsesListBean.getPulse()));
                                second2 = pulsesListBean.getPulseWidth();
                                break;
                            case 2:
                                second3 = pulsesListBean.getPulseWidth();
                                mSwitchButton3.setOn("on".equals(pulsesListBean.getPulse()));
                                break;
                            case 3:
                                second4 =  pulsesListBean.getPulseWidth();
                                mSwitchButton4.setOn("on".equals(pulsesListBean.getPulse()));
                                break;
                            default :
                                mSwitchButton1.setOn("on".equals(pulsesListBean.getPulse()));
                                second1 =  pulsesListBean.getPulseWidth();
                                break;
                        }
                    }
                }
                // Channel 1 starts open, so its picker is attached now with the loaded value.
                mLayoutSecondPicker1.removeAllViews();
                mSecondPickerView1.setDate(second1);
                mLayoutSecondPicker1.addView(mSecondPickerView1);
            } else {
                // In single mode the reply's top-level pulse and pulseWidth are used and the
                // pulses list is ignored.
                mSwitchButton.setOn("on".equals(jogSettingInfo.getPulse()));
                mLayoutSecondPicker.removeAllViews();
                mSecondPickerView.setDate(jogSettingInfo.getPulseWidth());
                mLayoutSecondPicker.addView(mSecondPickerView);
            }
        } else {
            // With no data the pickers are still attached, but setDate is never called on them.
            if ("4".equals(channelNum)) {
                mLayoutSecondPicker1.removeAllViews();
                mLayoutSecondPicker1.addView(mSecondPickerView1);
            } else {
                mLayoutSecondPicker.removeAllViews();
                mLayoutSecondPicker.addView(mSecondPickerView);
            }
        }
        cancelLoadingDialog();
    }

    @Override
    public void getJogSettingFail() {
        cancelLoadingDialog();
    }

    @Override
    public void jogSettingStart() {
        showLoadingDialog();
    }

    @Override
    public void jogSettingSuc() {
        cancelLoadingDialog();
        popBackStack();
    }

    @Override
    public void jogSettingFail() {
        cancelLoadingDialog();
    }
}
