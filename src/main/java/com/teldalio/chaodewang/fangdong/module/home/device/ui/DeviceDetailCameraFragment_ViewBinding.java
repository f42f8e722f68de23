/*
 * Wires a camera-and-device detail fragment to its inflated layout by looking up each widget by
 * resource id, storing it in the fragment's fields and attaching click handlers. The constructor
 * does all lookups and listener setup in one pass; if any id is absent or its view has the wrong
 * class, the lookup throws and binding stops there. Every clickable view forwards to the single
 * target.onViewClicked method, so the fragment must branch on the clicked view's id. Separate
 * clickable* fields keep each listened view reachable after construction so unbind can detach
 * listeners and null the fragment's fields. unbind succeeds only once per instance.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kongqw.rockerlibrary.view.RockerView;
import com.lib.funsdk.support.widget.FunVideoView;
import com.teldalio.chaodewang.fangdong.R;

/**
 * Implements Unbinder so the fragment can hold this object and release all bound views and
 * listeners through one unbind call.
 */
public class DeviceDetailCameraFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; a null value here is the signal that unbind has
   * already happened.
   */
  private DeviceDetailCameraFragment target;

  /**
   * Each clickable* field keeps a reference to a view that has a click listener, whether or not
   * the fragment also stores that view. unbind uses these references to remove the listeners.
   */
  private View clickableIvUnbindCamera;

  private View clickableIvSound;

  private View clickableIvFullScreen;

  private View clickableIvVoice;

  private View clickableIvRecord;

  private View clickableIvShot;

  private View clickableIvLight;

  private View clickableTvStream;

  private View clickableIvVoiceFull;

  private View clickableIvRecordFull;

  private View clickableIvShotFull;

  private View clickableIvLightFull;

  private View clickableTvStreamFull;

  private View clickableLayoutStreamSelect;

  private View clickableIvDeviceSwitch;

  private View clickableIvOpen;

  private View clickableIvPause;

  private View clickableIvClose;

  private View clickableIvChannel1;

  private View clickableIvChannel2;

  private View clickableIvChannel3;

  private View clickableIvChannel4;

  private View clickableIvDeviceCurtainPause;

  private View clickableIvDeviceCurtainOpen;

  private View clickableIvDeviceCurtainClose;

  private View clickableLayoutOfflineDevice;

  private View clickableIvDeviceSwitch2;

  private View clickableIvOpen2;

  private View clickableIvPause2;

  private View clickableIvClose2;

  /**
   * Holds the lock layout in the id-suffixed-2 set; unlike its counterpart layout_lock, this view
   * is also stored in a fragment field (mLayoutLockUnbind).
   */
  private View clickableLayoutLock2;

  private View clickableIvChannel12;

  private View clickableIvChannel22;

  private View clickableIvChannel32;

  private View clickableIvChannel42;

  private View clickableIvDeviceCurtainPause2;

  private View clickableIvDeviceCurtainOpen2;

  private View clickableIvDeviceCurtainClose2;

  private View clickableLayoutDeviceTime2;

  private View clickableLayoutDeviceTimeLoop2;

  private View clickableLayoutOfflineDeviceUnbind;

  /**
   * Back, retry, settings, bind-camera, lock and device-time layouts below are bound only for
   * clicks. The fragment has no field for them, so this class holds their only reference from the
   * binding.
   */
  private View clickableIvBack;

  private View clickableIvBack2;

  private View clickableBtnRetry;

  private View clickableIvSetting;

  private View clickableIvSetting2;

  private View clickableIvBindCamera;

  private View clickableLayoutLock;

  private View clickableLayoutDeviceTimeSingle;

  private View clickableLayoutDeviceTimeDoor;

  private View clickableLayoutDeviceTimeChannel;

  private View clickableLayoutDeviceTimeCurtain;

  private View clickableLayoutDeviceTimeLoopSingle;

  /**
   * Runs every lookup against source, so source must be the root that contains all the listed ids.
   * A missing view anywhere leaves the fragment partly bound, with earlier fields set and later
   * ones still at their prior values.
   */
  public DeviceDetailCameraFragment_ViewBinding(final DeviceDetailCameraFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it first holds the raw found view, and is then both cast
    // into the fragment field and stored in the matching clickable* field.
    View view;
    // findRequiredViewAsType finds the view and casts it in one step. The quoted description ends
    // up in the exception message when the id is missing or the view is not a ConstraintLayout.
    target.mLayoutCamera = Utils.findRequiredViewAsType(source, R.id.layout_camera, "field 'mLayoutCamera'", ConstraintLayout.class);
    // The field name does not follow the id here: R.id.layoutPlayWnd fills mLayoutVideoWnd.
    // Searching by field name alone will not find the layout id.
    target.mLayoutVideoWnd = Utils.findRequiredViewAsType(source, R.id.layoutPlayWnd, "field 'mLayoutVideoWnd'", ConstraintLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Title views come in pairs: tv_title fills mTvTitle and tv_title2 fills mTvTitleUnbind. The
    // same pattern of a plain id and an id ending in 2 runs through the whole file.
    target.mTvTitleUnbind = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitleUnbind'", TextView.class);
    // The video surface comes from the funsdk support widget library. If the layout declares a
    // different class for this id, the cast fails at bind time rather than at first use.
    target.mFunVideoView = Utils.findRequiredViewAsType(source, R.id.funVideoView, "field 'mFunVideoView'", FunVideoView.class);
    target.mTvInternetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_internetSpeed, "field 'mTvInternetSpeed'", TextView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mIvBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'mIvBottom'", ImageView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", ConstraintLayout.class);
    // For clickable views the lookup is split into two steps. The description names both the field
    // and the handler method, so a missing view is reported against both.
    view = Utils.findRequiredView(source, R.id.iv_unbind_camera, "field 'mIvUnbindCamera' and method 'onViewClicked'");
    // castView checks that the found view is an ImageButton. Changing the layout element to a
    // plain ImageView would make this line throw even though other ImageView fields would accept
    // it.
    target.mIvUnbindCamera = Utils.castView(view, R.id.iv_unbind_camera, "field 'mIvUnbindCamera'", ImageButton.class);
    // Stored so unbind can call setOnClickListener(null) on this exact view later, independent of
    // whether the fragment field was reassigned in the meantime.
    clickableIvUnbindCamera = view;
    // DebouncingOnClickListener wraps doClick so a rapid second tap is dropped instead of
    // delivered twice. This matters for toggles such as sound, record or door open, where a double
    // delivery would undo the first action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the actual clicked view, so onViewClicked must tell sources apart by id. For
        // example, a tap on iv_sound arrives with a view whose getId() equals R.id.iv_sound.
        target.onViewClicked(clicked);
      }
    });
    // The sound, full-screen, voice, record, shot and light controls that follow all use the same
    // three-step pattern: find, cast into the fragment field, then keep and listen.
    view = Utils.findRequiredView(source, R.id.iv_sound, "field 'mIvSound' and method 'onViewClicked'");
    target.mIvSound = Utils.castView(view, R.id.iv_sound, "field 'mIvSound'", ImageView.class);
    clickableIvSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The id uses mixed case (iv_fullScreen) while most other ids in this layout are lower snake
    // case. The R.id reference must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.iv_fullScreen, "field 'mIvFullScreen' and method 'onViewClicked'");
    target.mIvFullScreen = Utils.castView(view, R.id.iv_fullScreen, "field 'mIvFullScreen'", ImageView.class);
    clickableIvFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice' and method 'onViewClicked'");
    target.mIvVoice = Utils.castView(view, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    clickableIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onViewClicked'");
    target.mIvRecord = Utils.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    clickableIvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shot, "field 'mIvShot' and method 'onViewClicked'");
    target.mIvShot = Utils.castView(view, R.id.iv_shot, "field 'mIvShot'", ImageView.class);
    clickableIvShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'mIvLight' and method 'onViewClicked'");
    target.mIvLight = Utils.castView(view, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    clickableIvLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound with findRequiredView and no class check, so mLine4 is declared as a plain View. Any
    // widget type at line4 will satisfy it.
    target.mLine4 = Utils.findRequiredView(source, R.id.line4, "field 'mLine4'");
    // A TextView rather than an image acts as a button here. Its taps go through the same
    // onViewClicked entry point as the image controls.
    view = Utils.findRequiredView(source, R.id.tv_stream, "field 'mTvStream' and method 'onViewClicked'");
    target.mTvStream = Utils.castView(view, R.id.tv_stream, "field 'mTvStream'", TextView.class);
    clickableTvStream = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Full-screen versions of the voice, record, shot, light and stream controls are distinct
    // views with their own ids and listeners. onViewClicked receives different ids for, say,
    // iv_record and iv_record_full, and must handle both.
    view = Utils.findRequiredView(source, R.id.iv_voice_full, "field 'mIvVoiceFull' and method 'onViewClicked'");
    target.mIvVoiceFull = Utils.castView(view, R.id.iv_voice_full, "field 'mIvVoiceFull'", ImageView.class);
    clickableIvVoiceFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_full, "field 'mIvRecordFull' and method 'onViewClicked'");
    target.mIvRecordFull = Utils.castView(view, R.id.iv_record_full, "field 'mIvRecordFull'", ImageView.class);
    clickableIvRecordFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shot_full, "field 'mIvShotFull' and method 'onViewClicked'");
    target.mIvShotFull = Utils.castView(view, R.id.iv_shot_full, "field 'mIvShotFull'", ImageView.class);
    clickableIvShotFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_full, "field 'mIvLightFull' and method 'onViewClicked'");
    target.mIvLightFull = Utils.castView(view, R.id.iv_light_full, "field 'mIvLightFull'", ImageView.class);
    clickableIvLightFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stream_full, "field 'mTvStreamFull' and method 'onViewClicked'");
    target.mTvStreamFull = Utils.castView(view, R.id.tv_stream_full, "field 'mTvStreamFull'", TextView.class);
    clickableTvStreamFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Recording, loading, error and offline overlays are bound as fields only. None gets a
    // listener here, so any interaction on them must be set up by the fragment itself.
    target.mLayoutRecording = Utils.findRequiredViewAsType(source, R.id.layout_recording, "field 'mLayoutRecording'", LinearLayout.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_recordTime, "field 'mTvRecordTime'", TextView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", LinearLayout.class);
    // The error overlay is a RelativeLayout. Its retry button (btn_retry) is bound much later as a
    // click-only view with no fragment field.
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", RelativeLayout.class);
    target.mLayoutOfflineCamera = Utils.findRequiredViewAsType(source, R.id.layout_offline_camera, "field 'mLayoutOfflineCamera'", RelativeLayout.class);
    target.mLayoutFunction = Utils.findRequiredViewAsType(source, R.id.layout_function, "field 'mLayoutFunction'", ConstraintLayout.class);
    // The stream selector container is both stored and clickable. The RadioGroup inside it is
    // bound without a listener, so selection changes must be observed by the fragment.
    view = Utils.findRequiredView(source, R.id.layout_stream_select, "field 'mLayoutStreamSelect' and method 'onViewClicked'");
    target.mLayoutStreamSelect = Utils.castView(view, R.id.layout_stream_select, "field 'mLayoutStreamSelect'", LinearLayout.class);
    clickableLayoutStreamSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRadioGroupStream = Utils.findRequiredViewAsType(source, R.id.rg_stream, "field 'mRadioGroupStream'", RadioGroup.class);
    // The rocker control comes from the rockerlibrary view package. No listener is attached here,
    // so direction callbacks have to be registered by the fragment after binding.
    target.mRockerView = Utils.findRequiredViewAsType(source, R.id.rockerView, "field 'mRockerView'", RockerView.class);
    // The four arrow images are bound as fields only, with no click handling here.
    target.mIvCameraArrowUp = Utils.findRequiredViewAsType(source, R.id.iv_camera_arrow_up, "field 'mIvCameraArrowUp'", ImageView.class);
    target.mIvCameraArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_camera_arrow_down, "field 'mIvCameraArrowDown'", ImageView.class);
    target.mIvCameraArrowLeft = Utils.findRequiredViewAsType(source, R.id.iv_camera_arrow_left, "field 'mIvCameraArrowLeft'", ImageView.class);
    target.mIvCameraArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_camera_arrow_right, "field 'mIvCameraArrowRight'", ImageView.class);
    // layout_device is bound as the outer container, and layout_device_single, layout_device_door,
    // layout_device_channel and layout_device_curtain are bound separately below, each with its
    // own controls.
    target.mLayoutDevice = Utils.findRequiredViewAsType(source, R.id.layout_device, "field 'mLayoutDevice'", ConstraintLayout.class);
    target.mLayoutDeviceSingle = Utils.findRequiredViewAsType(source, R.id.layout_device_single, "field 'mLayoutDeviceSingle'", ConstraintLayout.class);
    // The id iv_device_switch fills the shorter field name mIvSwitch. The listener field
    // clickableIvDeviceSwitch follows the id instead of the field.
    view = Utils.findRequiredView(source, R.id.iv_device_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_device_switch, "field 'mIvSwitch'", ImageView.class);
    clickableIvDeviceSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The time and unread-time views for the single layout are display-only fields. Taps on that
    // area are caught by the click-only binding of layout_device_time_single near the end of the
    // constructor.
    target.mIvDeviceTimeSingle = Utils.findRequiredViewAsType(source, R.id.iv_device_time_single, "field 'mIvDeviceTimeSingle'", ImageView.class);
    target.mTvUnreadTimeSingle = Utils.findRequiredViewAsType(source, R.id.tv_unread_time_single, "field 'mTvUnreadTimeSingle'", TextView.class);
    target.mIvDeviceTimeLoopSingle = Utils.findRequiredViewAsType(source, R.id.iv_device_time_loop_single, "field 'mIvDeviceTimeLoopSingle'", ImageView.class);
    target.mTvUnreadTimeLoopSingle = Utils.findRequiredViewAsType(source, R.id.tv_unread_time_loop_single, "field 'mTvUnreadTimeLoopSingle'", TextView.class);
    // Door controls follow: open, pause and close are clickable images, while mIvLock is
    // display-only. Lock taps are delivered through the separate click-only layout_lock binding.
    target.mLayoutDeviceDoor = Utils.findRequiredViewAsType(source, R.id.layout_device_door, "field 'mLayoutDeviceDoor'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'mIvOpen' and method 'onViewClicked'");
    target.mIvOpen = Utils.castView(view, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
    clickableIvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onViewClicked'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    clickableIvPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    clickableIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    target.mIvDeviceTimeDoor = Utils.findRequiredViewAsType(source, R.id.iv_device_time_door, "field 'mIvDeviceTimeDoor'", ImageView.class);
    target.mTvUnreadTimeDoor = Utils.findRequiredViewAsType(source, R.id.tv_unread_time_door, "field 'mTvUnreadTimeDoor'", TextView.class);
    // The channel container is cast to ScrollView here, whereas its id-suffixed-2 counterpart is
    // cast to ConstraintLayout. Each cast must match its own layout element.
    target.mLayoutDeviceChannel = Utils.findRequiredViewAsType(source, R.id.layout_device_channel, "field 'mLayoutDeviceChannel'", ScrollView.class);
    // The four channel images each get a listener and keep their own clickable field. The matching
    // tv_channel text views bound after them are display-only.
    view = Utils.findRequiredView(source, R.id.iv_channel1, "field 'mIvChannel1' and method 'onViewClicked'");
    target.mIvChannel1 = Utils.castView(view, R.id.iv_channel1, "field 'mIvChannel1'", ImageView.class);
    clickableIvChannel1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_channel2, "field 'mIvChannel2' and method 'onViewClicked'");
    target.mIvChannel2 = Utils.castView(view, R.id.iv_channel2, "field 'mIvChannel2'", ImageView.class);
    clickableIvChannel2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_channel3, "field 'mIvChannel3' and method 'onViewClicked'");
    target.mIvChannel3 = Utils.castView(view, R.id.iv_channel3, "field 'mIvChannel3'", ImageView.class);
    clickableIvChannel3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_channel4, "field 'mIvChannel4' and method 'onViewClicked'");
    target.mIvChannel4 = Utils.castView(view, R.id.iv_channel4, "field 'mIvChannel4'", ImageView.class);
    clickableIvChannel4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvChannel1 = Utils.findRequiredViewAsType(source, R.id.tv_channel1, "field 'mTvChannel1'", TextView.class);
    target.mTvChannel2 = Utils.findRequiredViewAsType(source, R.id.tv_channel2, "field 'mTvChannel2'", TextView.class);
    target.mTvChannel3 = Utils.findRequiredViewAsType(source, R.id.tv_channel3, "field 'mTvChannel3'", TextView.class);
    target.mTvChannel4 = Utils.findRequiredViewAsType(source, R.id.tv_channel4, "field 'mTvChannel4'", TextView.class);
    target.mIvDeviceTimeChannel = Utils.findRequiredViewAsType(source, R.id.iv_device_time_channel, "field 'mIvDeviceTimeChannel'", ImageView.class);
    target.mTvUnreadTimeChannel = Utils.findRequiredViewAsType(source, R.id.tv_unread_time_channel, "field 'mTvUnreadTimeChannel'", TextView.class);
    // The curtain container is also a ScrollView here, while layout_device_curtain2 below is a
    // ConstraintLayout.
    target.mLayoutDeviceCurtain = Utils.findRequiredViewAsType(source, R.id.layout_device_curtain, "field 'mLayoutDeviceCurtain'", ScrollView.class);
    target.mIvCurtainTop = Utils.findRequiredViewAsType(source, R.id.iv_curtain_top, "field 'mIvCurtainTop'", ImageView.class);
    target.mTvCurtainProgress = Utils.findRequiredViewAsType(source, R.id.tv_curtain_progress, "field 'mTvCurtainProgress'", TextView.class);
    // The SeekBar gets no listener in this class. Progress changes must be wired by the fragment,
    // while the pause, open and close images below are routed through onViewClicked.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_device_curtain_pause, "field 'mIvDeviceCurtainPause' and method 'onViewClicked'");
    target.mIvDeviceCurtainPause = Utils.castView(view, R.id.iv_device_curtain_pause, "field 'mIvDeviceCurtainPause'", ImageView.class);
    clickableIvDeviceCurtainPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_curtain_open, "field 'mIvDeviceCurtainOpen' and method 'onViewClicked'");
    target.mIvDeviceCurtainOpen = Utils.castView(view, R.id.iv_device_curtain_open, "field 'mIvDeviceCurtainOpen'", ImageView.class);
    clickableIvDeviceCurtainOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_curtain_close, "field 'mIvDeviceCurtainClose' and method 'onViewClicked'");
    target.mIvDeviceCurtainClose = Utils.castView(view, R.id.iv_device_curtain_close, "field 'mIvDeviceCurtainClose'", ImageView.class);
    clickableIvDeviceCurtainClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The curtain time and unread views are display-only. The curtain time area is clickable only
    // through the later layout_device_time_curtain binding, which has no fragment field.
    target.mIvDeviceTimeCurtain = Utils.findRequiredViewAsType(source, R.id.iv_device_time_curtain, "field 'mIvDeviceTimeCurtain'", ImageView.class);
    target.mTvUnreadTimeCurtain = Utils.findRequiredViewAsType(source, R.id.tv_unread_time_curtain, "field 'mTvUnreadTimeCurtain'", TextView.class);
    // The offline-device overlay is itself clickable. A tap anywhere on it reaches onViewClicked
    // with id R.id.layout_offline_device.
    view = Utils.findRequiredView(source, R.id.layout_offline_device, "field 'mLayoutOfflineDevice' and method 'onViewClicked'");
    target.mLayoutOfflineDevice = Utils.castView(view, R.id.layout_offline_device, "field 'mLayoutOfflineDevice'", RelativeLayout.class);
    clickableLayoutOfflineDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here the ids end in 2 and the fragment fields end in Unbind. This is a second, parallel
    // set of device controls with its own views, fields and listeners, separate from the ones
    // bound above.
    target.mLayoutDeviceUnbindCamera = Utils.findRequiredViewAsType(source, R.id.layout_device_unbind_camera, "field 'mLayoutDeviceUnbindCamera'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_device_switch2, "field 'mIvSwitchUnbind' and method 'onViewClicked'");
    target.mIvSwitchUnbind = Utils.castView(view, R.id.iv_device_switch2, "field 'mIvSwitchUnbind'", ImageView.class);
    clickableIvDeviceSwitch2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // In this set the door container is a ConstraintLayout, and the lock layout below is both
    // stored in a field and clickable.
    target.mLayoutDeviceDoorUnbind = Utils.findRequiredViewAsType(source, R.id.layout_device_door2, "field 'mLayoutDeviceDoorUnbind'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open2, "field 'mIvOpenUnbind' and method 'onViewClicked'");
    target.mIvOpenUnbind = Utils.castView(view, R.id.iv_open2, "field 'mIvOpenUnbind'", ImageView.class);
    clickableIvOpen2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause2, "field 'mIvPauseUnbind' and method 'onViewClicked'");
    target.mIvPauseUnbind = Utils.castView(view, R.id.iv_pause2, "field 'mIvPauseUnbind'", ImageView.class);
    clickableIvPause2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close2, "field 'mIvCloseUnbind' and method 'onViewClicked'");
    target.mIvCloseUnbind = Utils.castView(view, R.id.iv_close2, "field 'mIvCloseUnbind'", ImageView.class);
    clickableIvClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Unlike layout_lock in the first set, this lock container is kept in a fragment field as well
    // as a clickable field. Both assignments must be removed together if the field is dropped.
    view = Utils.findRequiredView(source, R.id.layout_lock2, "field 'mLayoutLockUnbind' and method 'onViewClicked'");
    target.mLayoutLockUnbind = Utils.castView(view, R.id.layout_lock2, "field 'mLayoutLockUnbind'", ConstraintLayout.class);
    clickableLayoutLock2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvLockUnbind = Utils.findRequiredViewAsType(source, R.id.iv_lock2, "field 'mIvLockUnbind'", ImageView.class);
    // ConstraintLayout here, while the first set's channel container is a ScrollView. Changing
    // either layout's root type requires changing only its own cast.
    target.mLayoutDeviceChannelUnbind = Utils.findRequiredViewAsType(source, R.id.layout_device_channel2, "field 'mLayoutDeviceChannelUnbind'", ConstraintLayout.class);
    // The ids iv_channel12 through iv_channel42 combine the channel number with the set suffix 2.
    // For example, iv_channel32 means channel 3 of the second set and fills mIvChannel3Unbind.
    view = Utils.findRequiredView(source, R.id.iv_channel12, "field 'mIvChannel1Unbind' and method 'onViewClicked'");
    target.mIvChannel1Unbind = Utils.castView(view, R.id.iv_channel12, "field 'mIvChannel1Unbind'", ImageView.class);
    clickableIvChannel12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_channel22, "field 'mIvChannel2Unbind' and method 'onViewClicked'");
    target.mIvChannel2Unbind = Utils.castView(view, R.id.iv_channel22, "field 'mIvChannel2Unbind'", ImageView.class);
    clickableIvChannel22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_channel32, "field 'mIvChannel3Unbind' and method 'onViewClicked'");
    target.mIvChannel3Unbind = Utils.castView(view, R.id.iv_channel32, "field 'mIvChannel3Unbind'", ImageView.class);
    clickableIvChannel32 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_channel42, "field 'mIvChannel4Unbind' and method 'onViewClicked'");
    target.mIvChannel4Unbind = Utils.castView(view, R.id.iv_channel42, "field 'mIvChannel4Unbind'", ImageView.class);
    clickableIvChannel42 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Channel labels in the second set are display-only, the same as in the first set.
    target.mTvChannel1Unbind = Utils.findRequiredViewAsType(source, R.id.tv_channel12, "field 'mTvChannel1Unbind'", TextView.class);
    target.mTvChannel2Unbind = Utils.findRequiredViewAsType(source, R.id.tv_channel22, "field 'mTvChannel2Unbind'", TextView.class);
    target.mTvChannel3Unbind = Utils.findRequiredViewAsType(source, R.id.tv_channel32, "field 'mTvChannel3Unbind'", TextView.class);
    target.mTvChannel4Unbind = Utils.findRequiredViewAsType(source, R.id.tv_channel42, "field 'mTvChannel4Unbind'", TextView.class);
    // The second curtain block repeats the first one's structure with a ConstraintLayout
    // container. Its SeekBar again has no listener here.
    target.mLayoutDeviceCurtainUnbind = Utils.findRequiredViewAsType(source, R.id.layout_device_curtain2, "field 'mLayoutDeviceCurtainUnbind'", ConstraintLayout.class);
    target.mIvCurtainTopUnbind = Utils.findRequiredViewAsType(source, R.id.iv_curtain_top2, "field 'mIvCurtainTopUnbind'", ImageView.class);
    target.mTvCurtainProgressUnbind = Utils.findRequiredViewAsType(source, R.id.tv_curtain_progress2, "field 'mTvCurtainProgressUnbind'", TextView.class);
    target.mSeekBarUnbind = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'mSeekBarUnbind'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_device_curtain_pause2, "field 'mIvDeviceCurtainPauseUnbind' and method 'onViewClicked'");
    target.mIvDeviceCurtainPauseUnbind = Utils.castView(view, R.id.iv_device_curtain_pause2, "field 'mIvDeviceCurtainPauseUnbind'", ImageView.class);
    clickableIvDeviceCurtainPause2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_curtain_open2, "field 'mIvDeviceCurtainOpenUnbind' and method 'onViewClicked'");
    target.mIvDeviceCurtainOpenUnbind = Utils.castView(view, R.id.iv_device_curtain_open2, "field 'mIvDeviceCurtainOpenUnbind'", ImageView.class);
    clickableIvDeviceCurtainOpen2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_curtain_close2, "field 'mIvDeviceCurtainCloseUnbind' and method 'onViewClicked'");
    target.mIvDeviceCurtainCloseUnbind = Utils.castView(view, R.id.iv_device_curtain_close2, "field 'mIvDeviceCurtainCloseUnbind'", ImageView.class);
    clickableIvDeviceCurtainClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The second set binds its time areas as stored, clickable layouts. The first set binds its
    // time areas as click-only views with no fragment field.
    view = Utils.findRequiredView(source, R.id.layout_device_time2, "field 'mLayoutDeviceTimeUnbind' and method 'onViewClicked'");
    target.mLayoutDeviceTimeUnbind = Utils.castView(view, R.id.layout_device_time2, "field 'mLayoutDeviceTimeUnbind'", ConstraintLayout.class);
    clickableLayoutDeviceTime2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Time icon and unread count inside layout_device_time2, bound as display-only fields.
    target.mIvDeviceTimeUnbind = Utils.findRequiredViewAsType(source, R.id.iv_device_time2, "field 'mIvDeviceTimeUnbind'", ImageView.class);
    target.mTvUnreadTimeUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unread_time2, "field 'mTvUnreadTimeUnbind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_device_time_loop2, "field 'mLayoutDeviceTimeLoopUnbind' and method 'onViewClicked'");
    target.mLayoutDeviceTimeLoopUnbind = Utils.castView(view, R.id.layout_device_time_loop2, "field 'mLayoutDeviceTimeLoopUnbind'", ConstraintLayout.class);
    clickableLayoutDeviceTimeLoop2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvDeviceTimeLoopUnbind = Utils.findRequiredViewAsType(source, R.id.iv_device_time_loop2, "field 'mIvDeviceTimeLoopUnbind'", ImageView.class);
    target.mTvUnreadTimeLoopUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unread_time_loop2, "field 'mTvUnreadTimeLoopUnbind'", TextView.class);
    // The capture overlay and its image are fields only. Showing or hiding them and filling the
    // image are left to the fragment.
    target.mLayoutCapture = Utils.findRequiredViewAsType(source, R.id.layout_capture, "field 'mLayoutCapture'", RelativeLayout.class);
    target.mIvCapture = Utils.findRequiredViewAsType(source, R.id.iv_capture, "field 'mIvCapture'", ImageView.class);
    // The second set's offline overlay is a LinearLayout, unlike the first set's RelativeLayout.
    // It is clickable, and its id is distinct from layout_offline_device.
    view = Utils.findRequiredView(source, R.id.layout_offline_device_unbind, "field 'mLayoutOfflineDeviceUnbind' and method 'onViewClicked'");
    target.mLayoutOfflineDeviceUnbind = Utils.castView(view, R.id.layout_offline_device_unbind, "field 'mLayoutOfflineDeviceUnbind'", LinearLayout.class);
    clickableLayoutOfflineDeviceUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Click-only bindings start here. The description names just the method because no fragment
    // field receives these views, so clickableIvBack is the only place this binding keeps the
    // view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    clickableIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A second back button for the id-suffixed-2 layout set. onViewClicked must handle
    // R.id.iv_back and R.id.iv_back2 as separate cases.
    view = Utils.findRequiredView(source, R.id.iv_back2, "method 'onViewClicked'");
    clickableIvBack2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Retry sits inside the error overlay bound earlier. Its taps are delivered through
    // onViewClicked like all other controls.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    clickableBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Two settings buttons, one per layout set, both routed to the same handler method.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    clickableIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting2, "method 'onViewClicked'");
    clickableIvSetting2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The bind-camera button is click-only, while its counterpart iv_unbind_camera near the top is
    // also stored in mIvUnbindCamera.
    view = Utils.findRequiredView(source, R.id.iv_bind_camera, "method 'onViewClicked'");
    clickableIvBindCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This container wraps the display-only mIvLock. Taps on the lock area arrive here with id
    // R.id.layout_lock rather than with the image's id.
    view = Utils.findRequiredView(source, R.id.layout_lock, "method 'onViewClicked'");
    clickableLayoutLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The five device-time layouts bound from here on are click-only. They forward to
    // onViewClicked with their container ids, while the icons and unread counts inside were bound
    // earlier as fields.
    view = Utils.findRequiredView(source, R.id.layout_device_time_single, "method 'onViewClicked'");
    clickableLayoutDeviceTimeSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_time_door, "method 'onViewClicked'");
    clickableLayoutDeviceTimeDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_time_channel, "method 'onViewClicked'");
    clickableLayoutDeviceTimeChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_time_curtain, "method 'onViewClicked'");
    clickableLayoutDeviceTimeCurtain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This is the last binding. A layout missing this id fails only after every earlier field and
    // listener has already been set.
    view = Utils.findRequiredView(source, R.id.layout_device_time_loop_single, "method 'onViewClicked'");
    clickableLayoutDeviceTimeLoopSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases everything the constructor set up: the fragment's view fields first, then each
   * listener and held view. The fragment must not touch any bound field after this returns, or it
   * will read null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the instance field can be cleared before the remaining work, while this
    // method still reaches the fragment's fields.
    DeviceDetailCameraFragment target = this.target;
    // Guards against a second call. The first call sets target to null, so calling unbind again
    // finds null here and throws IllegalStateException instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference early means that even if a later step throws, this binding no longer
    // holds the fragment.
    this.target = null;

    // Nulls every fragment field the constructor assigned, so the fragment stops holding the old
    // views. Any field added to the constructor must also be nulled in this list.
    target.mLayoutCamera = null;
    target.mLayoutVideoWnd = null;
    target.mTvTitle = null;
    target.mTvTitleUnbind = null;
    target.mFunVideoView = null;
    target.mTvInternetSpeed = null;
    target.mIvTop = null;
    target.mIvBottom = null;
    target.mTopBar = null;
    target.mIvUnbindCamera = null;
    target.mIvSound = null;
    target.mIvFullScreen = null;
    target.mIvVoice = null;
    target.mIvRecord = null;
    target.mIvShot = null;
    target.mIvLight = null;
    // mLine4 was bound without a cast, but it is cleared the same way as the typed fields.
    target.mLine4 = null;
    target.mTvStream = null;
    target.mIvVoiceFull = null;
    target.mIvRecordFull = null;
    target.mIvShotFull = null;
    target.mIvLightFull = null;
    target.mTvStreamFull = null;
    target.mLayoutRecording = null;
    target.mTvRecordTime = null;
    target.mLayoutLoading = null;
    target.mLayoutError = null;
    target.mLayoutOfflineCamera = null;
    target.mLayoutFunction = null;
    target.mLayoutStreamSelect = null;
    target.mRadioGroupStream = null;
    target.mRockerView = null;
    target.mIvCameraArrowUp = null;
    target.mIvCameraArrowDown = null;
    target.mIvCameraArrowLeft = null;
    target.mIvCameraArrowRight = null;
    target.mLayoutDevice = null;
    target.mLayoutDeviceSingle = null;
    target.mIvSwitch = null;
    target.mIvDeviceTimeSingle = null;
    target.mTvUnreadTimeSingle = null;
    target.mIvDeviceTimeLoopSingle = null;
    target.mTvUnreadTimeLoopSingle = null;
    target.mLayoutDeviceDoor = null;
    target.mIvOpen = null;
    target.mIvPause = null;
    target.mIvClose = null;
    target.mIvLock = null;
    target.mIvDeviceTimeDoor = null;
    target.mTvUnreadTimeDoor = null;
    target.mLayoutDeviceChannel = null;
    target.mIvChannel1 = null;
    target.mIvChannel2 = null;
    target.mIvChannel3 = null;
    target.mIvChannel4 = null;
    target.mTvChannel1 = null;
    target.mTvChannel2 = null;
    target.mTvChannel3 = null;
    target.mTvChannel4 = null;
    target.mIvDeviceTimeChannel = null;
    target.mTvUnreadTimeChannel = null;
    target.mLayoutDeviceCurtain = null;
    target.mIvCurtainTop = null;
    target.mTvCurtainProgress = null;
    target.mSeekBar = null;
    target.mIvDeviceCurtainPause = null;
    target.mIvDeviceCurtainOpen = null;
    target.mIvDeviceCurtainClose = null;
    target.mIvDeviceTimeCurtain = null;
    target.mTvUnreadTimeCurtain = null;
    target.mLayoutOfflineDevice = null;
    // Fields of the id-suffixed-2 set are cleared in the same order in which the constructor bound
    // them.
    target.mLayoutDeviceUnbindCamera = null;
    target.mIvSwitchUnbind = null;
    target.mLayoutDeviceDoorUnbind = null;
    target.mIvOpenUnbind = null;
    target.mIvPauseUnbind = null;
    target.mIvCloseUnbind = null;
    target.mLayoutLockUnbind = null;
    target.mIvLockUnbind = null;
    target.mLayoutDeviceChannelUnbind = null;
    target.mIvChannel1Unbind = null;
    target.mIvChannel2Unbind = null;
    target.mIvChannel3Unbind = null;
    target.mIvChannel4Unbind = null;
    target.mTvChannel1Unbind = null;
    target.mTvChannel2Unbind = null;
    target.mTvChannel3Unbind = null;
    target.mTvChannel4Unbind = null;
    target.mLayoutDeviceCurtainUnbind = null;
    target.mIvCurtainTopUnbind = null;
    target.mTvCurtainProgressUnbind = null;
    target.mSeekBarUnbind = null;
    target.mIvDeviceCurtainPauseUnbind = null;
    target.mIvDeviceCurtainOpenUnbind = null;
    target.mIvDeviceCurtainCloseUnbind = null;
    target.mLayoutDeviceTimeUnbind = null;
    target.mIvDeviceTimeUnbind = null;
    target.mTvUnreadTimeUnbind = null;
    target.mLayoutDeviceTimeLoopUnbind = null;
    target.mIvDeviceTimeLoopUnbind = null;
    target.mTvUnreadTimeLoopUnbind = null;
    target.mLayoutCapture = null;
    target.mIvCapture = null;
    // Click-only views (back, retry, settings, bind camera, lock, device-time areas) have no
    // fragment fields to clear. They are released only through their clickable* references below.
    target.mLayoutOfflineDeviceUnbind = null;

    // Each listened view first has its listener removed and is then dropped from this binding.
    // Removing the listener stops the anonymous DebouncingOnClickListener, which captured the
    // fragment, from outliving the binding through the view.
    clickableIvUnbindCamera.setOnClickListener(null);
    clickableIvUnbindCamera = null;
    clickableIvSound.setOnClickListener(null);
    clickableIvSound = null;
    // This order only works if the constructor completed. A clickable* field left null by a failed
    // constructor would throw a NullPointerException at its setOnClickListener call here.
    clickableIvFullScreen.setOnClickListener(null);
    clickableIvFullScreen = null;
    clickableIvVoice.setOnClickListener(null);
    clickableIvVoice = null;
    clickableIvRecord.setOnClickListener(null);
    clickableIvRecord = null;
    clickableIvShot.setOnClickListener(null);
    clickableIvShot = null;
    clickableIvLight.setOnClickListener(null);
    clickableIvLight = null;
    clickableTvStream.setOnClickListener(null);
    clickableTvStream = null;
    clickableIvVoiceFull.setOnClickListener(null);
    clickableIvVoiceFull = null;
    clickableIvRecordFull.setOnClickListener(null);
    clickableIvRecordFull = null;
    clickableIvShotFull.setOnClickListener(null);
    clickableIvShotFull = null;
    clickableIvLightFull.setOnClickListener(null);
    clickableIvLightFull = null;
    clickableTvStreamFull.setOnClickListener(null);
    clickableTvStreamFull = null;
    clickableLayoutStreamSelect.setOnClickListener(null);
    clickableLayoutStreamSelect = null;
    clickableIvDeviceSwitch.setOnClickListener(null);
    clickableIvDeviceSwitch = null;
    clickableIvOpen.setOnClickListener(null);
    clickableIvOpen = null;
    clickableIvPause.setOnClickListener(null);
    clickableIvPause = null;
    clickableIvClose.setOnClickListener(null);
    clickableIvClose = null;
    clickableIvChannel1.setOnClickListener(null);
    clickableIvChannel1 = null;
    clickableIvChannel2.setOnClickListener(null);
    clickableIvChannel2 = null;
    clickableIvChannel3.setOnClickListener(null);
    clickableIvChannel3 = null;
    clickableIvChannel4.setOnClickListener(null);
    clickableIvChannel4 = null;
    clickableIvDeviceCurtainPause.setOnClickListener(null);
    clickableIvDeviceCurtainPause = null;
    clickableIvDeviceCurtainOpen.setOnClickListener(null);
    clickableIvDeviceCurtainOpen = null;
    clickableIvDeviceCurtainClose.setOnClickListener(null);
    clickableIvDeviceCurtainClose = null;
    clickableLayoutOfflineDevice.setOnClickListener(null);
    clickableLayoutOfflineDevice = null;
    clickableIvDeviceSwitch2.setOnClickListener(null);
    clickableIvDeviceSwitch2 = null;
    clickableIvOpen2.setOnClickListener(null);
    clickableIvOpen2 = null;
    clickableIvPause2.setOnClickListener(null);
    clickableIvPause2 = null;
    clickableIvClose2.setOnClickListener(null);
    clickableIvClose2 = null;
    clickableLayoutLock2.setOnClickListener(null);
    clickableLayoutLock2 = null;
    // The second set's channel views are released one by one, the same as the first set's.
    clickableIvChannel12.setOnClickListener(null);
    clickableIvChannel12 = null;
    clickableIvChannel22.setOnClickListener(null);
    clickableIvChannel22 = null;
    clickableIvChannel32.setOnClickListener(null);
    clickableIvChannel32 = null;
    clickableIvChannel42.setOnClickListener(null);
    clickableIvChannel42 = null;
    clickableIvDeviceCurtainPause2.setOnClickListener(null);
    clickableIvDeviceCurtainPause2 = null;
    clickableIvDeviceCurtainOpen2.setOnClickListener(null);
    clickableIvDeviceCurtainOpen2 = null;
    clickableIvDeviceCurtainClose2.setOnClickListener(null);
    clickableIvDeviceCurtainClose2 = null;
    clickableLayoutDeviceTime2.setOnClickListener(null);
    clickableLayoutDeviceTime2 = null;
    clickableLayoutDeviceTimeLoop2.setOnClickListener(null);
    clickableLayoutDeviceTimeLoop2 = null;
    clickableLayoutOfflineDeviceUnbind.setOnClickListener(null);
    clickableLayoutOfflineDeviceUnbind = null;
    // The click-only views have no fragment fields, so this is the only cleanup they get.
    clickableIvBack.setOnClickListener(null);
    clickableIvBack = null;
    clickableIvBack2.setOnClickListener(null);
    clickableIvBack2 = null;
    clickableBtnRetry.setOnClickListener(null);
    clickableBtnRetry = null;
    clickableIvSetting.setOnClickListener(null);
    clickableIvSetting = null;
    clickableIvSetting2.setOnClickListener(null);
    clickableIvSetting2 = null;
    clickableIvBindCamera.setOnClickListener(null);
    clickableIvBindCamera = null;
    clickableLayoutLock.setOnClickListener(null);
    clickableLayoutLock = null;
    clickableLayoutDeviceTimeSingle.setOnClickListener(null);
    clickableLayoutDeviceTimeSingle = null;
    clickableLayoutDeviceTimeDoor.setOnClickListener(null);
    clickableLayoutDeviceTimeDoor = null;
    clickableLayoutDeviceTimeChannel.setOnClickListener(null);
    clickableLayoutDeviceTimeChannel = null;
    clickableLayoutDeviceTimeCurtain.setOnClickListener(null);
    clickableLayoutDeviceTimeCurtain = null;
    // This is the last listener removal. After it, this object holds no views and no fragment, and
    // any further unbind call throws at the null-target check.
    clickableLayoutDeviceTimeLoopSingle.setOnClickListener(null);
    clickableLayoutDeviceTimeLoopSingle = null;
  }
}
