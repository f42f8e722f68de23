/*
 * Lets the user rename a device and, when the device reports four channels, each of its four
 * channels. newInstance stores a DeviceDetailInfo in the arguments; initView reads it back and
 * fills the name field and the channel fields by outlet index. Text handlers run each field
 * through Utils.stringFilter as the user types. Saving checks that each shown field is non-empty,
 * writes the channel names into the info's switch list, and passes the device id, name and list to
 * the presenter. The presenter reports back through updateStart, updateSuc, updateFail and
 * updateException, which show or hide the loading dialog, return the new name as the fragment
 * result, or show the error.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetNameContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetNamePresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class DeviceSetNameFragment extends BaseFragment implements DeviceSetNameContract.View {

  @BindView(R.id.top_bar)
  QMUITopBarLayout mTopBar;

  @BindView(R.id.et_name)
  EditText mEtName;

  @BindView(R.id.layout_channel)
  LinearLayout mLayoutChannel;

  @BindView(R.id.et_channel1)
  EditText mEtChannel1;

  @BindView(R.id.et_channel2)
  EditText mEtChannel2;

  @BindView(R.id.et_channel3)
  EditText mEtChannel3;

  @BindView(R.id.et_channel4)
  EditText mEtChannel4;

  /**
   * Set from the arguments in initView; on save the channel names are written into its switch list
   * items in place.
   */
  private DeviceDetailInfo mDeviceDetailInfo;
  private DeviceSetNamePresenter mPresenter;

  /**
   * The info is stored under the key "info", the same key initView reads it back from.
   */
  static DeviceSetNameFragment newInstance(DeviceDetailInfo deviceDetailInfo) {
    Bundle args = new Bundle();
    args.putParcelable("info", deviceDetailInfo);
    DeviceSetNameFragment fragment = new DeviceSetNameFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initView() {
    // The presenter is created here, so it exists before any save click can reach onViewClicked.
    mPresenter = new DeviceSetNamePresenter(this, this);

    mTopBar.setTitle("设备名称")
        .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

    if (getArguments() != null) {
      mDeviceDetailInfo = getArguments().getParcelable("info");
    }
    if (null != mDeviceDetailInfo) {
      mEtName.setText(mDeviceDetailInfo.getDeviceName());
      //四路设备显示多路名称
      if ("4".equals(mDeviceDetailInfo.getChannelNums())) {
        // Only a channel count equal to the string "4" shows the channel fields; null or any other
        // value takes the else branch and hides them.
        mLayoutChannel.setVisibility(View.VISIBLE);
        if (null != mDeviceDetailInfo.getSwitchesList()) {
          for (DeviceDetailInfo.SwitchesListBean item : mDeviceDetailInfo.getSwitchesList()) {
            // Outlet 0 to 3 fills channel fields 1 to 4; other outlet values are skipped, and if
            // two items share an outlet the later one's name is shown.
            switch (item.getOutlet()) {
              case 0:
                mEtChannel1.setText(item.getChannelName());
                break;
              case 1:
                mEtChannel2.setText(item.getChannelName());
                break;
              case 2:
                mEtChannel3.setText(item.getChannelName());
                break;
              case 3:
                mEtChannel4.setText(item.getChannelName());
                break;
            }
          }
        }
      } else {
        mLayoutChannel.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public int getContextViewId() {
    return R.layout.fragment_device_set_name;
  }

  @OnTextChanged(R.id.et_name)
  void onNameChanged(CharSequence string) {
    // setText re-enters this handler with the filtered text; the text is only rewritten when the
    // filter actually changed it.
    String ss = string.toString();
    String encodeString = Utils.stringFilter(ss);
    if (!ss.equals(encodeString)) {
      mEtName.setText(encodeString);
    }
    //光标移到最后面
    mEtName.setSelection(mEtName.length());
  }

  @OnTextChanged(R.id.et_channel1)
  void onChannel1Changed(CharSequence string) {
    // Same filter-and-rewrite as the name field, applied to channel 1; channels 2 to 4 follow
    // below.
    String ss = string.toString();
    String encodeString = Utils.stringFilter(ss);
    if (!ss.equals(encodeString)) {
      mEtChannel1.setText(encodeString);
    }
    //光标移到最后面
    mEtChannel1.setSelection(mEtChannel1.length());
  }

  @OnTextChanged(R.id.et_channel2)
  void onChannel2Changed(CharSequence string) {
    String ss = string.toString();
    String encodeString = Utils.stringFilter(ss);
    if (!ss.equals(encodeString)) {
      mEtChannel2.setText(encodeString);
    }
    //光标移到最后面
    mEtChannel2.setSelection(mEtChannel2.length());
  }

  @OnTextChanged(R.id.et_channel3)
  void onChannel3Changed(CharSequence string) {
    String ss = string.toString();
    String encodeString = Utils.stringFilter(ss);
    if (!ss.equals(encodeString)) {
      mEtChannel3.setText(encodeString);
    }
    //光标移到最后面
    mEtChannel3.setSelection(mEtChannel3.length());
  }

  @OnTextChanged(R.id.et_channel4)
  void onChannel4Changed(CharSequence string) {
    String ss = string.toString();
    String encodeString = Utils.stringFilter(ss);
    if (!ss.equals(encodeString)) {
      mEtChannel4.setText(encodeString);
    }
    //光标移到最后面
    mEtChannel4.setSelection(mEtChannel4.length());
  }

  @OnClick({R.id.btn_save, R.id.iv_clear_name, R.id.iv_clear_channel1, R.id.iv_clear_channel2,
      R.id.iv_clear_channel3, R.id.iv_clear_channel4})
  public void onViewClicked(View view) {
    // When isFastClick reports a fast click, the tap is ignored entirely, including the clear
    // buttons.
    if (!ViewOnClickUtils.isFastClick(view)) {
      switch (view.getId()) {
        case R.id.btn_save:
          // Trimmed before the check, so a name of only spaces counts as empty and is rejected.
          String deviceName = mEtName.getText().toString().trim();
          if (Utils.isEmpty(deviceName)) {
            showToast("请输入设备名称");
            return;
          }
          // Channels are checked in order 1 to 4 and the first empty one stops the save; for
          // example, with channel 2 blank and channel 3 blank, only the prompt for channel 2 is
          // shown.
          if ("4".equals(mDeviceDetailInfo.getChannelNums())) {
            String channel1 = mEtChannel1.getText().toString().trim();
            String channel2 = mEtChannel2.getText().toString().trim();
            String channel3 = mEtChannel3.getText().toString().trim();
            String channel4 = mEtChannel4.getText().toString().trim();
            if (Utils.isEmpty(channel1)) {
              showToast("请输入通道1名称");
              return;
            }
            if (Utils.isEmpty(channel2)) {
              showToast("请输入通道2名称");
              return;
            }
            if (Utils.isEmpty(channel3)) {
              showToast("请输入通道3名称");
              return;
            }
            if (Utils.isEmpty(channel4)) {
              showToast("请输入通道4名称");
              return;
            }
            // The names are written into the same list objects held by mDeviceDetailInfo, so they
            // stay changed even if the update later fails.
            if (null != mDeviceDetailInfo.getSwitchesList()) {
              for (DeviceDetailInfo.SwitchesListBean item : mDeviceDetailInfo.getSwitchesList()) {
                switch (item.getOutlet()) {
                  case 0:
                    item.setChannelName(channel1);
                    break;
                  case 1:
                    item.setChannelName(channel2);
                    break;
                  case 2:
                    item.setChannelName(channel3);
                    break;
                  case 3:
                    item.setChannelName(channel4);
                    break;
                }
              }
            }
          }
          // For a device without four channels, the switch list is passed as it came in, which may
          // be null.
          mPresenter.updateDeviceName(mDeviceDetailInfo.getId(), deviceName,
              mDeviceDetailInfo.getSwitchesList());
          break;
        case R.id.iv_clear_name:
          mEtName.setText("");
          break;
        case R.id.iv_clear_channel1:
          mEtChannel1.setText("");
          break;
        case R.id.iv_clear_channel2:
          mEtChannel2.setText("");
          break;
        case R.id.iv_clear_channel3:
          mEtChannel3.setText("");
          break;
        case R.id.iv_clear_channel4:
          mEtChannel4.setText("");
          break;
      }
    }
  }

  @Override
  public void updateStart() {
    // Called by the presenter when the request begins; the dialog stays up until one of the three
    // result callbacks cancels it.
    showLoadingDialog();
  }

  @Override
  public void updateSuc(String deviceName) {
    cancelLoadingDialog();
    // The new name goes back under "deviceName" with RESULT_OK, and the screen then closes.
    Intent intent = new Intent();
    intent.putExtra("deviceName", deviceName);
    setFragmentResult(Activity.RESULT_OK, intent);
    popBackStack();
  }

  @Override
  public void updateFail(String errNo, String errMsg) {
    cancelLoadingDialog();
    // errMsg is shown in a dialog titled with R.string.tip, and the screen stays open so the user
    // can try again.
    TipDialog infoDialog = new TipDialog(getActivity());
    infoDialog.setData(getString(R.string.tip), errMsg);
    infoDialog.show();
  }

  @Override
  public void updateException() {
    // Only the loading dialog is dismissed here; no message is shown to the user.
    cancelLoadingDialog();
  }
}
