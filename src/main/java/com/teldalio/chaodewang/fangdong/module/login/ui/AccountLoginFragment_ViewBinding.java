/*
 * Wires the account-login screen's views to an AccountLoginFragment and later takes that wiring
 * apart. The constructor finds each view by id in the given root view and stores six of them
 * straight into the fragment's fields. The phone and password fields forward every text change to
 * onPhoneChanged and onPwdChanged, and all eleven clickable views route to the one onViewClicked,
 * which tells them apart by id. Each view is also kept in a private reference so that unbind can
 * detach exactly the listeners attached here. unbind is valid once, after construction; a second
 * call throws.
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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class AccountLoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AccountLoginFragment target;

  private View etPhoneRef;

  /**
   * Kept so unbind can remove this exact watcher, because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher etPhoneWatcher;

  private View ivClearPhoneRef;

  private View etPwdRef;

  private TextWatcher etPwdWatcher;

  private View ivClearPwdRef;

  private View ivShowPwdRef;

  private View btnLoginRef;

  private View ivBackRef;

  private View tvForgetRef;

  private View tvRegisterRef;

  private View ivWxRef;

  private View ivSmsRef;

  private View tvAgreementRef;

  private View tvAgreement2Ref;

  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException, quoting this description, if the layout
    // has no view with this id, so a layout that drops the view fails here at bind time rather
    // than later.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onPhoneChanged'");
    // castView fails with the same kind of error if the view found is not an EditText.
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    etPhoneRef = view;
    // Only onTextChanged is forwarded, and it passes the field's whole current text. For example,
    // typing 1 after 13 hands the fragment 131, not just the new character.
    etPhoneWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    ivClearPhoneRef = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click binding passes the clicked view along, so onViewClicked must branch on its
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onPwdChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    etPwdRef = view;
    etPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPwdWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onViewClicked'");
    target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
    ivClearPwdRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    ivShowPwdRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", QMUIRoundButton.class);
    btnLoginRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are bound only for clicks: the fragment keeps no field for them, and
    // the private reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    tvForgetRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    ivWxRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sms, "method 'onViewClicked'");
    ivSmsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "method 'onViewClicked'");
    tvAgreement2Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountLoginFragment target = this.target;
    // target is read and nulled before any other work, so a second unbind throws instead of
    // touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its hold on the view tree; any fragment code that reads
    // them afterwards sees null.
    target.mEtPhone = null;
    target.mIvClearPhone = null;
    target.mEtPwd = null;
    target.mIvClearPwd = null;
    target.mIvShowPwd = null;
    target.mBtnLogin = null;

    ((TextView) etPhoneRef).removeTextChangedListener(etPhoneWatcher);
    // The watcher was removed using the stored instance before being nulled; with a different
    // instance the listener would stay attached to the field.
    etPhoneWatcher = null;
    etPhoneRef = null;
    // A null click listener detaches the debouncing listener, which holds the fragment, from the
    // view.
    ivClearPhoneRef.setOnClickListener(null);
    ivClearPhoneRef = null;
    ((TextView) etPwdRef).removeTextChangedListener(etPwdWatcher);
    etPwdWatcher = null;
    etPwdRef = null;
    ivClearPwdRef.setOnClickListener(null);
    ivClearPwdRef = null;
    ivShowPwdRef.setOnClickListener(null);
    ivShowPwdRef = null;
    btnLoginRef.setOnClickListener(null);
    btnLoginRef = null;
    ivBackRef.setOnClickListener(null);
    ivBackRef = null;
    tvForgetRef.setOnClickListener(null);
    tvForgetRef = null;
    tvRegisterRef.setOnClickListener(null);
    tvRegisterRef = null;
    ivWxRef.setOnClickListener(null);
    ivWxRef = null;
    ivSmsRef.setOnClickListener(null);
    ivSmsRef = null;
    tvAgreementRef.setOnClickListener(null);
    tvAgreementRef = null;
    tvAgreement2Ref.setOnClickListener(null);
    tvAgreement2Ref = null;
  }
}
