/*
 * Connects LoginFragment's layout views to its fields and handlers. The constructor looks up each
 * id in source, fills the six view fields, and attaches text watchers that call onPhoneChanged and
 * onCodeChanged. It also gives nine views debouncing click listeners that all call onViewClicked.
 * Every view and watcher is kept so unbind can detach it. unbind clears the fragment's fields and
 * listeners and can run only once.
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

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the binding as cleared.
   */
  private LoginFragment target;

  /**
   * Kept only so unbind can remove the listeners; views without a fragment field, such as iv_back,
   * are held here for that reason alone.
   */
  private View etPhoneView;
  private TextWatcher etPhoneTextWatcher;
  private View ivClearPhoneView;
  private View tvGetCodeView;
  private View etCodeView;
  private TextWatcher etCodeTextWatcher;
  private View ivClearCodeView;
  private View btnLoginView;
  private View ivBackView;
  private View ivWxView;
  private View ivAccountView;
  private View tvAgreementView;
  private View tvAgreement2View;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, with this description in its message, if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onPhoneChanged'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    etPhoneView = view;
    // Only onTextChanged forwards. The fragment gets the whole new text on each change, including
    // setText("") from the clear icons.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    ivClearPhoneView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely; the
    // fragment also runs its own isFastClick check for most ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", QMUIAlphaTextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onCodeChanged'");
    target.mEtCode = Utils.castView(view, R.id.et_code, "field 'mEtCode'", EditText.class);
    etCodeView = view;
    etCodeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'mIvClearCode' and method 'onViewClicked'");
    target.mIvClearCode = Utils.castView(view, R.id.iv_clear_code, "field 'mIvClearCode'", ImageView.class);
    ivClearCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", QMUIRoundButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views have no fragment field, so only a click listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    ivWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account, "method 'onViewClicked'");
    ivAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "method 'onViewClicked'");
    tvAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of failing on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its view is gone, so they
    // can't be used after this.
    target.mEtPhone = null;
    target.mIvClearPhone = null;
    target.mTvGetCode = null;
    target.mEtCode = null;
    target.mIvClearCode = null;
    target.mBtnLogin = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    // The watcher was removed first; dropping only the reference would leave the EditText calling
    // into the fragment.
    etPhoneTextWatcher = null;
    etPhoneView = null;
    // Clearing each listener stops these views from calling onViewClicked on a fragment whose
    // bindings are gone.
    ivClearPhoneView.setOnClickListener(null);
    ivClearPhoneView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
    etCodeTextWatcher = null;
    etCodeView = null;
    ivClearCodeView.setOnClickListener(null);
    ivClearCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
    ivAccountView.setOnClickListener(null);
    ivAccountView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvAgreement2View.setOnClickListener(null);
    tvAgreement2View = null;
  }
}
