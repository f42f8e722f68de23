/*
 * Connects DeviceAdd1Fragment to its layout. The constructor finds each required view by ID,
 * stores it in the fragment's fields, and attaches listeners that forward text changes and clicks
 * to the fragment's handler methods. Each view and watcher it attaches is kept in a field of its
 * own so that unbind can detach exactly those listeners and null the fragment's view fields. After
 * unbind, this object cannot be used again.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceAdd1Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private DeviceAdd1Fragment target;

  /**
   * The view is kept next to its watcher so unbind removes that exact watcher from it.
   */
  private View tvWifiView;

  private TextWatcher tvWifiTextWatcher;

  private View etPwdView;

  private TextWatcher etPwdTextWatcher;

  private View ivClearPwdView;

  private View ivShowPwdView;

  private View btnNextView;

  private View tvSettingMethodView;

  private View layoutWifiView;

  /**
   * Must run on the UI thread with the inflated layout as source; each required lookup fails if
   * the ID is missing or the view has the wrong type, and the message names the field or method
   * involved.
   */
  @UiThread
  public DeviceAdd1Fragment_ViewBinding(final DeviceAdd1Fragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wifi, "field 'mTvWifi' and method 'onWifiNameChanged'");
    target.mTvWifi = Utils.castView(view, R.id.tv_wifi, "field 'mTvWifi'", TextView.class);
    tvWifiView = view;
    // Only onTextChanged forwards; the other two callbacks are empty, so the fragment handler runs
    // once per text change.
    tvWifiTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWifiNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(tvWifiTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onPwdChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    etPwdView = view;
    etPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Passes the new text so onPwdChanged can toggle the clear icon without reading the field
        // again.
        target.onPwdChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onViewClicked'");
    target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
    ivClearPwdView = view;
    // All five clickable views share onViewClicked, which branches on the view ID; the debouncing
    // listener sits in front of the fragment's own isFastClick checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    ivShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", QMUIRoundButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click binding only, with no field, because the fragment keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.tv_setting_method, "method 'onViewClicked'");
    tvSettingMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wifi, "method 'onViewClicked'");
    layoutWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if called twice; target is cleared first so a second call reaches that exception.
   */
  @CallSuper
  @Override
  public void unbind() {
    DeviceAdd1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no references to views after unbinding.
    target.mTopBar = null;
    target.mTvWifi = null;
    target.mEtPwd = null;
    target.mIvClearPwd = null;
    target.mIvShowPwd = null;
    target.mBtnNext = null;

    ((TextView) tvWifiView).removeTextChangedListener(tvWifiTextWatcher);
    // Each watcher is removed from its view before the references are dropped.
    tvWifiTextWatcher = null;
    tvWifiView = null;

    ((TextView) etPwdView).removeTextChangedListener(etPwdTextWatcher);
    etPwdTextWatcher = null;
    etPwdView = null;

    // Click listeners are cleared so the views no longer reach the fragment through onViewClicked.
    ivClearPwdView.setOnClickListener(null);
    ivClearPwdView = null;

    ivShowPwdView.setOnClickListener(null);
    ivShowPwdView = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    tvSettingMethodView.setOnClickListener(null);
    tvSettingMethodView = null;

    layoutWifiView.setOnClickListener(null);
    layoutWifiView = null;
  }
}
