/*
 * Shows a live view from a network camera, alone or paired with a switch, door, multi-channel or
 * curtain device, and lets the user listen, talk, record, capture stills, change the stream, steer
 * the camera, toggle its light and operate the paired device. getAccessControlSuc receives the
 * device details from the presenter, builds mFunDevice, logs it in through FunSupport and picks
 * the visible panels by the channelNums value; onDeviceLoginSuccess then starts playback through
 * playRealMedia. Live state changes come from RxBus subscriptions made in onResume and dropped in
 * onPause. Light settings come back from FunSDK to OnFunSDKResult under the handle registered in
 * initView. mHandler is shared by the control-bar auto-hide, the screenshot preview, the net speed
 * readings and the delayed icon resets.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.basic.G;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kongqw.rockerlibrary.view.RockerView;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.config.BaseConfig;
import com.lib.funsdk.support.config.CameraFishEye;
import com.lib.funsdk.support.config.CameraWhiteLight;
import com.lib.funsdk.support.config.FishEyePlatform;
import com.lib.funsdk.support.config.SystemFunction;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunStreamType;
import com.lib.funsdk.support.utils.TalkManager;
import com.lib.funsdk.support.widget.FunVideoView;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsUpdateInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomSelectStreamDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceDetailCameraContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceDetailCameraPresenter;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.FileUtils;
import com.teldalio.chaodewang.fangdong.util.NetSpeed;
import com.teldalio.chaodewang.fangdong.util.NetSpeedTimer;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, as the FunSupport device listener for login and config results, as
 * the video view's error, info and PTZ-gesture listener, and as the FunSDK result receiver, so
 * every device reply lands in this one object and updates the same fields.
 */
public class DeviceDetailCameraFragment
        extends BaseFragment
        implements DeviceDetailCameraContract.View, OnFunDeviceOptListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        FunVideoView.OnControlListener, IFunSDKResult {

    @BindView(R.id.iv_sound)
    ImageView mIvSound;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.iv_shot)
    ImageView mIvShot;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.tv_stream)
    TextView mTvStream;
    @BindView(R.id.tv_internetSpeed)
    TextView mTvInternetSpeed;
    @BindView(R.id.rg_stream)
    RadioGroup mRadioGroupStream;
    @BindView(R.id.line4)
    View mLine4;
    @BindView(R.id.layout_function)
    ConstraintLayout mLayoutFunction;
    @BindView(R.id.layout_offline_device)
    RelativeLayout mLayoutOfflineDevice;
    @BindView(R.id.layout_camera)
    ConstraintLayout mLayoutCamera;
    @BindView(R.id.iv_unbind_camera)
    ImageButton mIvUnbindCamera;
    @BindView(R.id.layout_device)
    ConstraintLayout mLayoutDevice;
    @BindView(R.id.iv_device_switch)
    ImageView mIvSwitch;
    @BindView(R.id.iv_open)
    ImageView mIvOpen;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.iv_lock)
    ImageView mIvLock;
    @BindView(R.id.layout_offline_device_unbind)
    LinearLayout mLayoutOfflineDeviceUnbind;
    @BindView(R.id.rockerView)
    RockerView mRockerView;
    @BindView(R.id.layout_error)
    RelativeLayout mLayoutError;
    @BindView(R.id.layoutPlayWnd)
    ConstraintLayout mLayoutVideoWnd;
    @BindView(R.id.top_bar)
    ConstraintLayout mTopBar;
    @BindView(R.id.tv_recordTime)
    TextView mTvRecordTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Fields whose names end in Unbind are bound to ids ending in 2 and belong to the panel shown
     * when no camera is paired. Almost every status update writes both a field and its Unbind
     * twin, so the two panels stay in step whichever one is visible.
     */
    @BindView(R.id.tv_title2)
    TextView mTvTitleUnbind;
    @BindView(R.id.layout_recording)
    LinearLayout mLayoutRecording;
    @BindView(R.id.layout_capture)
    RelativeLayout mLayoutCapture;
    @BindView(R.id.iv_capture)
    ImageView mIvCapture;
    @BindView(R.id.funVideoView)
    FunVideoView mFunVideoView;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.iv_bottom)
    ImageView mIvBottom;
    @BindView(R.id.iv_fullScreen)
    ImageView mIvFullScreen;
    @BindView(R.id.iv_voice_full)
    ImageView mIvVoiceFull;
    @BindView(R.id.iv_record_full)
    ImageView mIvRecordFull;
    @BindView(R.id.iv_shot_full)
    ImageView mIvShotFull;
    @BindView(R.id.iv_light_full)
    ImageView mIvLightFull;
    @BindView(R.id.tv_stream_full)
    TextView mTvStreamFull;
    @BindView(R.id.iv_close2)
    ImageView mIvCloseUnbind;
    @BindView(R.id.iv_open2)
    ImageView mIvOpenUnbind;
    @BindView(R.id.iv_pause2)
    ImageView mIvPauseUnbind;
    @BindView(R.id.iv_lock2)
    ImageView mIvLockUnbind;
    @BindView(R.id.iv_device_switch2)
    ImageView mIvSwitchUnbind;
    @BindView(R.id.iv_device_time2)
    ImageView mIvDeviceTimeUnbind;
    @BindView(R.id.iv_device_time_loop2)
    ImageView mIvDeviceTimeLoopUnbind;
    @BindView(R.id.tv_unread_time2)
    TextView mTvUnreadTimeUnbind;
    @BindView(R.id.tv_unread_time_loop2)
    TextView mTvUnreadTimeLoopUnbind;
    @BindView(R.id.layout_lock2)
    ConstraintLayout mLayoutLockUnbind;
    @BindView(R.id.layout_device_time2)
    ConstraintLayout mLayoutDeviceTimeUnbind;
    @BindView(R.id.layout_device_time_loop2)
    ConstraintLayout mLayoutDeviceTimeLoopUnbind;
    @BindView(R.id.layout_device_unbind_camera)
    ConstraintLayout mLayoutDeviceUnbindCamera;
    @BindView(R.id.layout_offline_camera)
    RelativeLayout mLayoutOfflineCamera;
    @BindView(R.id.layout_stream_select)
    LinearLayout mLayoutStreamSelect;
    @BindView(R.id.iv_camera_arrow_up)
    ImageView mIvCameraArrowUp;
    @BindView(R.id.iv_camera_arrow_down)
    ImageView mIvCameraArrowDown;
    @BindView(R.id.iv_camera_arrow_left)
    ImageView mIvCameraArrowLeft;
    @BindView(R.id.iv_camera_arrow_right)
    ImageView mIvCameraArrowRight;
    @BindView(R.id.layout_loading)
    LinearLayout mLayoutLoading;
    @BindView(R.id.layout_device_single)
    ConstraintLayout mLayoutDeviceSingle;
    @BindView(R.id.layout_device_channel)
    ScrollView mLayoutDeviceChannel;
    @BindView(R.id.iv_channel1)
    ImageView mIvChannel1;
    @BindView(R.id.iv_channel2)
    ImageView mIvChannel2;
    @BindView(R.id.iv_channel3)
    ImageView mIvChannel3;
    @BindView(R.id.iv_channel4)
    ImageView mIvChannel4;
    @BindView(R.id.layout_device_channel2)
    ConstraintLayout mLayoutDeviceChannelUnbind;
    @BindView(R.id.iv_channel12)
    ImageView mIvChannel1Unbind;
    @BindView(R.id.iv_channel22)
    ImageView mIvChannel2Unbind;
    @BindView(R.id.iv_channel32)
    ImageView mIvChannel3Unbind;
    @BindView(R.id.iv_channel42)
    ImageView mIvChannel4Unbind;
    @BindView(R.id.tv_channel1)
    TextView mTvChannel1;
    @BindView(R.id.tv_channel2)
    TextView mTvChannel2;
    @BindView(R.id.tv_channel3)
    TextView mTvChannel3;
    @BindView(R.id.tv_channel4)
    TextView mTvChannel4;
    @BindView(R.id.tv_channel12)
    TextView mTvChannel1Unbind;
    @BindView(R.id.tv_channel22)
    TextView mTvChannel2Unbind;
    @BindView(R.id.tv_channel32)
    TextView mTvChannel3Unbind;
    @BindView(R.id.tv_channel42)
    TextView mTvChannel4Unbind;
    @BindView(R.id.layout_device_door)
    ConstraintLayout mLayoutDeviceDoor;
    @BindView(R.id.iv_device_time_door)
    ImageView mIvDeviceTimeDoor;
    @BindView(R.id.tv_unread_time_door)
    TextView mTvUnreadTimeDoor;
    @BindView(R.id.layout_device_door2)
    ConstraintLayout mLayoutDeviceDoorUnbind;
    @BindView(R.id.iv_device_time_channel)
    ImageView mIvDeviceTimeChannel;
    @BindView(R.id.tv_unread_time_channel)
    TextView mTvUnreadTimeChannel;
    @BindView(R.id.iv_device_time_single)
    ImageView mIvDeviceTimeSingle;
    @BindView(R.id.tv_unread_time_single)
    TextView mTvUnreadTimeSingle;
    @BindView(R.id.iv_device_time_loop_single)
    ImageView mIvDeviceTimeLoopSingle;
    @BindView(R.id.tv_unread_time_loop_single)
    TextView mTvUnreadTimeLoopSingle;
    @BindView(R.id.layout_device_curtain)
    ScrollView mLayoutDeviceCurtain;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_curtain_progress)
    TextView mTvCurtainProgress;
    @BindView(R.id.iv_curtain_top)
    ImageView mIvCurtainTop;
    @BindView(R.id.layout_device_curtain2)
    ConstraintLayout mLayoutDeviceCurtainUnbind;
    @BindView(R.id.iv_curtain_top2)
    ImageView mIvCurtainTopUnbind;
    @BindView(R.id.seekBar2)
    SeekBar mSeekBarUnbind;
    @BindView(R.id.tv_curtain_progress2)
    TextView mTvCurtainProgressUnbind;
    @BindView(R.id.iv_device_time_curtain)
    ImageView mIvDeviceTimeCurtain;
    @BindView(R.id.tv_unread_time_curtain)
    TextView mTvUnreadTimeCurtain;
    @BindView(R.id.iv_device_curtain_open)
    ImageView mIvDeviceCurtainOpen;
    @BindView(R.id.iv_device_curtain_close)
    ImageView mIvDeviceCurtainClose;
    @BindView(R.id.iv_device_curtain_pause)
    ImageView mIvDeviceCurtainPause;
    @BindView(R.id.iv_device_curtain_open2)
    ImageView mIvDeviceCurtainOpenUnbind;
    @BindView(R.id.iv_device_curtain_close2)
    ImageView mIvDeviceCurtainCloseUnbind;
    @BindView(R.id.iv_device_curtain_pause2)
    ImageView mIvDeviceCurtainPauseUnbind;


    /**
     * Created at most once, in getAccessControlSuc, and only when the details describe a camera
     * (channel value 998) or carry a paired monitor device id; it stays null for a plain device,
     * which is why playRealMedia and onControlPTZ1 check it first.
     */
    private FunDevice mFunDevice;
    private DeviceDetailCameraPresenter mPresenter;
    /**
     * Taken from the arguments in initView and never reassigned; it filters every RxBus event and
     * is the id sent with every presenter command.
     */
    private String deviceId;
    /**
     * Starts from the arguments but is overwritten by each details response, so the playback,
     * recording and settings branches that compare it with 998 always use the latest server value.
     */
    private String channelNum;
    /**
     * Like channelNum, replaced by each details response; it names the photo and recording folders
     * whenever the channel value is not 998.
     */
    private String monitorDeviceId;
    /**
     * Set to true when the FishEyePlatform reply reports LedAbility 1, and recomputed from the
     * SystemFunction reply, which can also set it back to false; refreshView does nothing while it
     * is false.
     */
    private boolean supportBulb;
    /**
     * Becomes true only in refreshView, once a light config has actually been read, and is never
     * cleared in this class; it decides whether the light buttons appear after rotation or when
     * the control bar is shown.
     */
    private boolean isBulb;
    /**
     * Handle returned by FunSDK.RegUser; every config read, config write and general command
     * passes it so that replies reach OnFunSDKResult, and onDestroy releases it with UnRegUser.
     */
    private int mFunHandler;

    /**
     * Records which light config answered last, so refreshView reads the matching config object:
     * Camera.FishEye replies select the first constant, Camera.WhiteLight replies the second.
     */
    enum CameraBulbType {
        NORMAL_FISH_EYE_BULB,
        SMART_FISH_EYE_BULB;
    }

    private CameraBulbType DeviceBulbType;
    /**
     * Message codes for mHandler. They share one switch with
     * NetSpeedTimer.NET_SPEED_TIMER_DEFAULT, so any new code must differ from it and from each
     * other.
     */
    private final int MESSAGE_AUTO_HIDE_CONTROL_BAR = 0x102;
    private final int MESSAGE_TOAST_SCREENSHOT_PREVIEW = 0x103;
    /**
     * True while playback audio is at speakerVolume, false while muted; the sound button reads it
     * to decide the next toggle, and starting two-way talk forces it to false.
     */
    private boolean mIsOpenMediaSound;
    /**
     * True while two-way talk is running. destroyTalk clears it, which happens on pause, on
     * destroy and on every stream switch.
     */
    private boolean mIsDoubleTalkPress;
    private TalkManager mTalkManager;
    /**
     * Path handed to startRecordVideo; it must stay unchanged until the recording stops, because
     * tryToRecord and stopMedia both read it to add the finished file to the gallery.
     */
    private String videoPath;
    /**
     * Subscription driving the on-screen recording clock. It is captured in onSubscribe and
     * disposed when recording stops, before a new clock starts, or by AutoDispose on destroy.
     */
    private Disposable mDisposableRecord;
    private NetSpeedTimer mNetSpeedTimer;
    /**
     * Volume used whenever playback audio is turned on. It stays at 50 until a details response
     * supplies the server's speaker volume.
     */
    private int speakerVolume = 50;
    /**
     * Latest details from the server. Bus events and presenter success callbacks patch it in
     * place, so the next click reads the current switch, lock, channel and curtain state rather
     * than the state from the first load.
     */
    private DeviceDetailInfo mDeviceDetailInfo;

    /**
     * Packs the three ids under the same keys that initView reads back; a null channelNum or
     * monitorDeviceId simply leaves the field null until the first details response replaces it.
     */
    public static DeviceDetailCameraFragment newInstance(String deviceId, String channelNum, String monitorDeviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        args.putString("channelNum", channelNum);
        args.putString("monitorDeviceId", monitorDeviceId);
        DeviceDetailCameraFragment fragment = new DeviceDetailCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_detail_camera;
    }

    /**
     * Sets up the presenter, the FunSDK handle, the arguments, the joystick, the stream picker,
     * the speed timer and both curtain seek bars. onResume uses mPresenter immediately, so this
     * setup has to have run first.
     */
    @Override
    public void initView() {
        mPresenter = new DeviceDetailCameraPresenter(this, this);
        // The returned handle is stored for every later FunSDK call; replies for it are delivered
        // to OnFunSDKResult because this fragment is passed as the receiver.
        mFunHandler = FunSDK.RegUser(this);
        // Without arguments the three ids stay null and the details request in onResume goes out
        // with a null device id.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
            channelNum = getArguments().getString("channelNum");
            monitorDeviceId = getArguments().getString("monitorDeviceId");
        }

        //设置摇杆回调模式
        mRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // With four directions rotated by 45 degrees and the state-change callback mode, direction
        // fires once when the knob enters a new sector rather than continuously. Each direction
        // maps to a PTZ command: 0 up, 1 down, 2 left, 3 right, the same codes onControl uses for
        // its arrows.
        mRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void direction(RockerView.Direction direction) {
                switch (direction) {
                    case DIRECTION_UP:
                        onControlPTZ1(0, false);
                        break;
                    case DIRECTION_DOWN:
                        onControlPTZ1(1, false);
                        break;
                    case DIRECTION_LEFT:
                        onControlPTZ1(2, false);
                        break;
                    case DIRECTION_RIGHT:
                        onControlPTZ1(3, false);
                        break;
                }
            }

            @Override
            public void onFinish() {
                // The listener does not remember which direction was active, so on release a stop
                // is sent for all four commands; a stop for an idle direction just repeats a
                // stopped state.
                onControlPTZ1(1, true);
                onControlPTZ1(0, true);
                onControlPTZ1(2, true);
                onControlPTZ1(3, true);
            }
        });

        // Starts the net speed timer, whose readings arrive through mHandler.
        initNewWork();

        // Each choice switches the stream and then slides the full-screen picker out. The switch
        // methods call check on this same group, which fires this listener again, but the second
        // pass does nothing because the stream type already matches.
        mRadioGroupStream.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_stream_main:
                        switchMediaStreamToMain();
                        hideLayoutStreamSelect();
                        break;
                    case R.id.rb_stream_secondary:
                        switchMediaStreamToSecondary();
                        hideLayoutStreamSelect();
                        break;
                }
            }
        });
        // The listener is already attached, so this check runs switchMediaStreamToMain; that
        // method only acts when the view is on the secondary stream, so at start-up it changes
        // nothing but the checked button.
        mRadioGroupStream.check(R.id.rb_stream_main);

        if (getActivity() != null) {
            // FunPath has to be initialised before tryToCapture or tryToRecord ask it for photo or
            // record paths; with no activity it is skipped.
            FunPath.init(getActivity(), getActivity().getPackageName());
        }

        // The label follows every progress change, including changes made from code, but a command
        // goes to the device only when the user lifts the finger, so a drag sends one position
        // instead of one per step.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvCurtainProgress.setText("" + progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPresenter.curtainSetClose(deviceId, seekBar.getProgress());
                if (getActivity() != null) {
                    // The animated image stands in until the device reports its new position;
                    // changeCurtainStatus then replaces it with the open, half or closed still
                    // image.
                    Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_top_open_gif).into(mIvCurtainTop);
                }
            }
        });
        // Same behaviour as the first seek bar, for the panel shown when no camera is paired; both
        // send the position for deviceId.
        mSeekBarUnbind.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvCurtainProgressUnbind.setText("" + progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPresenter.curtainSetClose(deviceId, seekBar.getProgress());
                if (getActivity() != null) {
                    Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_top_open_gif).into(mIvCurtainTopUnbind);
                }
            }
        });
    }

    /**
     * The timer is given mHandler, so readings come back on the handler's thread and are written
     * into mTvInternetSpeed; it is created with a delay of 1000 and a period of 2000 and stopped
     * in onDestroy.
     */
    private void initNewWork() {
        mNetSpeedTimer = new NetSpeedTimer(getActivity(), new NetSpeed(), mHandler)
                .setDelayTime(1000)
                .setPeriodTime(2000);
        mNetSpeedTimer.startSpeedTimer();
    }

    /**
     * Runs on every return to the page. Bus subscriptions come first so no state change is missed
     * while the details load, and playRealMedia restarts the stream that onPause stopped; on the
     * very first resume mFunDevice is still null, so that call only mutes audio and sets the
     * stream label, and playback really starts after login.
     */
    @Override
    public void onResume() {
        initBus();
        // Passes false, the flag value for which getAccessControlStart shows the loading dialog;
        // onActivityResult passes true.
        mPresenter.getAccessControl(deviceId, false);
        // Full-screen window flags are used for any page that shows video (channel 998 or a paired
        // monitor); a plain device page keeps the system bars. getAccessControlSuc repeats this
        // decision with fresh data.
        if (!"998".equals(channelNum) && Utils.isEmpty(monitorDeviceId)) {
            showSystemUi(true);
        } else {
            showSystemUi(false);
        }

        // Showing the bar also arms the six-second auto-hide message.
        showVideoControlBar();
        playRealMedia();
        super.onResume();
    }

    /**
     * Leaving the page stops two-way talk and the stream, which also ends any recording, and
     * restores the system bars. The bus is unsubscribed here and resubscribed in onResume, so the
     * pair stays balanced.
     */
    @Override
    public void onPause() {
        showSystemUi(true);
        destroyTalk();
        stopMedia();
        RxBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Repeats the talk and media shutdown for the case where pause did not cover it, then releases
     * what initView and getAccessControlSuc acquired: the device listener, the FunSDK handle and
     * the speed timer.
     */
    @Override
    public void onDestroy() {
        destroyTalk();
        stopMedia();
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        FunSDK.UnRegUser(mFunHandler);
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }
        // Removing every message drops the pending auto-hide, screenshot preview and 500 ms
        // icon-reset runnables, so none of them touches views after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The back key goes through close, so in landscape it first returns to portrait instead of
     * leaving the page.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Two-step exit: in landscape the request for portrait rotates the screen and
     * onConfigurationChanged rebuilds the portrait layout; a second back, now in portrait, pops
     * the fragment.
     */
    private void close() {
        if (getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            popBackStack();
        }
    }

    /**
     * Created on the thread that constructs the fragment, so its messages and posted runnables run
     * there. Each what code selects one action, and unknown codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_AUTO_HIDE_CONTROL_BAR:
                    hideVideoControlBar();
                    break;
                case MESSAGE_TOAST_SCREENSHOT_PREVIEW:
                    // The screenshot message carries the saved file path in obj, as set by
                    // tryToCapture.
                    String screenCapture = (String) msg.obj;
                    showScreenShotPreview(screenCapture);
                    break;
                // The speed timer is given mHandler. Here what NET_SPEED_TIMER_DEFAULT must carry the
                // speed text as a String in obj.
                case NetSpeedTimer.NET_SPEED_TIMER_DEFAULT:
                    String netSpeed = (String) msg.obj;
                    mTvInternetSpeed.setText(netSpeed);
                    break;
            }
        }
    };

    /**
     * Single click dispatcher for every button on both panels. Nearly every case first asks
     * ViewOnClickUtils.isFastClick and returns on a repeat tap, so one tap sends at most one
     * command; the sound and voice toggles and the light button skip that check.
     */
    @OnClick({R.id.iv_close, R.id.iv_close2, R.id.iv_back, R.id.iv_back2, R.id.iv_unbind_camera,
            R.id.iv_open, R.id.iv_open2, R.id.iv_pause, R.id.iv_pause2,
            R.id.iv_sound, R.id.iv_voice, R.id.iv_record, R.id.iv_shot, R.id.iv_light,
            R.id.iv_setting, R.id.iv_setting2, R.id.rockerView, R.id.iv_fullScreen,
            R.id.iv_voice_full, R.id.iv_record_full, R.id.iv_shot_full, R.id.iv_light_full,
            R.id.iv_device_switch, R.id.iv_device_switch2, R.id.layout_lock, R.id.layout_lock2,
            2131296872, R.id.iv_bind_camera, R.id.btn_retry,
            2131296873, R.id.layout_device_time2, R.id.layout_device_time_loop2,
            R.id.layout_device_time_door, R.id.layout_device_time_channel,
            R.id.layout_device_time_single, R.id.layout_device_time_loop_single,
            R.id.iv_channel1, R.id.iv_channel2, R.id.iv_channel3, R.id.iv_channel4,
            R.id.iv_channel12, R.id.iv_channel22, R.id.iv_channel32, R.id.iv_channel42,
            R.id.tv_stream, R.id.tv_stream_full,
            R.id.layout_device_time_curtain,
            R.id.iv_device_curtain_open, R.id.iv_device_curtain_open2,
            R.id.iv_device_curtain_close, R.id.iv_device_curtain_close2,
            R.id.iv_device_curtain_pause, R.id.iv_device_curtain_pause2
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                close();
                break;
            // Audio can only be toggled while the stream is playing and not paused; the toggle
            // alternates between speakerVolume and 0 and keeps the icon in step with
            // mIsOpenMediaSound.
            case R.id.iv_sound:
                if (!mFunVideoView.isPlaying() || mFunVideoView.isPaused()) {
                    showToast(getString(R.string.media_handle_failure_need_playing));
                    return;
                }

                if (!mIsOpenMediaSound) {
                    mIsOpenMediaSound = true;
                    mFunVideoView.setMediaSound(speakerVolume);
                    mIvSound.setImageResource(R.mipmap.icon_sound_open);
                } else {
                    mIsOpenMediaSound = false;
                    mFunVideoView.setMediaSound(0);
                    mIvSound.setImageResource(R.mipmap.icon_sound_close);
                }
                break;
            // Starting two-way talk also mutes playback and marks the sound as off; stopping it
            // turns playback audio back on at speakerVolume. Both the portrait and the full-screen
            // voice icons are updated because either button can start or stop the talk.
            case R.id.iv_voice:
            case R.id.iv_voice_full:
                if (!mFunVideoView.isPlaying() || mFunVideoView.isPaused()) {
                    showToast(getString(R.string.media_handle_failure_need_playing));
                    return;
                }

                if (!mIsDoubleTalkPress) {
                    startTalkByDoubleDirection();
                    mIvVoice.setImageResource(R.mipmap.icon_voice_selector);
                    mIvVoiceFull.setImageResource(R.mipmap.icon_voice_selector_full);
                    mIsDoubleTalkPress = true;
                    mFunVideoView.setMediaSound(0);
                    mIsOpenMediaSound = false;
                    mIvSound.setImageResource(R.mipmap.icon_sound_close);
                } else {
                    stopTalkByDoubleDirection();
                    mIvVoice.setImageResource(R.mipmap.icon_voice_normal);
                    mIvVoiceFull.setImageResource(R.mipmap.icon_voice_normal_full);
                    mIsDoubleTalkPress = false;
                    mFunVideoView.setMediaSound(speakerVolume);
                    mIsOpenMediaSound = true;
                    mIvSound.setImageResource(R.mipmap.icon_sound_open);
                }
                break;
            // Recording and capturing have their own playing checks inside tryToRecord and
            // tryToCapture; here only rapid repeat taps are filtered.
            case R.id.iv_record:
            case R.id.iv_record_full:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                tryToRecord();
                break;
            case R.id.iv_shot:
            case R.id.iv_shot_full:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                tryToCapture();
                break;
            // Toggles whichever light configs the device has already returned. The cached config
            // object is changed in place and then sendConfigJson writes every cached light config
            // to the device; the icon is switched at once, without waiting for the device's reply.
            case R.id.iv_light:
            case R.id.iv_light_full:
                CameraFishEye cameraFishEye = (CameraFishEye) mFunDevice.getConfig("Camera.FishEye");
                CameraWhiteLight cameraWhiteLight = (CameraWhiteLight) mFunDevice.getConfig("Camera.WhiteLight");
                if (cameraFishEye != null) {
                    // WorkMode 2 shows the same lit icon as the KeepOpen white-light mode, and 3
                    // the same plain icon as Close, so the button flips between those two values
                    // only.
                    if (cameraFishEye.WorkMode == 2) {
                        cameraFishEye.WorkMode = 3;
                        sendConfigJson();
                        mIvLight.setImageResource(R.mipmap.icon_device_camera_light_normal);
                        mIvLightFull.setImageResource(R.mipmap.icon_device_camera_light_normal_full);
                    } else {
                        cameraFishEye.WorkMode = 2;
                        sendConfigJson();
                        mIvLight.setImageResource(R.mipmap.icon_device_camera_light_selector);
                        mIvLightFull.setImageResource(R.mipmap.icon_device_camera_light_selector_full);
                    }
                }
                if (cameraWhiteLight != null) {
                    if ("KeepOpen".equals(cameraWhiteLight.WorkMode)) {
                        cameraWhiteLight.WorkMode = "Close";
                        sendConfigJson();
                        mIvLight.setImageResource(R.mipmap.icon_device_camera_light_normal);
                        mIvLightFull.setImageResource(R.mipmap.icon_device_camera_light_normal_full);
                    } else {
                        cameraWhiteLight.WorkMode = "KeepOpen";
                        sendConfigJson();
                        mIvLight.setImageResource(R.mipmap.icon_device_camera_light_selector);
                        mIvLightFull.setImageResource(R.mipmap.icon_device_camera_light_selector_full);
                    }
                }
                break;
            case R.id.iv_fullScreen:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                switchOrientation();
                break;
            // Settings open in portrait. A camera-only page (channel 998) passes the FunDevice
            // integer id to the camera settings screen; any other page passes the server device id
            // string. Both use request code 888, whose OK result closes this page in
            // onActivityResult.
            case R.id.iv_setting:
            case R.id.iv_setting2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (getActivity() != null) {
                    if ("998".equals(channelNum)) {
                        if (mFunDevice != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("deviceId", mFunDevice.getId());
                            startActivityForResult(QMUIFragmentActivity.intentOf(getActivity(), DeviceSetCameraActivity.class, DeviceSetCameraFragment.class, bundle), 888);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId", deviceId);
                        startActivityForResult(QMUIFragmentActivity.intentOf(getActivity(), DeviceSetActivity.class, DeviceSetFragment.class, bundle), 888);
                    }
                }
                break;
            // Open, pause and close are sent only when the device is not child-locked. The pressed
            // icon shows on both panels for 500 ms and then reverts through mHandler, whether or
            // not the command succeeds.
            case R.id.iv_open:
            case R.id.iv_open2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && !mDeviceDetailInfo.isChild()) {
                    mPresenter.volumeGateControl(mDeviceDetailInfo.getDeviceId(), "on");
                    mIvOpen.setImageResource(R.mipmap.icon_device_open_press);
                    mIvOpenUnbind.setImageResource(R.mipmap.icon_device_open_press);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvOpen.setImageResource(R.mipmap.icon_device_open_normal);
                            mIvOpenUnbind.setImageResource(R.mipmap.icon_device_open_normal);
                        }
                    }, 500);
                }
                break;
            case R.id.iv_pause:
            case R.id.iv_pause2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && !mDeviceDetailInfo.isChild()) {
                    mPresenter.volumeGateControl(mDeviceDetailInfo.getDeviceId(), "pause");
                    mIvPause.setImageResource(R.mipmap.icon_device_pause_press);
                    mIvPauseUnbind.setImageResource(R.mipmap.icon_device_pause_press);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvPause.setImageResource(R.mipmap.icon_device_pause_normal);
                            mIvPauseUnbind.setImageResource(R.mipmap.icon_device_pause_normal);
                        }
                    }, 500);
                }
                break;
            case R.id.iv_close:
            case R.id.iv_close2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && !mDeviceDetailInfo.isChild()) {
                    mPresenter.volumeGateControl(mDeviceDetailInfo.getDeviceId(), "off");
                    mIvClose.setImageResource(R.mipmap.icon_device_close_press);
                    mIvCloseUnbind.setImageResource(R.mipmap.icon_device_close_press);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvClose.setImageResource(R.mipmap.icon_device_close_normal);
                            mIvCloseUnbind.setImageResource(R.mipmap.icon_device_close_normal);
                        }
                    }, 500);
                }
                break;
            // Opens the timing list for single, door, multi-channel and curtain panels alike. A
            // device shared with this user (share type notHeld) needs the timing permission,
            // otherwise a no-permission toast is shown. Returning with request code 666 reloads
            // the details, which refreshes the timing badges.
            case R.id.layout_device_time2:
            case R.id.layout_device_time_door:
            case R.id.layout_device_time_channel:
            case R.id.layout_device_time_single:
            case R.id.layout_device_time_curtain:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null) {
                    if ("notHeld".equals(mDeviceDetailInfo.getShareType())) {
                        if (!mDeviceDetailInfo.isTimingPermission()) {
                            showToast("您没有该功能的权限");
                            return;
                        }
                    }
                    if (getActivity() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mDeviceDetailInfo.getId());
                        bundle.putString("channelNum", mDeviceDetailInfo.getChannelNums());
                        startActivityForResult(QMUIFragmentActivity.intentOf(getActivity(), DeviceTimingActivity.class, DeviceTimingFragment.class, bundle), 666);
                    }
                }
                break;
            // Same permission gate as timing but using the duration permission; the loop-timing
            // screen gets only the numeric id, and request code 777 reloads the details on return.
            case R.id.layout_device_time_loop2:
            case R.id.layout_device_time_loop_single:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null) {
                    if ("notHeld".equals(mDeviceDetailInfo.getShareType())) {
                        if (!mDeviceDetailInfo.isDurationPermission()) {
                            showToast("您没有该功能的权限");
                            return;
                        }
                    }
                    if (getActivity() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mDeviceDetailInfo.getId());
                        startActivityForResult(QMUIFragmentActivity.intentOf(getActivity(), DeviceTimeLoopActivity.class, DeviceTimeLoopFragment.class, bundle), 777);
                    }
                }
                break;
            case R.id.layout_lock:
            case R.id.layout_lock2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null) {
                    // Sends 0 when the device is currently child-locked and 1 otherwise; the
                    // cached lock state changes only when childControlSuc or a lock bus event
                    // arrives.
                    mPresenter.childControl(mDeviceDetailInfo.getDeviceId(), mDeviceDetailInfo.isChild() ? 0 : 1);
                }
                break;
            // Unbinding is confirmed first; the dialog's own click is fast-click filtered, and the
            // presenter reports progress through unbindStart, unbindSuc and unbindFail.
            case R.id.iv_unbind_camera:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                TipSureDialog tipSureDialog = new TipSureDialog(getActivity());
                tipSureDialog.setData(getString(R.string.tip), "确定要解绑摄像头吗", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ViewOnClickUtils.isFastClick(view)) {
                            return;
                        }
                        if (mDeviceDetailInfo != null) {
                            mPresenter.unbindMonitor(mDeviceDetailInfo.getDeviceId());
                        }
                    }
                });
                tipSureDialog.show();
                break;
            // Opens the camera binding screen with request code 999; any result reloads the
            // details, so a newly paired monitor id switches this page to the camera layout.
            case R.id.iv_bind_camera:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceId", deviceId);
                    startActivityForResult(QMUIFragmentActivity.intentOf(getActivity(), DeviceBindCameraActivity.class, DeviceBindCameraFragment.class, bundle), 999);
                }
                break;
            // Resets the overlays to loading, stops the current playback and asks again for the
            // real-time stream; the buffering callbacks in onInfo then clear the loading overlay.
            case R.id.btn_retry:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                mLayoutLoading.setVisibility(View.VISIBLE);
                mLayoutError.setVisibility(View.GONE);
                mLayoutOfflineCamera.setVisibility(View.GONE);
                mFunVideoView.stopPlayback();
                playRealMedia();
                break;
            // Each channel button toggles one outlet: channel 1 is outlet 0, channel 2 outlet 1,
            // and so on. The cached status decides the action, so outlet 0 at on sends close for
            // channel 0, and an outlet missing from the list sends nothing. The icon changes
            // later, in updateSuc or changeChannelStatus.
            case R.id.iv_channel1:
            case R.id.iv_channel12:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && mDeviceDetailInfo.getSwitchesList() != null) {
                    for (DeviceDetailInfo.SwitchesListBean switchesListBean : mDeviceDetailInfo.getSwitchesList()) {
                        if (0 == switchesListBean.getOutlet()) {
                            if ("on".equals(switchesListBean.getSwitchStatus())) {
                                mPresenter.updateDeviceThingStatus(deviceId, "close", "0");
                            } else {
                                mPresenter.updateDeviceThingStatus(deviceId, "open", "0");
                            }
                        }
                    }
                }
                break;
            case R.id.iv_channel2:
            case R.id.iv_channel22:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && mDeviceDetailInfo.getSwitchesList() != null) {
                    for (DeviceDetailInfo.SwitchesListBean switchesListBean : mDeviceDetailInfo.getSwitchesList()) {
                        if (1 == switchesListBean.getOutlet()) {
                            if ("on".equals(switchesListBean.getSwitchStatus())) {
                                mPresenter.updateDeviceThingStatus(deviceId, "close", "1");
                            } else {
                                mPresenter.updateDeviceThingStatus(deviceId, "open", "1");
                            }
                        }
                    }
                }
                break;
            case R.id.iv_channel3:
            case R.id.iv_channel32:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && mDeviceDetailInfo.getSwitchesList() != null) {
                    for (DeviceDetailInfo.SwitchesListBean switchesListBean : mDeviceDetailInfo.getSwitchesList()) {
                        if (2 == switchesListBean.getOutlet()) {
                            if ("on".equals(switchesListBean.getSwitchStatus())) {
                                mPresenter.updateDeviceThingStatus(deviceId, "close", "2");
                            } else {
                                mPresenter.updateDeviceThingStatus(deviceId, "open", "2");
                            }
                        }
                    }
                }
                break;
            case R.id.iv_channel4:
            case R.id.iv_channel42:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && mDeviceDetailInfo.getSwitchesList() != null) {
                    for (DeviceDetailInfo.SwitchesListBean switchesListBean : mDeviceDetailInfo.getSwitchesList()) {
                        if (3 == switchesListBean.getOutlet()) {
                            if ("on".equals(switchesListBean.getSwitchStatus())) {
                                mPresenter.updateDeviceThingStatus(deviceId, "close", "3");
                            } else {
                                mPresenter.updateDeviceThingStatus(deviceId, "open", "3");
                            }
                        }
                    }
                }
                break;
            // Single switch devices always use channel 0, and the cached switch status decides
            // between open and close.
            case R.id.iv_device_switch:
            case R.id.iv_device_switch2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null) {
                    if ("on".equals(mDeviceDetailInfo.getSwitchStatus())) {
                        mPresenter.updateDeviceThingStatus(deviceId, "close", "0");
                    } else {
                        mPresenter.updateDeviceThingStatus(deviceId, "open", "0");
                    }
                }
                break;
            // A setclose of 0 is the value for which changeCurtainStatus shows
            // tip_curtain_open_all, so here the click only repeats that tip. Otherwise it sends
            // open, resets the close arrow and starts the opening animations until the device
            // reports a new position.
            case R.id.iv_device_curtain_open:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && mDeviceDetailInfo.getSetclose() == 0) {
                    showToast(getString(R.string.tip_curtain_open_all));
                } else {
                    mPresenter.updateDeviceThingStatus(deviceId, "open", "0");
                    mIvDeviceCurtainClose.setImageResource(R.mipmap.icon_device_curtain_close);
                    if (getActivity() != null) {
                        Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_top_open_gif).into(mIvCurtainTop);
                        Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_open_gif).into(mIvDeviceCurtainOpen);
                    }
                }
                break;
            case R.id.iv_device_curtain_open2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && mDeviceDetailInfo.getSetclose() == 0) {
                    showToast(getString(R.string.tip_curtain_open_all));
                } else {
                    mPresenter.updateDeviceThingStatus(deviceId, "open", "0");
                    mIvDeviceCurtainCloseUnbind.setImageResource(R.mipmap.icon_device_curtain_close);
                    if (getActivity() != null) {
                        Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_top_open_gif).into(mIvCurtainTopUnbind);
                        Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_open_gif).into(mIvDeviceCurtainOpenUnbind);
                    }
                }
                break;
            // Mirror of the open case: at setclose 100, the value changeCurtainStatus pairs with
            // tip_curtain_close_all, only the tip is shown; otherwise it sends close and animates.
            case R.id.iv_device_curtain_close:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && mDeviceDetailInfo.getSetclose() == 100) {
                    showToast(getString(R.string.tip_curtain_close_all));
                } else {
                    mPresenter.updateDeviceThingStatus(deviceId, "close", "0");
                    mIvDeviceCurtainOpen.setImageResource(R.mipmap.icon_device_curtain_open);
                    if (getActivity() != null) {
                        Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_top_close_gif).into(mIvCurtainTop);
                        Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_close_gif).into(mIvDeviceCurtainClose);
                    }
                }
                break;
            case R.id.iv_device_curtain_close2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mDeviceDetailInfo != null && mDeviceDetailInfo.getSetclose() == 100) {
                    showToast(getString(R.string.tip_curtain_close_all));
                } else {
                    mPresenter.updateDeviceThingStatus(deviceId, "close", "0");
                    mIvDeviceCurtainOpenUnbind.setImageResource(R.mipmap.icon_device_curtain_open);
                    if (getActivity() != null) {
                        Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_top_close_gif).into(mIvCurtainTopUnbind);
                        Glide.with(getActivity()).load(R.mipmap.icon_device_curtain_close_gif).into(mIvDeviceCurtainCloseUnbind);
                    }
                }
                break;
            // Pause is always sent. Both arrows drop back to still images straight away, and the
            // pause icon shows pressed for 500 ms.
            case R.id.iv_device_curtain_pause:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                mPresenter.updateDeviceThingStatus(deviceId, "pause", "0");
                mIvDeviceCurtainOpen.setImageResource(R.mipmap.icon_device_curtain_open);
                mIvDeviceCurtainClose.setImageResource(R.mipmap.icon_device_curtain_close);
                showToast(getString(R.string.tip_curtain_pause));
                mIvDeviceCurtainPause.setImageResource(R.mipmap.icon_device_curtain_pause_press);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvDeviceCurtainPause.setImageResource(R.mipmap.icon_device_curtain_pause);
                    }
                }, 500);
                break;
            case R.id.iv_device_curtain_pause2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                mPresenter.updateDeviceThingStatus(deviceId, "pause", "0");
                mIvDeviceCurtainOpenUnbind.setImageResource(R.mipmap.icon_device_curtain_open);
                mIvDeviceCurtainCloseUnbind.setImageResource(R.mipmap.icon_device_curtain_close);
                showToast(getString(R.string.tip_curtain_pause));
                mIvDeviceCurtainPauseUnbind.setImageResource(R.mipmap.icon_device_curtain_pause_press);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvDeviceCurtainPauseUnbind.setImageResource(R.mipmap.icon_device_curtain_pause);
                    }
                }, 500);
                break;
            // In portrait the stream is chosen from a bottom dialog; in full screen the control
            // bar is hidden and a side panel slides in instead, and the radio group listener
            // slides it out after a choice.
            case R.id.tv_stream:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                showSelectStreamDialog();
                break;
            case R.id.tv_stream_full:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                hideVideoControlBar();
                showLayoutStreamSelect();
                break;
        }
    }

    /**
     * Request code 888 with RESULT_OK removes this fragment and everything above it. Every other
     * result, including cancels and the codes 666, 777 and 999, reloads the details with true, the
     * flag for which getAccessControlStart skips the loading dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            getBaseFragmentActivity().popBackStackInclusive(DeviceDetailCameraFragment.class);
        } else {
            mPresenter.getAccessControl(deviceId, true);
        }
    }

    /**
     * Subscribes to eight tagged events with this fragment as subscriber, so the single unregister
     * call in onPause or onDestroy removes them all. The six String events carry a device id; the
     * two WsUpdateInfo events carry a full update.
     */
    private void initBus() {
        RxBus.getDefault().subscribe(this, "OPEN_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOpenStatus(deviceId, true);
            }
        });
        RxBus.getDefault().subscribe(this, "CLOSE_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOpenStatus(deviceId, false);
            }
        });
        RxBus.getDefault().subscribe(this, "OPEN_CHILD_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeChildStatus(deviceId, true);
            }
        });
        RxBus.getDefault().subscribe(this, "CLOSE_CHILD_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeChildStatus(deviceId, false);
            }
        });
        RxBus.getDefault().subscribe(this, "ONLINE_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOnlineStatus(deviceId, true);
            }
        });
        RxBus.getDefault().subscribe(this, "OFFLINE_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOnlineStatus(deviceId, false);
            }
        });
        // Multi-channel and curtain updates carry the whole payload, because the handlers need
        // outlet lists and curtain positions rather than a bare id.
        RxBus.getDefault().subscribe(this, "CHANNEL_DEVICE_SWITCH_CODE", new RxBus.Callback<WsUpdateInfo>() {
            @Override
            public void onEvent(WsUpdateInfo wsUpdateInfo) {
                changeChannelStatus(wsUpdateInfo);
            }
        });
        RxBus.getDefault().subscribe(this, "CURTAIN_DEVICE_SWITCH_CODE", new RxBus.Callback<WsUpdateInfo>() {
            @Override
            public void onEvent(WsUpdateInfo wsUpdateInfo) {
                changeCurtainStatus(wsUpdateInfo);
            }
        });
    }

    /**
     * Posts to the UI thread so views are changed there whatever thread the bus delivers on. Only
     * events for this page's deviceId are applied; the cached switch status is updated too, so the
     * next switch tap sends the opposite command.
     */
    private void changeOpenStatus(String deviceId, boolean open) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (deviceId.equals(DeviceDetailCameraFragment.this.deviceId)) {
                    if (mDeviceDetailInfo != null) {
                        mDeviceDetailInfo.setSwitchStatus(open ? "on" : "off");
                    }
                    if (open) {
                        mIvSwitch.setImageResource(R.mipmap.icon_device_switch_on);
                        mIvSwitchUnbind.setImageResource(R.mipmap.icon_device_switch_on);
                    } else {
                        mIvSwitch.setImageResource(R.mipmap.icon_device_switch_off);
                        mIvSwitchUnbind.setImageResource(R.mipmap.icon_device_switch_off);
                    }
                }
            });
        }
    }

    /**
     * Keeps the cached child-lock flag in step with the device, because the open, pause and close
     * buttons check it before sending anything.
     */
    private void changeChildStatus(String deviceId, boolean open) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (deviceId.equals(DeviceDetailCameraFragment.this.deviceId)) {
                    if (mDeviceDetailInfo != null) {
                        mDeviceDetailInfo.setChild(open);
                    }
                    mIvLock.setImageResource(open ? R.mipmap.icon_device_lock_press : R.mipmap.icon_device_lock_normal);
                    mIvLockUnbind.setImageResource(open ? R.mipmap.icon_device_lock_press : R.mipmap.icon_device_lock_normal);
                }
            });
        }
    }

    /**
     * Toggles the offline overlays and the single switch's enabled state and icon on both panels;
     * coming online shows the switch as on, since the event carries only online or offline.
     */
    private void changeOnlineStatus(String deviceId, boolean open) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (deviceId.equals(DeviceDetailCameraFragment.this.deviceId)) {
                    if (mDeviceDetailInfo != null) {
                        mDeviceDetailInfo.setOnline(open);
                    }
                    if (open) {
                        mLayoutOfflineDevice.setVisibility(View.GONE);
                        mIvSwitch.setImageResource(R.mipmap.icon_device_switch_on);
                        mIvSwitch.setEnabled(true);
                        mLayoutOfflineDeviceUnbind.setVisibility(View.GONE);
                        mIvSwitchUnbind.setImageResource(R.mipmap.icon_device_switch_on);
                        mIvSwitchUnbind.setEnabled(true);
                    } else {
                        mLayoutOfflineDevice.setVisibility(View.VISIBLE);
                        mIvSwitch.setImageResource(R.mipmap.icon_device_switch_offline);
                        mIvSwitch.setEnabled(false);
                        mLayoutOfflineDeviceUnbind.setVisibility(View.VISIBLE);
                        mIvSwitchUnbind.setImageResource(R.mipmap.icon_device_switch_offline);
                        mIvSwitchUnbind.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Only updates whose user agent is device and that carry a switches list are applied, and only
     * for this page's deviceId. Each reported outlet is written into the cached list and then
     * drawn; outlets outside 0 to 3 update the cache but no icon.
     */
    private void changeChannelStatus(WsUpdateInfo wsUpdateInfo) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (wsUpdateInfo == null || wsUpdateInfo.getParams() == null) {
                    return;
                }
                String deviceId = wsUpdateInfo.getDeviceid();
                if (wsUpdateInfo.getParams().getSwitches() != null && "device".equals(wsUpdateInfo.getUserAgent())) {
                    if (!deviceId.equals(DeviceDetailCameraFragment.this.deviceId)) {
                        return;
                    }
                    for (WsUpdateInfo.ParamsBean.SwitchesBean switchesBean : wsUpdateInfo.getParams().getSwitches()) {
                        if (mDeviceDetailInfo != null && mDeviceDetailInfo.getSwitchesList() != null) {
                            for (DeviceDetailInfo.SwitchesListBean switchesListBean : mDeviceDetailInfo.getSwitchesList()) {
                                if (switchesBean.getOutlet() == switchesListBean.getOutlet()) {
                                    switchesListBean.setSwitchStatus(switchesBean.getSwitchX());
                                }
                            }
                        }
                        switch (switchesBean.getOutlet()) {
                            case 0:
                                if ("on".equals(switchesBean.getSwitchX())) {
                                    mIvChannel1.setImageResource(R.mipmap.icon_device_switch_on);
                                    mIvChannel1Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                } else {
                                    mIvChannel1.setImageResource(R.mipmap.icon_device_switch_off);
                                    mIvChannel1Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                }
                                break;
                            case 1:
                                if ("on".equals(switchesBean.getSwitchX())) {
                                    mIvChannel2.setImageResource(R.mipmap.icon_device_switch_on);
                                    mIvChannel2Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                } else {
                                    mIvChannel2.setImageResource(R.mipmap.icon_device_switch_off);
                                    mIvChannel2Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                }
                                break;
                            case 2:
                                if ("on".equals(switchesBean.getSwitchX())) {
                                    mIvChannel3.setImageResource(R.mipmap.icon_device_switch_on);
                                    mIvChannel3Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                } else {
                                    mIvChannel3.setImageResource(R.mipmap.icon_device_switch_off);
                                    mIvChannel3Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                }
                                break;
                            case 3:
                                if ("on".equals(switchesBean.getSwitchX())) {
                                    mIvChannel4.setImageResource(R.mipmap.icon_device_switch_on);
                                    mIvChannel4Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                } else {
                                    mIvChannel4.setImageResource(R.mipmap.icon_device_switch_off);
                                    mIvChannel4Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Applies a curtain position reported by the device. A setClose of -1 means the update has no
     * position and is ignored. Setting seek bar progress from code fires onProgressChanged, which
     * only rewrites the label, but not onStopTrackingTouch, so no command goes back to the device.
     */
    private void changeCurtainStatus(WsUpdateInfo wsUpdateInfo) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (wsUpdateInfo == null) {
                    return;
                }
                String deviceId = wsUpdateInfo.getDeviceid();
                if (wsUpdateInfo.getParams() != null && "device".equals(wsUpdateInfo.getUserAgent()) && -1 != wsUpdateInfo.getParams().getSetClose()) {
                    if (!deviceId.equals(DeviceDetailCameraFragment.this.deviceId)) {
                        return;
                    }
                    // The arrows are reset from their animations because a reported position means
                    // the movement has ended.
                    mIvDeviceCurtainOpen.setImageResource(R.mipmap.icon_device_curtain_open);
                    mIvDeviceCurtainClose.setImageResource(R.mipmap.icon_device_curtain_close);
                    mIvDeviceCurtainOpenUnbind.setImageResource(R.mipmap.icon_device_curtain_open);
                    mIvDeviceCurtainCloseUnbind.setImageResource(R.mipmap.icon_device_curtain_close);
                    int setClose = wsUpdateInfo.getParams().getSetClose();
                    if (mDeviceDetailInfo != null) {
                        mDeviceDetailInfo.setSetclose(setClose);
                    }
                    mTvCurtainProgress.setText(setClose + "%");
                    mTvCurtainProgressUnbind.setText(setClose + "%");
                    mSeekBar.setProgress(setClose);
                    mSeekBarUnbind.setProgress(setClose);
                    // Example: 40 shows 40% with the half-drawn image and no toast; 0 and 100 use
                    // the end images and show the matching tip.
                    if (setClose == 0) {
                        mIvCurtainTop.setImageResource(R.mipmap.icon_device_curtain_top_open);
                        mIvCurtainTopUnbind.setImageResource(R.mipmap.icon_device_curtain_top_open);
                        showToast(getString(R.string.tip_curtain_open_all));
                    } else if (setClose == 100) {
                        mIvCurtainTop.setImageResource(R.mipmap.icon_device_curtain_top_close);
                        mIvCurtainTopUnbind.setImageResource(R.mipmap.icon_device_curtain_top_close);
                        showToast(getString(R.string.tip_curtain_close_all));
                    } else {
                        mIvCurtainTop.setImageResource(R.mipmap.icon_device_curtain_top_half);
                        mIvCurtainTopUnbind.setImageResource(R.mipmap.icon_device_curtain_top_half);
                    }
                }
            });
        }
    }

    /**
     * Only the first load, with a false flag, shows a blocking dialog; reloads after returning
     * from another screen run silently.
     */
    @Override
    public void getAccessControlStart(boolean isLogin) {
        if (!isLogin) {
            showLoadingDialog();
        }
    }

    /**
     * Applies one details response to the whole page: stores it, refreshes names, then sets up the
     * camera (once), picks the camera or plain layout, picks the device panel by channel value and
     * online state, and finally draws the timing badges. A null response only closes the loading
     * dialog and leaves the page as it was.
     */
    @Override
    public void getAccessControlSuc(DeviceDetailInfo deviceDetailInfo) {
        if (deviceDetailInfo == null) {
            cancelLoadingDialog();
            return;
        }
        mDeviceDetailInfo = deviceDetailInfo;
        mTvTitle.setText(deviceDetailInfo.getDeviceName());
        mTvTitleUnbind.setText(deviceDetailInfo.getDeviceName());
        // channelNum and monitorDeviceId are refreshed here so playback, recording, capture and
        // settings use the latest pairing, for example after a camera is bound on another screen.
        channelNum = deviceDetailInfo.getChannelNums();
        monitorDeviceId = deviceDetailInfo.getMonitorDeviceId();
        // The head-shaking speed is set on the FunSupport singleton, so it applies to every PTZ
        // command sent afterwards, including from the joystick.
        FunSupport.getInstance().setControlSpeed(deviceDetailInfo.getHeadShakingSpeed());
        speakerVolume = deviceDetailInfo.getSpeakerVolume();
        // A camera is needed either when the page itself is a camera (channel 998) or when a
        // monitor is paired with the device.
        if ("998".equals(channelNum) || !Utils.isEmpty(deviceDetailInfo.getMonitorDeviceId())) {
            // Built only on the first response; later responses reuse the same object, so a
            // changed monitor id would not alter its serial.
            if (mFunDevice == null) {
                mFunDevice = new FunDevice();

                // A camera-only page logs in with the server device id as serial; a paired page
                // logs in with the monitor device id and name.
                if ("998".equals(channelNum)) {
                    mFunDevice.devSn = deviceDetailInfo.getDeviceId();
                    mFunDevice.devName = deviceDetailInfo.getDeviceName();
                } else {
                    mFunDevice.devSn = deviceDetailInfo.getMonitorDeviceId();
                    mFunDevice.devName = deviceDetailInfo.getMonitorDeviceName();
                }

                mFunDevice.devType = FunDevType.EE_DEV_NORMAL_MONITOR;
                mFunDevice.loginName = "admin";
                mFunDevice.loginPsw = "";
            }
            // The touch listener only toggles the control bar and the stream picker and does not
            // consume the event, so the video view still receives gestures.
            mFunVideoView.setOnTouchListener(new OnVideoViewTouchListener());
            mFunVideoView.setOnErrorListener(DeviceDetailCameraFragment.this);
            mFunVideoView.setOnInfoListener(DeviceDetailCameraFragment.this);
            FunSupport.getInstance().registerOnFunDeviceOptListener(this);
            // The talk manager is bound to the serial at creation time and is not rebuilt on later
            // responses.
            if (mTalkManager == null) {
                mTalkManager = new TalkManager(mFunDevice.devSn, new TalkManager.OnTalkButtonListener() {
                    @Override
                    public void OnCreateLinkResult(int i) {

                    }

                    @Override
                    public void OnVoiceOperateResult(int i, int i1) {

                    }

                    @Override
                    public void OnCloseTalkResult(int i) {

                    }

                    @Override
                    public boolean isPressed() {
                        return false;
                    }

                    @Override
                    public void onUpdateUI() {

                    }
                });
            }
            // Login is asynchronous; onDeviceLoginSuccess starts playback and onDeviceLoginFailed
            // shows the offline or error overlay.
            loginDevice();
            mFunVideoView.setFunDevice(mFunDevice);
            mFunVideoView.setOnControlListener(this);

            // Light support is looked up two ways: the FishEyePlatform command can enable the
            // fish-eye light, and the SystemFunction config can enable the white light. Each reply
            // is handled in OnFunSDKResult, which asks for the matching light config.
            getConfigDataByCmd();
            // 获取系统功能配置
            SystemFunction systemFunction = (SystemFunction) mFunDevice.getConfig("SystemFunction");
            // A cached SystemFunction is used directly; otherwise it is requested and the white
            // light is checked when the reply arrives.
            if (systemFunction == null) {
                getConfigData("SystemFunction");
            } else {
                supportBulb = getSupportOfWhiteLight(systemFunction);
            }
            // supportBulb may already be true from an earlier reply, in which case the white-light
            // config is requested again.
            if (supportBulb) {
                getConfigData("Camera.WhiteLight");
            }
        }

        // Three layouts: a camera-only page shows the video and joystick but no device panel and
        // no unbind button; an unpaired device shows only the plain panel with system bars
        // visible; a paired device shows the video with the device panel and the unbind button,
        // without the joystick.
        if ("998".equals(deviceDetailInfo.getChannelNums())) {
            mLayoutCamera.setVisibility(View.VISIBLE);
            mLayoutDeviceUnbindCamera.setVisibility(View.GONE);
            mRockerView.setVisibility(View.VISIBLE);
            mLayoutDevice.setVisibility(View.GONE);
            mIvUnbindCamera.setVisibility(View.GONE);
            showSystemUi(false);
        } else {
            if (Utils.isEmpty(deviceDetailInfo.getMonitorDeviceId())) {
                mLayoutCamera.setVisibility(View.GONE);
                mLayoutDeviceUnbindCamera.setVisibility(View.VISIBLE);
                showSystemUi(true);
            } else {
                mLayoutCamera.setVisibility(View.VISIBLE);
                mLayoutDeviceUnbindCamera.setVisibility(View.GONE);
                mRockerView.setVisibility(View.GONE);
                mLayoutDevice.setVisibility(View.VISIBLE);
                mIvUnbindCamera.setVisibility(View.VISIBLE);
                showSystemUi(false);
            }
        }

        // Online: every control on both panels is enabled, then the panel for the channel value is
        // shown and filled from the current state.
        if (deviceDetailInfo.isOnline()) {
            mLayoutOfflineDevice.setVisibility(View.GONE);
            mIvSwitch.setEnabled(true);
            mIvOpen.setEnabled(true);
            mIvPause.setEnabled(true);
            mIvClose.setEnabled(true);
            mIvChannel1.setEnabled(true);
            mIvChannel2.setEnabled(true);
            mIvChannel3.setEnabled(true);
            mIvChannel4.setEnabled(true);

            mLayoutOfflineDeviceUnbind.setVisibility(View.GONE);
            mIvSwitchUnbind.setEnabled(true);
            mIvOpenUnbind.setEnabled(true);
            mIvPauseUnbind.setEnabled(true);
            mIvCloseUnbind.setEnabled(true);
            mIvChannel1Unbind.setEnabled(true);
            mIvChannel2Unbind.setEnabled(true);
            mIvChannel3Unbind.setEnabled(true);
            mIvChannel4Unbind.setEnabled(true);

            // Channel value 4 shows the four-channel panel. Outlets 0 to 3 map to channels 1 to 4,
            // each getting its name and an on or off icon; outlets outside that range are ignored.
            if ("4".equals(deviceDetailInfo.getChannelNums())) {
                mLayoutDeviceSingle.setVisibility(View.GONE);
                mLayoutDeviceDoor.setVisibility(View.GONE);
                mLayoutDeviceChannel.setVisibility(View.VISIBLE);
                mLayoutDeviceCurtain.setVisibility(View.GONE);
                mLayoutDeviceChannelUnbind.setVisibility(View.VISIBLE);
                mIvSwitchUnbind.setVisibility(View.GONE);

                mLayoutDeviceDoorUnbind.setVisibility(View.GONE);
                mLayoutDeviceCurtainUnbind.setVisibility(View.GONE);

                if (deviceDetailInfo.getSwitchesList() != null) {
                    for (DeviceDetailInfo.SwitchesListBean switchesListBean : deviceDetailInfo.getSwitchesList()) {
                        switch (switchesListBean.getOutlet()) {
                            case 0:
                                mTvChannel1.setText(switchesListBean.getChannelName());
                                mTvChannel1Unbind.setText(switchesListBean.getChannelName());
                                if ("on".equals(switchesListBean.getSwitchStatus())) {
                                    mIvChannel1.setImageResource(R.mipmap.icon_device_switch_on);
                                    mIvChannel1Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                } else {
                                    mIvChannel1.setImageResource(R.mipmap.icon_device_switch_off);
                                    mIvChannel1Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                }
                                break;
                            case 1:
                                mTvChannel2.setText(switchesListBean.getChannelName());
                                mTvChannel2Unbind.setText(switchesListBean.getChannelName());
                                if ("on".equals(switchesListBean.getSwitchStatus())) {
                                    mIvChannel2.setImageResource(R.mipmap.icon_device_switch_on);
                                    mIvChannel2Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                } else {
                                    mIvChannel2.setImageResource(R.mipmap.icon_device_switch_off);
                                    mIvChannel2Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                }
                                break;
                            case 2:
                                mTvChannel3.setText(switchesListBean.getChannelName());
                                mTvChannel3Unbind.setText(switchesListBean.getChannelName());
                                if ("on".equals(switchesListBean.getSwitchStatus())) {
                                    mIvChannel3.setImageResource(R.mipmap.icon_device_switch_on);
                                    mIvChannel3Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                } else {
                                    mIvChannel3.setImageResource(R.mipmap.icon_device_switch_off);
                                    mIvChannel3Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                }
                                break;
                            case 3:
                                mTvChannel4.setText(switchesListBean.getChannelName());
                                mTvChannel4Unbind.setText(switchesListBean.getChannelName());
                                if ("on".equals(switchesListBean.getSwitchStatus())) {
                                    mIvChannel4.setImageResource(R.mipmap.icon_device_switch_on);
                                    mIvChannel4Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                } else {
                                    mIvChannel4.setImageResource(R.mipmap.icon_device_switch_off);
                                    mIvChannel4Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                }
                                break;
                        }
                    }
                }
            } else if ("0".equals(deviceDetailInfo.getChannelNums())) {
                // Channel value 0 shows the door panel, whose lock icon reflects the child-lock
                // flag; the plain panel hides its channel area as INVISIBLE so it still keeps its
                // space.
                mLayoutDeviceSingle.setVisibility(View.GONE);
                mLayoutDeviceDoor.setVisibility(View.VISIBLE);
                mLayoutDeviceChannel.setVisibility(View.GONE);
                mLayoutDeviceCurtain.setVisibility(View.GONE);

                mIvLock.setImageResource(deviceDetailInfo.isChild() ? R.mipmap.icon_device_lock_press : R.mipmap.icon_device_lock_normal);
                mLayoutDeviceDoorUnbind.setVisibility(View.VISIBLE);
                mLayoutDeviceChannelUnbind.setVisibility(View.INVISIBLE);
                mIvSwitchUnbind.setVisibility(View.GONE);
                mLayoutDeviceCurtainUnbind.setVisibility(View.GONE);

                mIvLockUnbind.setImageResource(deviceDetailInfo.isChild() ? R.mipmap.icon_device_lock_press : R.mipmap.icon_device_lock_normal);
            } else if ("11".equals(deviceDetailInfo.getChannelNums())) {
                // Channel value 11 shows the curtain panel. Labels, seek bars and top image follow
                // setclose: 0 open image, 100 closed image, any other value half image.
                mLayoutDeviceSingle.setVisibility(View.GONE);
                mLayoutDeviceDoor.setVisibility(View.GONE);
                mLayoutDeviceChannel.setVisibility(View.GONE);
                mLayoutDeviceCurtain.setVisibility(View.VISIBLE);
                mLayoutDeviceChannelUnbind.setVisibility(View.INVISIBLE);
                mIvSwitchUnbind.setVisibility(View.GONE);
                mLayoutDeviceDoorUnbind.setVisibility(View.GONE);
                mLayoutDeviceCurtainUnbind.setVisibility(View.VISIBLE);

                mTvCurtainProgress.setText(deviceDetailInfo.getSetclose() + "%");
                mTvCurtainProgressUnbind.setText(deviceDetailInfo.getSetclose() + "%");
                mSeekBar.setProgress(deviceDetailInfo.getSetclose());
                mSeekBarUnbind.setProgress(deviceDetailInfo.getSetclose());

                if (deviceDetailInfo.getSetclose() == 0) {
                    mIvCurtainTop.setImageResource(R.mipmap.icon_device_curtain_top_open);
                    mIvCurtainTopUnbind.setImageResource(R.mipmap.icon_device_curtain_top_open);
                } else if (deviceDetailInfo.getSetclose() == 100) {
                    mIvCurtainTop.setImageResource(R.mipmap.icon_device_curtain_top_close);
                    mIvCurtainTopUnbind.setImageResource(R.mipmap.icon_device_curtain_top_close);
                } else {
                    mIvCurtainTop.setImageResource(R.mipmap.icon_device_curtain_top_half);
                    mIvCurtainTopUnbind.setImageResource(R.mipmap.icon_device_curtain_top_half);
                }
            } else {
                // Every other channel value is treated as a single switch, drawn on or off from
                // the switch status.
                mLayoutDeviceSingle.setVisibility(View.VISIBLE);
                mLayoutDeviceDoor.setVisibility(View.GONE);
                mLayoutDeviceChannel.setVisibility(View.GONE);
                mLayoutDeviceCurtain.setVisibility(View.GONE);
                mLayoutDeviceChannelUnbind.setVisibility(View.INVISIBLE);
                mIvSwitchUnbind.setVisibility(View.VISIBLE);
                mLayoutDeviceDoorUnbind.setVisibility(View.GONE);
                mLayoutDeviceCurtainUnbind.setVisibility(View.GONE);
                if ("on".equals(deviceDetailInfo.getSwitchStatus())) {
                    mIvSwitch.setImageResource(R.mipmap.icon_device_switch_on);
                    mIvSwitchUnbind.setImageResource(R.mipmap.icon_device_switch_on);
                } else {
                    mIvSwitch.setImageResource(R.mipmap.icon_device_switch_off);
                    mIvSwitchUnbind.setImageResource(R.mipmap.icon_device_switch_off);
                }
            }
        } else {
            // Offline: every control on both panels is disabled and every switch shows the offline
            // icon. The panels are still chosen by channel value and channel names and curtain
            // positions are filled in, but switch states are not drawn.
            mLayoutOfflineDevice.setVisibility(View.VISIBLE);
            mIvSwitch.setEnabled(false);
            mIvOpen.setEnabled(false);
            mIvPause.setEnabled(false);
            mIvClose.setEnabled(false);
            mIvChannel1.setEnabled(false);
            mIvChannel2.setEnabled(false);
            mIvChannel3.setEnabled(false);
            mIvChannel4.setEnabled(false);
            mIvSwitch.setImageResource(R.mipmap.icon_device_switch_offline);
            mIvChannel1.setImageResource(R.mipmap.icon_device_switch_offline);
            mIvChannel2.setImageResource(R.mipmap.icon_device_switch_offline);
            mIvChannel3.setImageResource(R.mipmap.icon_device_switch_offline);
            mIvChannel4.setImageResource(R.mipmap.icon_device_switch_offline);

            mLayoutOfflineDeviceUnbind.setVisibility(View.VISIBLE);
            mIvSwitchUnbind.setEnabled(false);
            mIvOpenUnbind.setEnabled(false);
            mIvPauseUnbind.setEnabled(false);
            mIvCloseUnbind.setEnabled(false);
            mIvChannel1Unbind.setEnabled(false);
            mIvChannel2Unbind.setEnabled(false);
            mIvChannel3Unbind.setEnabled(false);
            mIvChannel4Unbind.setEnabled(false);
            mIvSwitchUnbind.setImageResource(R.mipmap.icon_device_switch_offline);
            mIvChannel1Unbind.setImageResource(R.mipmap.icon_device_switch_offline);
            mIvChannel2Unbind.setImageResource(R.mipmap.icon_device_switch_offline);
            mIvChannel3Unbind.setImageResource(R.mipmap.icon_device_switch_offline);
            mIvChannel4Unbind.setImageResource(R.mipmap.icon_device_switch_offline);
            if ("4".equals(deviceDetailInfo.getChannelNums())) {
                mLayoutDeviceSingle.setVisibility(View.GONE);
                mLayoutDeviceDoor.setVisibility(View.GONE);
                mLayoutDeviceChannel.setVisibility(View.VISIBLE);
                mLayoutDeviceCurtain.setVisibility(View.GONE);
                mLayoutDeviceChannelUnbind.setVisibility(View.VISIBLE);
                mIvSwitchUnbind.setVisibility(View.GONE);
                mLayoutDeviceDoorUnbind.setVisibility(View.GONE);
                mLayoutDeviceCurtainUnbind.setVisibility(View.GONE);
                if (deviceDetailInfo.getSwitchesList() != null) {
                    for (DeviceDetailInfo.SwitchesListBean switchesListBean : deviceDetailInfo.getSwitchesList()) {
                        switch (switchesListBean.getOutlet()) {
                            case 0:
                                mTvChannel1.setText(switchesListBean.getChannelName());
                                mTvChannel1Unbind.setText(switchesListBean.getChannelName());
                                break;
                            case 1:
                                mTvChannel2.setText(switchesListBean.getChannelName());
                                mTvChannel2Unbind.setText(switchesListBean.getChannelName());
                                break;
                            case 2:
                                mTvChannel3.setText(switchesListBean.getChannelName());
                                mTvChannel3Unbind.setText(switchesListBean.getChannelName());
                                break;
                            case 3:
                                mTvChannel4.setText(switchesListBean.getChannelName());
                                mTvChannel4Unbind.setText(switchesListBean.getChannelName());
                                break;
                        }
                    }
                }
            } else if ("0".equals(deviceDetailInfo.getChannelNums())) {
                mLayoutDeviceSingle.setVisibility(View.GONE);
                mLayoutDeviceDoor.setVisibility(View.VISIBLE);
                mLayoutDeviceChannel.setVisibility(View.GONE);
                mLayoutDeviceCurtain.setVisibility(View.GONE);

                mIvLock.setImageResource(deviceDetailInfo.isChild() ? R.mipmap.icon_device_lock_press : R.mipmap.icon_device_lock_normal);
                mLayoutDeviceDoorUnbind.setVisibility(View.VISIBLE);
                mLayoutDeviceChannelUnbind.setVisibility(View.INVISIBLE);
                mIvSwitchUnbind.setVisibility(View.GONE);
                mLayoutDeviceCurtainUnbind.setVisibility(View.GONE);

                mIvLockUnbind.setImageResource(deviceDetailInfo.isChild() ? R.mipmap.icon_device_lock_press : R.mipmap.icon_device_lock_normal);
            } else if ("11".equals(deviceDetailInfo.getChannelNums())) {
                mLayoutDeviceSingle.setVisibility(View.GONE);
                mLayoutDeviceDoor.setVisibility(View.GONE);
                mLayoutDeviceChannel.setVisibility(View.GONE);
                mLayoutDeviceCurtain.setVisibility(View.VISIBLE);
                mLayoutDeviceChannelUnbind.setVisibility(View.INVISIBLE);
                mIvSwitchUnbind.setVisibility(View.GONE);
                mLayoutDeviceDoorUnbind.setVisibility(View.GONE);
                mLayoutDeviceCurtainUnbind.setVisibility(View.VISIBLE);

                mTvCurtainProgress.setText(deviceDetailInfo.getSetclose() + "%");
                mTvCurtainProgressUnbind.setText(deviceDetailInfo.getSetclose() + "%");
                mSeekBar.setProgress(deviceDetailInfo.getSetclose());
                mSeekBarUnbind.setProgress(deviceDetailInfo.getSetclose());

                if (deviceDetailInfo.getSetclose() == 0) {
                    mIvCurtainTop.setImageResource(R.mipmap.icon_device_curtain_top_open);
                    mIvCurtainTopUnbind.setImageResource(R.mipmap.icon_device_curtain_top_open);
                } else if (deviceDetailInfo.getSetclose() == 100) {
                    mIvCurtainTop.setImageResource(R.mipmap.icon_device_curtain_top_close);
                    mIvCurtainTopUnbind.setImageResource(R.mipmap.icon_device_curtain_top_close);
                } else {
                    mIvCurtainTop.setImageResource(R.mipmap.icon_device_curtain_top_half);
                    mIvCurtainTopUnbind.setImageResource(R.mipmap.icon_device_curtain_top_half);
                }
            } else {
                mLayoutDeviceSingle.setVisibility(View.VISIBLE);
                mLayoutDeviceDoor.setVisibility(View.GONE);
                mLayoutDeviceChannel.setVisibility(View.GONE);
                mLayoutDeviceCurtain.setVisibility(View.GONE);
                mLayoutDeviceChannelUnbind.setVisibility(View.INVISIBLE);
                mIvSwitchUnbind.setVisibility(View.VISIBLE);
                mLayoutDeviceDoorUnbind.setVisibility(View.GONE);
                mLayoutDeviceCurtainUnbind.setVisibility(View.GONE);
            }
        }

        // Timing badges. Every device type gets a timing entry on the plain panel; the door type
        // adds the lock entry and only the single switch adds the loop-timing entry. Counts above
        // 99 show 99+, so 150 shows 99+, 7 shows 7, and 0 hides the badge.
        if ("4".equals(deviceDetailInfo.getChannelNums())) {
            mLayoutDeviceTimeUnbind.setVisibility(View.VISIBLE);
            mLayoutDeviceTimeLoopUnbind.setVisibility(View.GONE);
            mLayoutLockUnbind.setVisibility(View.GONE);
            if (deviceDetailInfo.getTimingNum() > 0) {
                mTvUnreadTimeChannel.setVisibility(View.VISIBLE);
                mTvUnreadTimeUnbind.setVisibility(View.VISIBLE);
                if (deviceDetailInfo.getTimingNum() > 99) {
                    mTvUnreadTimeChannel.setText("99+");
                    mTvUnreadTimeUnbind.setText("99+");
                } else {
                    mTvUnreadTimeChannel.setText("" + deviceDetailInfo.getTimingNum());
                    mTvUnreadTimeUnbind.setText("" + deviceDetailInfo.getTimingNum());
                }
            } else {
                mTvUnreadTimeChannel.setVisibility(View.GONE);
                mTvUnreadTimeUnbind.setVisibility(View.GONE);
            }
            // For a shared device without timing permission the greyed icon replaces the normal
            // one and the badge is hidden even when the count is positive.
            if ("notHeld".equals(deviceDetailInfo.getShareType())) {
                if (!deviceDetailInfo.isTimingPermission()) {
                    mIvDeviceTimeChannel.setImageResource(R.mipmap.icon_device_time_unable);
                    mTvUnreadTimeChannel.setVisibility(View.GONE);
                    mIvDeviceTimeUnbind.setImageResource(R.mipmap.icon_device_time_unable);
                    mTvUnreadTimeUnbind.setVisibility(View.GONE);
                }
            }
        } else if ("0".equals(deviceDetailInfo.getChannelNums())) {
            mLayoutLockUnbind.setVisibility(View.VISIBLE);
            mLayoutDeviceTimeUnbind.setVisibility(View.VISIBLE);
            mLayoutDeviceTimeLoopUnbind.setVisibility(View.GONE);
            if (deviceDetailInfo.getTimingNum() > 0) {
                mTvUnreadTimeDoor.setVisibility(View.VISIBLE);
                mTvUnreadTimeUnbind.setVisibility(View.VISIBLE);
                if (deviceDetailInfo.getTimingNum() > 99) {
                    mTvUnreadTimeDoor.setText("99+");
                    mTvUnreadTimeUnbind.setText("99+");
                } else {
                    mTvUnreadTimeDoor.setText("" + deviceDetailInfo.getTimingNum());
                    mTvUnreadTimeUnbind.setText("" + deviceDetailInfo.getTimingNum());
                }
            } else {
                mTvUnreadTimeDoor.setVisibility(View.GONE);
                mTvUnreadTimeUnbind.setVisibility(View.GONE);
            }
            if ("notHeld".equals(deviceDetailInfo.getShareType())) {
                if (!deviceDetailInfo.isTimingPermission()) {
                    mIvDeviceTimeDoor.setImageResource(R.mipmap.icon_device_time_unable);
                    mTvUnreadTimeDoor.setVisibility(View.GONE);
                    mIvDeviceTimeUnbind.setImageResource(R.mipmap.icon_device_time_unable);
                    mTvUnreadTimeUnbind.setVisibility(View.GONE);
                }
            }
        } else if ("11".equals(deviceDetailInfo.getChannelNums())) {
            mLayoutDeviceTimeUnbind.setVisibility(View.VISIBLE);
            mLayoutDeviceTimeLoopUnbind.setVisibility(View.GONE);
            mLayoutLockUnbind.setVisibility(View.GONE);
            if (deviceDetailInfo.getTimingNum() > 0) {
                mTvUnreadTimeCurtain.setVisibility(View.VISIBLE);
                mTvUnreadTimeUnbind.setVisibility(View.VISIBLE);
                if (deviceDetailInfo.getTimingNum() > 99) {
                    mTvUnreadTimeCurtain.setText("99+");
                    mTvUnreadTimeUnbind.setText("99+");
                } else {
                    mTvUnreadTimeCurtain.setText("" + deviceDetailInfo.getTimingNum());
                    mTvUnreadTimeUnbind.setText("" + deviceDetailInfo.getTimingNum());
                }
            } else {
                mTvUnreadTimeCurtain.setVisibility(View.GONE);
                mTvUnreadTimeUnbind.setVisibility(View.GONE);
            }
            if ("notHeld".equals(deviceDetailInfo.getShareType())) {
                if (!deviceDetailInfo.isTimingPermission()) {
                    mIvDeviceTimeCurtain.setImageResource(R.mipmap.icon_device_time_unable);
                    mTvUnreadTimeCurtain.setVisibility(View.GONE);
                    mIvDeviceTimeUnbind.setImageResource(R.mipmap.icon_device_time_unable);
                    mTvUnreadTimeUnbind.setVisibility(View.GONE);
                }
            }
        } else {
            // Single switch devices show both timing and loop timing; each badge follows its own
            // count and its own permission.
            mLayoutDeviceTimeUnbind.setVisibility(View.VISIBLE);
            mLayoutDeviceTimeLoopUnbind.setVisibility(View.VISIBLE);
            mLayoutLockUnbind.setVisibility(View.GONE);
            if (deviceDetailInfo.getTimingNum() > 0) {
                mTvUnreadTimeSingle.setVisibility(View.VISIBLE);
                mTvUnreadTimeUnbind.setVisibility(View.VISIBLE);
                if (deviceDetailInfo.getTimingNum() > 99) {
                    mTvUnreadTimeSingle.setText("99+");
                    mTvUnreadTimeUnbind.setText("99+");
                } else {
                    mTvUnreadTimeSingle.setText("" + deviceDetailInfo.getTimingNum());
                    mTvUnreadTimeUnbind.setText("" + deviceDetailInfo.getTimingNum());
                }
            } else {
                mTvUnreadTimeSingle.setVisibility(View.GONE);
                mTvUnreadTimeUnbind.setVisibility(View.GONE);
            }
            if (deviceDetailInfo.getCycleTimingNum() > 0) {
                mTvUnreadTimeLoopSingle.setVisibility(View.VISIBLE);
                mTvUnreadTimeLoopUnbind.setVisibility(View.VISIBLE);
                if (deviceDetailInfo.getCycleTimingNum() > 99) {
                    mTvUnreadTimeLoopSingle.setText("99+");
                    mTvUnreadTimeLoopUnbind.setText("99+");
                } else {
                    mTvUnreadTimeLoopSingle.setText("" + deviceDetailInfo.getCycleTimingNum());
                    mTvUnreadTimeLoopUnbind.setText("" + deviceDetailInfo.getCycleTimingNum());
                }
            } else {
                mTvUnreadTimeLoopSingle.setVisibility(View.GONE);
                mTvUnreadTimeLoopUnbind.setVisibility(View.GONE);
            }
            if ("notHeld".equals(deviceDetailInfo.getShareType())) {
                if (!deviceDetailInfo.isTimingPermission()) {
                    mIvDeviceTimeSingle.setImageResource(R.mipmap.icon_device_time_unable);
                    mTvUnreadTimeSingle.setVisibility(View.GONE);
                    mIvDeviceTimeUnbind.setImageResource(R.mipmap.icon_device_time_unable);
                    mTvUnreadTimeUnbind.setVisibility(View.GONE);
                }
                if (!deviceDetailInfo.isDurationPermission()) {
                    mIvDeviceTimeLoopSingle.setImageResource(R.mipmap.icon_device_time_loop_unable);
                    mTvUnreadTimeLoopSingle.setVisibility(View.GONE);
                    mIvDeviceTimeLoopUnbind.setImageResource(R.mipmap.icon_device_time_loop_unable);
                    mTvUnreadTimeLoopUnbind.setVisibility(View.GONE);
                }
            }
        }

        // Reached on every non-null response, so the dialog from getAccessControlStart is closed
        // whichever layout was chosen.
        cancelLoadingDialog();
    }

    /**
     * A failed load only closes the dialog; the page keeps whatever the previous response drew.
     */
    @Override
    public void getAccessControlFail() {
        cancelLoadingDialog();
    }

    /**
     * Confirms a command sent through updateDeviceThingStatus. Only the action open is drawn as
     * on; every other action is drawn as off. On a four-channel device the channel string is
     * compared with each outlet number written as text, so channel 2 matches outlet 2; other
     * devices update the single switch.
     */
    @Override
    public void updateSuc(String deviceId, String action, String channel) {
        if (mDeviceDetailInfo != null) {
            if ("open".equals(action)) {
                if (!deviceId.equals(mDeviceDetailInfo.getDeviceId())) {
                    return;
                }
                if ("4".equals(mDeviceDetailInfo.getChannelNums())) {
                    if (mDeviceDetailInfo.getSwitchesList() != null) {
                        for (DeviceDetailInfo.SwitchesListBean switchesListBean : mDeviceDetailInfo.getSwitchesList()) {
                            if (channel.equals("" + switchesListBean.getOutlet())) {
                                switchesListBean.setSwitchStatus("on");
                                switch (switchesListBean.getOutlet()) {
                                    case 0:
                                        mIvChannel1.setImageResource(R.mipmap.icon_device_switch_on);
                                        mIvChannel1Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                        break;
                                    case 1:
                                        mIvChannel2.setImageResource(R.mipmap.icon_device_switch_on);
                                        mIvChannel2Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                        break;
                                    case 2:
                                        mIvChannel3.setImageResource(R.mipmap.icon_device_switch_on);
                                        mIvChannel3Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                        break;
                                    case 3:
                                        mIvChannel4.setImageResource(R.mipmap.icon_device_switch_on);
                                        mIvChannel4Unbind.setImageResource(R.mipmap.icon_device_switch_on);
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    mDeviceDetailInfo.setSwitchStatus("on");
                    mIvSwitch.setImageResource(R.mipmap.icon_device_switch_on);
                    mIvSwitchUnbind.setImageResource(R.mipmap.icon_device_switch_on);
                }
            } else {
                if (!deviceId.equals(mDeviceDetailInfo.getDeviceId())) {
                    return;
                }
                if ("4".equals(mDeviceDetailInfo.getChannelNums())) {
                    if (mDeviceDetailInfo.getSwitchesList() != null) {
                        for (DeviceDetailInfo.SwitchesListBean switchesListBean : mDeviceDetailInfo.getSwitchesList()) {
                            if (channel.equals("" + switchesListBean.getOutlet())) {
                                switchesListBean.setSwitchStatus("off");
                                switch (switchesListBean.getOutlet()) {
                                    case 0:
                                        mIvChannel1.setImageResource(R.mipmap.icon_device_switch_off);
                                        mIvChannel1Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                        break;
                                    case 1:
                                        mIvChannel2.setImageResource(R.mipmap.icon_device_switch_off);
                                        mIvChannel2Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                        break;
                                    case 2:
                                        mIvChannel3.setImageResource(R.mipmap.icon_device_switch_off);
                                        mIvChannel3Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                        break;
                                    case 3:
                                        mIvChannel4.setImageResource(R.mipmap.icon_device_switch_off);
                                        mIvChannel4Unbind.setImageResource(R.mipmap.icon_device_switch_off);
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    mDeviceDetailInfo.setSwitchStatus("off");
                    mIvSwitch.setImageResource(R.mipmap.icon_device_switch_off);
                    mIvSwitchUnbind.setImageResource(R.mipmap.icon_device_switch_off);
                }
            }
        }
    }

    /**
     * Applied only for a matching door device (channel value 0); isLock 1 means locked, any other
     * value unlocked, and both lock icons follow.
     */
    @Override
    public void childControlSuc(String deviceId, int isLock) {
        if (mDeviceDetailInfo != null && deviceId.equals(mDeviceDetailInfo.getDeviceId())) {
            if ("0".equals(mDeviceDetailInfo.getChannelNums())) {
                mDeviceDetailInfo.setChild(1 == isLock ? true : false);
                mIvLock.setImageResource(1 == isLock ? R.mipmap.icon_device_lock_press : R.mipmap.icon_device_lock_normal);
                mIvLockUnbind.setImageResource(1 == isLock ? R.mipmap.icon_device_lock_press : R.mipmap.icon_device_lock_normal);
            }
        }
    }

    /**
     * A failed lock command leaves this page.
     */
    @Override
    public void childControlFail(String deviceId) {
        popBackStack();
    }

    @Override
    public void unbindStart() {
        showLoadingDialog();
    }

    /**
     * After a successful unbind the screen returns to portrait before the page is popped, so the
     * previous page is not left in landscape.
     */
    @Override
    public void unbindSuc() {
        if (getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        showToast("解绑成功");
        cancelLoadingDialog();
        popBackStack();
    }

    @Override
    public void unbindFail() {
        cancelLoadingDialog();
    }

    /**
     * Sends one PTZ command on the device's current channel; stop true ends the movement. Without
     * a camera nothing is sent.
     */
    private void onControlPTZ1(int command, boolean stop) {
        if (mFunDevice != null) {
            FunSupport.getInstance().requestDevicePTZControl(mFunDevice, command, stop, mFunDevice.CurrChannel);
        }
    }

    /**
     * A still can be taken while the stream is paused, unlike recording, but not when nothing is
     * playing. The photo goes under the device id on a camera-only page and under the monitor id
     * otherwise. The preview message is delayed 200 ms, and an empty path means nothing was
     * captured, so no preview is shown.
     */
    private void tryToCapture() {
        if (!mFunVideoView.isPlaying()) {
            showToast(getString(R.string.media_capture_failure_need_playing));
            return;
        }

        String bmPath = mFunVideoView.captureImage(FunPath.getPhotoPath("998".equals(channelNum) ? deviceId : monitorDeviceId));
        if (!Utils.isEmpty(bmPath)) {
            Message message = new Message();
            message.what = MESSAGE_TOAST_SCREENSHOT_PREVIEW;
            message.obj = bmPath;
            mHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Shows the still for two seconds and adds it to the gallery only when the file exists; the
     * placeholder image covers a file Glide cannot load.
     */
    private void showScreenShotPreview(String bmPath) {
        if (getActivity() != null) {
            Glide.with(getActivity()).load(bmPath).apply(new RequestOptions().placeholder(R.mipmap.icon_photo_default).error(R.mipmap.icon_photo_default)).into(mIvCapture);
            mLayoutCapture.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutCapture.setVisibility(View.GONE);
                }
            }, 2000);

            File bm = new File(bmPath);
            if (bm.exists()) {
                FileUtils.galleryAddPic(getActivity(), bm);
                showToast(getString(R.string.media_shot_save_store));
            }
        }
    }

    /**
     * Toggles recording, using the video view's bRecord flag as the source of truth. Stopping ends
     * the clock, resets both icons and adds the file at videoPath to the gallery if it exists;
     * starting creates a new path, starts recording and starts the clock.
     */
    private void tryToRecord() {
        //没有视频流，或者视频暂停中
        if (!mFunVideoView.isPlaying() || mFunVideoView.isPaused()) {
            showToast(getString(R.string.media_record_failure_need_playing));
            return;
        }

        if (mFunVideoView.bRecord) {
            mFunVideoView.stopRecordVideo();
            mLayoutRecording.setVisibility(View.GONE);
            if (mDisposableRecord != null && !mDisposableRecord.isDisposed()) {
                mDisposableRecord.dispose();
                mDisposableRecord = null;
            }
            mIvRecord.setImageResource(R.mipmap.icon_record_normal);
            mIvRecordFull.setImageResource(R.mipmap.icon_record_normal_full);
            showToast(getString(R.string.media_record_save_store));

            File video = new File(videoPath);
            if (video.exists() && getActivity() != null) {
                FileUtils.galleryAddPic(getActivity(), video);
            }
        } else {
            videoPath = FunPath.getRecordPath("998".equals(channelNum) ? deviceId : monitorDeviceId);
            mFunVideoView.startRecordVideo(videoPath);
            mLayoutRecording.setVisibility(View.VISIBLE);
            mIvRecord.setImageResource(R.mipmap.icon_record_selector);
            mIvRecordFull.setImageResource(R.mipmap.icon_record_selector_full);
            startRecordTimer();
        }
    }

    /**
     * Counts whole seconds from the start of recording on a background timer and updates the label
     * on the main thread. Any earlier clock is disposed first, so only one counter writes the
     * label; AutoDispose ends the stream on destroy if nothing else did.
     */
    private void startRecordTimer() {
        if (mDisposableRecord != null && !mDisposableRecord.isDisposed()) {
            mDisposableRecord.dispose();
            mDisposableRecord = null;
        }
        int delayTime = 0;
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return delayTime + aLong;
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(DeviceDetailCameraFragment.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableRecord = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // Splits the second count into hours, minutes and seconds: 3725 gives 1, 2
                        // and 5, shown as 01:02:05.
                        int h = (int) (value / 3600);
                        int m = (int) (value % 3600 / 60);
                        int s = (int) (value % 60);
                        mTvRecordTime.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The dialog's two buttons call the same switch methods as the full-screen radio group, so
     * both pickers stay in step.
     */
    private void showSelectStreamDialog() {
        BottomSelectStreamDialog selectStreamDialog = new BottomSelectStreamDialog(getActivity());
        selectStreamDialog.setData(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                switchMediaStreamToMain();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                switchMediaStreamToSecondary();
            }
        });
        selectStreamDialog.show();
    }

    /**
     * Acts only when leaving the secondary stream. It sets the stream type first, then updates the
     * radio group and both labels, then stops talk and media and plays again so the new type is
     * used. The radio group's listener fires again, but by then the type is main and the call
     * returns.
     */
    private void switchMediaStreamToMain() {
        if (mFunVideoView != null) {
            if (FunStreamType.STREAM_SECONDARY == mFunVideoView.getStreamType()) {
                mFunVideoView.setStreamType(FunStreamType.STREAM_MAIN);
                mRadioGroupStream.check(R.id.rb_stream_main);
                mTvStream.setText(R.string.media_stream_main);
                mTvStreamFull.setText(R.string.media_stream_main);
                destroyTalk();
                stopMedia();
                playRealMedia();
            }
        }
    }

    /**
     * Mirror of switchMediaStreamToMain for the secondary stream; a second call while already
     * secondary does nothing.
     */
    private void switchMediaStreamToSecondary() {
        if (mFunVideoView != null) {
            if (FunStreamType.STREAM_MAIN == mFunVideoView.getStreamType()) {
                mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
                mRadioGroupStream.check(R.id.rb_stream_secondary);
                mTvStream.setText(R.string.media_stream_secondary);
                mTvStreamFull.setText(R.string.media_stream_secondary);
                destroyTalk();
                stopMedia();
                playRealMedia();
            }
        }
    }

    /**
     * Reads the orientation from the current resources and picks the landscape or portrait layout;
     * other orientation values change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //适配屏幕旋转
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏的操作代码
            showAsLandscape();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏的操作代码
            showAsPortrait();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Full screen: the video window fills the height and the function panel, joystick and device
     * panel are hidden. The full-screen buttons appear, the light button only once a light config
     * has been read.
     */
    private void showAsLandscape() {
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mLayoutFunction.setVisibility(View.GONE);
            mRockerView.setVisibility(View.GONE);
            mLayoutDevice.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLayoutVideoWnd.getLayoutParams();
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            mLayoutVideoWnd.setLayoutParams(layoutParams);

            mIvVoiceFull.setVisibility(View.VISIBLE);
            mIvRecordFull.setVisibility(View.VISIBLE);
            mIvShotFull.setVisibility(View.VISIBLE);
            mIvLightFull.setVisibility(isBulb ? View.VISIBLE : View.GONE);

            mTvStreamFull.setVisibility(View.VISIBLE);

            showSystemUi(false);
        }
    }

    /**
     * Portrait: the video window goes back to 270 dp and the function panel returns. On a
     * camera-only page the joystick is hidden when a light exists; on a paired page the device
     * panel is shown instead of the joystick.
     */
    private void showAsPortrait() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mIvVoiceFull.setVisibility(View.GONE);
            mIvRecordFull.setVisibility(View.GONE);
            mIvShotFull.setVisibility(View.GONE);
            mIvLightFull.setVisibility(View.GONE);

            mTvStreamFull.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLayoutVideoWnd.getLayoutParams();
            layoutParams.height = QMUIDisplayHelper.dp2px(getActivity(), 270);
            mLayoutVideoWnd.setLayoutParams(layoutParams);

            mLayoutFunction.setVisibility(View.VISIBLE);
            mIvLight.setVisibility(isBulb ? View.VISIBLE : View.GONE);
            mLine4.setVisibility(isBulb ? View.VISIBLE : View.GONE);

            if ("998".equals(channelNum)) {
                mRockerView.setVisibility(isBulb ? View.GONE : View.VISIBLE);
                mLayoutDevice.setVisibility(View.GONE);
            } else {
                mRockerView.setVisibility(View.GONE);
                mLayoutDevice.setVisibility(View.VISIBLE);
            }

            showSystemUi(false);
        }
    }

    /**
     * If landscape was requested, the request is cleared to unspecified so the sensor and the
     * device decide; any other request locks landscape.
     */
    private void switchOrientation() {
        if (getActivity() != null) {
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 登录设备
     */
    private void loginDevice() {
        FunSupport.getInstance().requestDeviceLogin(mFunDevice);
    }

    /**
     * Hands the device serial and current channel to the video view when a camera exists. It
     * always mutes playback and resets the sound icon, and labels the stream from the view's
     * current type.
     */
    private void playRealMedia() {
        if (mFunDevice != null) {
            mFunVideoView.setRealDevice(mFunDevice.getDevSn(), mFunDevice.CurrChannel);
        }
        mFunVideoView.setMediaSound(0);
        mIvSound.setImageResource(R.mipmap.icon_sound_close);

        if (FunStreamType.STREAM_SECONDARY == mFunVideoView.getStreamType()) {
            mTvStream.setText(R.string.media_stream_secondary);
        } else {
            mTvStream.setText(R.string.media_stream_main);
        }
    }

    /**
     * Error codes -210009 and -210008 retry on the secondary stream and check that radio button,
     * so playback falls back instead of failing; the radio group listener then does nothing
     * because the type already matches. Every other error shows the error overlay and greys out
     * the media buttons.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutOfflineCamera.setVisibility(View.GONE);

        if (-210009 == extra || -210008 == extra) {
            if (mFunVideoView != null) {
                mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
                mRadioGroupStream.check(R.id.rb_stream_secondary);
                playRealMedia();
            }
        } else {
            mLayoutError.setVisibility(View.VISIBLE);
            changeButtonState(false, R.mipmap.icon_voice_unable, R.mipmap.icon_record_unable,
                    R.drawable.icon_shot_unable, R.drawable.bg_b9bcc4_stroke_r5,
                    R.color.text_color_b9bcc4);
        }
        return true;
    }

    /**
     * Buffering start shows loading; buffering end clears every overlay and turns the media
     * buttons back on, so those buttons stay disabled after an error until a stream actually
     * plays.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mLayoutLoading.setVisibility(View.VISIBLE);
            mLayoutError.setVisibility(View.GONE);
            mLayoutOfflineCamera.setVisibility(View.GONE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mLayoutLoading.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.GONE);
            mLayoutOfflineCamera.setVisibility(View.GONE);
            changeButtonState(true, R.mipmap.icon_voice_normal,
                    R.mipmap.icon_record_normal, R.drawable.btn_shot_selector,
                    R.drawable.bg_303133_stroke_r5,
                    R.color.text_color_normal);
        }
        return true;
    }

    /**
     * Replies for other devices are ignored by comparing ids. Playback starts through
     * playRealMedia, and the device is then added to FunSupport.
     */
    @Override
    public void onDeviceLoginSuccess(final FunDevice funDevice) {
        if (mFunDevice != null && funDevice != null) {
            if (mFunDevice.getId() == funDevice.getId()) {
                playRealMedia();
                FunSupport.getInstance().requestDeviceAdd(mFunDevice);
            }
        }
    }

    /**
     * Error code -11307 shows the offline-camera overlay; any other code shows the generic error
     * overlay with its retry button. Either way the media buttons are greyed out.
     */
    @Override
    public void onDeviceLoginFailed(FunDevice device, Integer result) {
        if (result == -11307) {
            mLayoutLoading.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.GONE);
            mLayoutOfflineCamera.setVisibility(View.VISIBLE);
        } else {
            mLayoutLoading.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.VISIBLE);
            mLayoutOfflineCamera.setVisibility(View.GONE);
        }

        changeButtonState(false, R.mipmap.icon_voice_unable, R.mipmap.icon_record_unable,
                R.drawable.icon_shot_unable, R.drawable.bg_b9bcc4_stroke_r5,
                R.color.text_color_b9bcc4);
    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funInputDevice, String msgContent) {

    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String s, Integer result) {

    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {

    }

    @Override
    public void onDeviceChangeInfoFailed(FunDevice funInputDevice, Integer msgContent) {

    }

    @Override
    public void onDeviceGetConfigSuccess(FunDevice funInputDevice, String config, int nSeq) {

    }

    /**
     * Error code -11406 marks the Uart.PTZPreset config invalid on the device; every other error
     * is ignored.
     */
    @Override
    public void onDeviceGetConfigFailed(FunDevice funInputDevice, Integer error) {
        if (-11406 == error) {
            funInputDevice.invalidConfig("Uart.PTZPreset");
        }
    }

    @Override
    public void onDeviceSetConfigSuccess(FunDevice funInputDevice, String config) {

    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funInputDevice, String config, Integer error) {

    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funInputDevice) {

    }

    @Override
    public void onDeviceFileListChanged(FunDevice funInputDevice) {

    }

    @Override
    public void onDeviceFileListChanged(FunDevice funInputDevice, H264_DVR_FILE_DATA[] h264FileData) {

    }

    //-----------------------------------VideoView 显示控制/START-------------------------------------
    @Override
    public void onControl(int direction, boolean continuous) {
        // Every arrow is hidden first, so at most one shows. The direction codes 0 to 3 are the
        // same up, down, left and right used by the joystick; a continuous movement shows no
        // arrow.
        mIvCameraArrowUp.setVisibility(View.GONE);
        mIvCameraArrowDown.setVisibility(View.GONE);
        mIvCameraArrowLeft.setVisibility(View.GONE);
        mIvCameraArrowRight.setVisibility(View.GONE);
        switch (direction) {
            case 0:
                mIvCameraArrowUp.setVisibility(continuous ? View.GONE : View.VISIBLE);
                break;
            case 1:
                mIvCameraArrowDown.setVisibility(continuous ? View.GONE : View.VISIBLE);
                break;
            case 2:
                mIvCameraArrowLeft.setVisibility(continuous ? View.GONE : View.VISIBLE);
                break;
            case 3:
                mIvCameraArrowRight.setVisibility(continuous ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * 点击视频区域时切换码流选择或控制栏的显示
     */
    private class OnVideoViewTouchListener implements View.OnTouchListener {

        /**
         * On finger lift only: if the stream picker is open it closes, otherwise the control bar
         * toggles. Returning false leaves the event unconsumed, so the video view still handles
         * its own gestures.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                if (mLayoutStreamSelect.getVisibility() == View.VISIBLE) {
                    hideLayoutStreamSelect();
                } else {
                    if (mTopBar.getVisibility() == View.VISIBLE) {
                        hideVideoControlBar();
                    } else {
                        showVideoControlBar();
                    }
                }
            }
            return false;
        }
    }

    /**
     * The full-screen buttons appear only in landscape. Any pending auto-hide is removed before a
     * new one is queued, so each show restarts a full six-second countdown.
     */
    private void showVideoControlBar() {
        mIvTop.setVisibility(View.VISIBLE);
        mIvBottom.setVisibility(View.VISIBLE);
        mTopBar.setVisibility(View.VISIBLE);
        mIvSound.setVisibility(View.VISIBLE);
        mIvFullScreen.setVisibility(View.VISIBLE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIvVoiceFull.setVisibility(View.VISIBLE);
            mIvRecordFull.setVisibility(View.VISIBLE);
            mIvShotFull.setVisibility(View.VISIBLE);
            mIvLightFull.setVisibility(isBulb ? View.VISIBLE : View.GONE);
            mTvStreamFull.setVisibility(View.VISIBLE);
        } else {
            mIvVoiceFull.setVisibility(View.GONE);
            mIvRecordFull.setVisibility(View.GONE);
            mIvShotFull.setVisibility(View.GONE);
            mIvLightFull.setVisibility(View.GONE);
            mTvStreamFull.setVisibility(View.GONE);
        }
        mHandler.removeMessages(MESSAGE_AUTO_HIDE_CONTROL_BAR);
        mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_HIDE_CONTROL_BAR, 6000L);
    }

    /**
     * Hides the bar in any orientation and cancels the pending auto-hide, so a manual hide is not
     * followed by a stray timer message.
     */
    private void hideVideoControlBar() {
        mIvTop.setVisibility(View.GONE);
        mIvBottom.setVisibility(View.GONE);
        mTopBar.setVisibility(View.GONE);
        mIvSound.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.GONE);

        mIvVoiceFull.setVisibility(View.GONE);
        mIvRecordFull.setVisibility(View.GONE);
        mIvShotFull.setVisibility(View.GONE);
        mIvLightFull.setVisibility(View.GONE);
        mTvStreamFull.setVisibility(View.GONE);

        mHandler.removeMessages(MESSAGE_AUTO_HIDE_CONTROL_BAR);
    }

    /**
     * Slides the panel in from 120 dp to the right over 300 ms; the visibility check keeps a
     * second call from replaying the animation.
     */
    private void showLayoutStreamSelect() {
        if (getActivity() != null && mLayoutStreamSelect.getVisibility() != View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(QMUIDisplayHelper.dp2px(getActivity(), 120) , 0, 0, 0);
            animation.setDuration(300);
            mLayoutStreamSelect.startAnimation(animation);
            mLayoutStreamSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse slide to 120 dp right; nothing runs when the panel is already gone.
     */
    private void hideLayoutStreamSelect() {
        if (getActivity() != null && mLayoutStreamSelect.getVisibility() != View.GONE) {
            TranslateAnimation animation = new TranslateAnimation(0, QMUIDisplayHelper.dp2px(getActivity(), 120), 0, 0);
            animation.setDuration(300);
            mLayoutStreamSelect.startAnimation(animation);
            mLayoutStreamSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Enables or disables every media button on both layouts and sets the portrait icons and
     * stream style from the arguments. The full-screen icons are always reset to their normal
     * images, whichever state is passed.
     */
    private void changeButtonState(boolean enable, int voice, int record, int shot,
                                   int streamBg, int streamColor) {
        mIvVoice.setEnabled(enable);
        mIvRecord.setEnabled(enable);
        mIvShot.setEnabled(enable);
        mIvLight.setEnabled(enable);
        mTvStream.setEnabled(enable);

        mIvVoiceFull.setEnabled(enable);
        mIvRecordFull.setEnabled(enable);
        mIvShotFull.setEnabled(enable);
        mIvLightFull.setEnabled(enable);
        mTvStreamFull.setEnabled(enable);

        mIvVoice.setImageResource(voice);
        mIvRecord.setImageResource(record);
        mIvShot.setImageResource(shot);

        mTvStream.setBackgroundResource(streamBg);
        mTvStream.setTextColor(getResources().getColor(streamColor));

        // These resets also turn off the pressed voice and record icons in full screen, even while
        // talk or recording is still running.
        mIvVoiceFull.setImageResource(R.mipmap.icon_voice_normal_full);
        mIvRecordFull.setImageResource(R.mipmap.icon_record_normal_full);
        mIvShotFull.setImageResource(R.drawable.icon_shot_normal_full);
    }
    //-----------------------------------VideoView 显示控制/END---------------------------------------

    //-----------------------------------双向对讲方法/START---------------------------------------
    private void startTalkByDoubleDirection() {
        // Does nothing until a details response has created the talk manager, which only happens
        // for camera pages.
        if (mTalkManager != null && mFunVideoView != null) {
            mTalkManager.startTalkByDoubleDirection(false, 0);
        }
    }

    /**
     * Called only from the voice toggle; stream switches and lifecycle stops go through
     * destroyTalk instead.
     */
    private void stopTalkByDoubleDirection() {
        if (mTalkManager != null && mFunVideoView != null) {
            mTalkManager.stopTalkByDoubleDirection();
        }
    }
    //-----------------------------------双向对讲方法/END---------------------------------------

    private void stopMedia() {
        if (mFunVideoView != null) {
            // Recording is ended along with playback, and the recording banner is hidden. A
            // recording that was running also stops its timer, resets its icons and goes to the
            // gallery, as a tap on the record button does.
            boolean wasRecording = mFunVideoView.bRecord;
            mFunVideoView.stopRecordVideo();
            mFunVideoView.stopPlayback();
            if (wasRecording) {
                if (mDisposableRecord != null && !mDisposableRecord.isDisposed()) {
                    mDisposableRecord.dispose();
                    mDisposableRecord = null;
                }
                mIvRecord.setImageResource(R.mipmap.icon_record_normal);
                mIvRecordFull.setImageResource(R.mipmap.icon_record_normal_full);
                File video = new File(videoPath);
                if (video.exists() && getActivity() != null) {
                    FileUtils.galleryAddPic(getActivity(), video);
                }
            }
        }
        // The banner is hidden even when there is no video view.
        mLayoutRecording.setVisibility(View.GONE);
    }

    /**
     * Stops the talk thread and sends the stop command to the camera, then clears the talk flag;
     * used on pause, on destroy and before every stream switch.
     */
    private void destroyTalk() {
        if (mTalkManager != null) {
            mTalkManager.stopTalkThread();
            mTalkManager.sendStopTalkCommand();
        }
        mIsDoubleTalkPress = false;
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    /**
     * show true clears the full-screen bit from the window attributes and removes the no-limits
     * layout flag; show false sets both, so the video can draw under the system bars.
     */
    private void showSystemUi(boolean show) {
        if (getActivity() != null) {
            if (show) {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attributes);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    // 更新视图
    private void refreshView() {
        // Draws the light button from whichever light config answered last. Finding the config
        // marks the page as having a light, shows the button and separator and hides the joystick;
        // the lit icon is used for fish-eye mode 2 or white-light KeepOpen.
        if (!supportBulb) {
            // 设备不支持 LED 灯
            return;
        }

        // 普通射灯类判断
        if (DeviceBulbType == CameraBulbType.NORMAL_FISH_EYE_BULB) {
            // If the reply was not cached, for example because parsing failed, the button is left
            // as it was.
            CameraFishEye cameraFishEye = (CameraFishEye) mFunDevice.getConfig("Camera.FishEye");
            if (cameraFishEye != null) {
                isBulb = true;
                mIvLight.setVisibility(View.VISIBLE);
                mLine4.setVisibility(View.VISIBLE);
                mRockerView.setVisibility(View.GONE);
                if (cameraFishEye.WorkMode == 2) {
                    mIvLight.setImageResource(R.mipmap.icon_device_camera_light_selector);
                    mIvLightFull.setImageResource(R.mipmap.icon_device_camera_light_selector_full);
                } else {
                    mIvLight.setImageResource(R.mipmap.icon_device_camera_light_normal);
                    mIvLightFull.setImageResource(R.mipmap.icon_device_camera_light_normal_full);
                }
            }
        }

        // 智能射灯类判断
        if (DeviceBulbType == CameraBulbType.SMART_FISH_EYE_BULB) {
            CameraWhiteLight cameraWhiteLight = (CameraWhiteLight) mFunDevice.getConfig("Camera.WhiteLight");
            if (cameraWhiteLight != null) {
                isBulb = true;
                mIvLight.setVisibility(View.VISIBLE);
                mLine4.setVisibility(View.VISIBLE);
                mRockerView.setVisibility(View.GONE);
                if ("KeepOpen".equals(cameraWhiteLight.WorkMode)) {
                    mIvLight.setImageResource(R.mipmap.icon_device_camera_light_selector);
                    mIvLightFull.setImageResource(R.mipmap.icon_device_camera_light_selector_full);
                } else {
                    mIvLight.setImageResource(R.mipmap.icon_device_camera_light_normal);
                    mIvLightFull.setImageResource(R.mipmap.icon_device_camera_light_normal_full);
                }
            }
        }
    }

    // 将字符串转为灯类配置
    private int getIntFromString(String value) {
        switch (value) {
            case "Auto":
                return 0;
            case "Timming":
                return 1;
            case "KeepOpen":
                return 2;
            case "Close":
                return 3;
            case "Intelligent":
                return 4;
            default:
                return 0;
        }
    }

    // SDK: 获取 config JSON 字符串，发送给设备
    private void sendConfigJson() {
        CameraFishEye cameraFishEye = (CameraFishEye) mFunDevice.getConfig("Camera.FishEye");
        CameraWhiteLight cameraWhiteLight = (CameraWhiteLight) mFunDevice.getConfig("Camera.WhiteLight");
        if (cameraFishEye != null) {
            // Writes every cached light config, not only the one just changed. The device id is
            // passed as the last argument, and OnFunSDKResult looks replies up by ex.seq as a
            // device id.
            FunSDK.DevSetConfigByJson(mFunHandler, mFunDevice.getDevSn(), "Camera.FishEye", cameraFishEye.getSendMsg(), -1, 10000, mFunDevice.getId());
        }
        if (cameraWhiteLight != null) {
            FunSDK.DevSetConfigByJson(mFunHandler, mFunDevice.getDevSn(), "Camera.WhiteLight", cameraWhiteLight.getSendMsg(), -1, 10000, mFunDevice.getId());
        }
    }

    // SDK: 获取配置
    private void getConfigData(String config) {
        // Requests one named config; replies are handled in OnFunSDKResult under the same name.
        FunSDK.DevGetConfigByJson(mFunHandler, mFunDevice.getDevSn(), config, 4 * 1024, -1, 10000, mFunDevice.getId());
    }

    // SDK: 获取是否支持鱼眼射灯，是的话添加射灯
    private void getConfigDataByCmd() {
        // The reply comes back under the name FishEyePlatform, and OnFunSDKResult then asks for
        // Camera.FishEye when the light is supported.
        FunSDK.DevCmdGeneral(mFunHandler, mFunDevice.getDevSn(), 1360, "FishEyePlatform", 1024, 10000, null, -1, mFunDevice.getId());
    }

    // SDK: 获取是否支持白光灯
    private boolean getSupportOfWhiteLight(SystemFunction myFunction) {
        // Returns the support flag of the first SupportCameraWhiteLight entry under OtherFunction;
        // when no such entry exists the answer is false.
        for (SystemFunction.FunctionAttr item : myFunction.getFunctionAttrs()) {
            if (item.name.equals("OtherFunction")) {
                for (SystemFunction.FunctionItem item1 : item.funcs) {
                    if (item1.attrName.equals("SupportCameraWhiteLight")) {
                        return item1.isSupport;
                    }
                }
            }
        }
        return false;
    }

    // SDK: 返回消息到达这里
    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // 获取结果失败的话，不处理
        if (msg.arg1 <= 0) {
            // A non-positive arg1 means the request failed, and the reply is dropped without
            // touching any cached config.
            return 0;
        }

        // Only message codes 5128 and 5131 are handled. The reply's seq is turned back into a
        // device, its JSON is parsed into a config and cached on mFunDevice, and the config name
        // then drives the chain: FishEyePlatform or SystemFunction can request a light config, and
        // a light config reply redraws the button. Every path returns 0.
        switch (msg.what) {
            case 5128:
            case 5131: {
                FunDevice funDevice = FunSupport.getInstance().findDeviceById(ex.seq);
                // Replies for any other device are dropped so they cannot overwrite this camera's
                // configs.
                if (funDevice.getId() != mFunDevice.getId()) {
                    return 0;
                }

                // 防止配置数据异常
                if (ex.pData != null) {
                    String szJson = G.ToString(ex.pData);
                    if (szJson == null) {
                        return 0;
                    }
                    try {
                        // 解析配置
                        BaseConfig baseConfig = funDevice.checkConfig(ex.str);
                        // checkConfig supplies the config object for the reply's name; a parse
                        // failure returns before the name switch, so the chain stops there.
                        if (!baseConfig.onParse(szJson)) {
                            return 0;
                        }
                        // Cached on mFunDevice, so later getConfig calls in refreshView,
                        // sendConfigJson and the light button all see the parsed values.
                        mFunDevice.setConfig(baseConfig);
                    } catch (Exception osw) {
                        osw.printStackTrace();
                    }
                }

                // Runs even when the reply carried no data, in which case each case works from
                // whatever config was cached before.
                switch (ex.str) {
                    case "SystemFunction": {
                        // 这个配置是用于判断该设备是否支持当前灯类
                        SystemFunction myFunction = (SystemFunction) mFunDevice.getConfig("SystemFunction");
                        if (myFunction != null) {
                            // This can set supportBulb back to false even after a FishEyePlatform
                            // reply set it true.
                            supportBulb = getSupportOfWhiteLight(myFunction);
                        }
                        if (supportBulb) {
                            getConfigData("Camera.WhiteLight");
                        }
                    }
                    break;
                    case "FishEyePlatform": {
                        FishEyePlatform fishEyePlatform = (FishEyePlatform) mFunDevice.getConfig("FishEyePlatform");
                        if (fishEyePlatform != null) {
                            // LedAbility 1 turns light support on; any other value leaves the
                            // earlier answer as it was.
                            if (fishEyePlatform.LedAbility == 1) {
                                supportBulb = true;
                            }
                        }
                        if (supportBulb) {
                            getConfigData("Camera.FishEye");
                        }
                    }
                    break;
                    case "Camera.FishEye":
                        // Recording the type before refreshView makes it read the fish-eye config;
                        // a later white-light reply switches the type again.
                        DeviceBulbType = CameraBulbType.NORMAL_FISH_EYE_BULB;
                        refreshView();
                        break;
                    case "Camera.WhiteLight":
                        DeviceBulbType = CameraBulbType.SMART_FISH_EYE_BULB;
                        refreshView();
                        break;
                }
            }
            break;
        }
        // Every handled or ignored message returns 0.
        return 0;
    }
}
