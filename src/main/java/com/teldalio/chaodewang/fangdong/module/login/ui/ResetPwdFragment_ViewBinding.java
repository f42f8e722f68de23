/*
 * Connects ResetPwdFragment to its layout with ButterKnife. The constructor looks up each view by
 * id, stores it in the fragment's fields, and attaches listeners that forward clicks to
 * onViewClicked and text changes to onPhoneChanged and onCodeChanged. It keeps its own references
 * to every view given a listener and to both text watchers, so unbind can detach exactly those
 * objects. The constructor must run before the fragment touches any bound field, and unbind may be
 * called only once.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class ResetPwdFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the bindings as released.
   */
  private ResetPwdFragment target;

  /**
   * Kept only so unbind can remove the listeners attached here, because the fragment's own fields
   * are nulled first and cannot serve for that.
   */
  private View clearPwdView;
  private View pwdView;
  private TextWatcher pwdTextWatcher;
  private View clearPwd2View;
  private View showPwdView;
  private View showPwd2View;
  private View pwd2View;
  private TextWatcher pwd2TextWatcher;
  private View btnSureView;

  public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field if the layout lacks the id, so a
    // renamed id breaks binding at once rather than later.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onViewClicked'");
    target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
    clearPwdView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely; the sure button adds
    // isFastClick on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd2, "field 'mIvClearPwd2' and method 'onViewClicked'");
    target.mIvClearPwd2 = Utils.castView(view, R.id.iv_clear_pwd2, "field 'mIvClearPwd2'", ImageView.class);
    clearPwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd2, "field 'mIvShowPwd2' and method 'onViewClicked'");
    target.mIvShowPwd2 = Utils.castView(view, R.id.iv_show_pwd2, "field 'mIvShowPwd2'", ImageView.class);
    showPwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onPhoneChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    pwdView = view;
    // Only onTextChanged forwards, passing the whole current text; the other two callbacks are
    // left empty.
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_pwd2, "field 'mEtPwd2' and method 'onCodeChanged'");
    target.mEtPwd2 = Utils.castView(view, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
    pwd2View = view;
    // The same watcher pattern for the confirmation field, forwarding to onCodeChanged.
    pwd2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwd2TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", QMUIRoundButton.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the view tree be released while the fragment lives on,
    // and the fragment must not touch them after this.
    target.mTopBar = null;
    target.mIvClearPwd = null;
    target.mIvClearPwd2 = null;
    target.mIvShowPwd = null;
    target.mIvShowPwd2 = null;
    target.mEtPwd = null;
    target.mEtPwd2 = null;
    target.mBtnSure = null;

    // Each listener is detached from the view it was set on. The watchers are removed by passing
    // the same instances that were added, since a new TextWatcher would not match.
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    clearPwd2View.setOnClickListener(null);
    clearPwd2View = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    showPwd2View.setOnClickListener(null);
    showPwd2View = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;
    ((TextView) pwd2View).removeTextChangedListener(pwd2TextWatcher);
    pwd2TextWatcher = null;
    pwd2View = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
