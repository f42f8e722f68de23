/*
 * Connects the views of RegisterFragment's layout to its fields and handlers, and later undoes
 * that wiring. The constructor looks up each view by id in the source view and casts it into the
 * matching fragment field. Each of the three input fields gets a TextWatcher that forwards only
 * onTextChanged, and every clickable view gets a DebouncingOnClickListener that routes to the
 * single onViewClicked. Every bound view and watcher is also kept in a private field, so unbind
 * can detach exactly those listeners. unbind works only once; a second call throws
 * IllegalStateException.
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
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is what marks the binding as already released.
   */
  private RegisterFragment target;

  /**
   * Each of these view fields holds one bound view only so unbind can detach its listener. The
   * three TextWatcher fields keep the exact watcher instances, because removeTextChangedListener
   * needs the same object that was added.
   */
  private View view7f090105;

  private TextWatcher view7f090105TextWatcher;

  private View view7f09017e;

  private View view7f0900f5;

  private TextWatcher view7f0900f5TextWatcher;

  private View view7f09017b;

  private View view7f090106;

  private TextWatcher view7f090106TextWatcher;

  private View view7f09017f;

  private View view7f0901e1;

  private View view7f090086;

  private View view7f090471;

  private View view7f0901f1;

  private View view7f0901e3;

  private View view7f0903f5;

  private View view7f0903f6;

  private View view7f090456;

  /**
   * findRequiredView throws if an id is absent from source, so the layout must contain every id
   * used here. tv_login, iv_wx, iv_sms and the two agreement views get listeners but no fragment
   * field.
   */
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onPhoneChanged'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view7f090105 = view;
    // Only onTextChanged forwards, passing the new text. The before and after callbacks are empty,
    // and the fragment still sees every edit, including setText("") from the clear icons.
    view7f090105TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f090105TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    view7f09017e = view;
    // DebouncingOnClickListener ignores clicks that come in rapid succession, and its guard is
    // shared across views using it. This sits on top of the fragment's own isFastClick checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", QMUIAlphaTextView.class);
    view7f090456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound the same way as the phone field, but forwarding to onCodeChanged, so clearing or
    // typing a code also reevaluates the register button.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onCodeChanged'");
    target.mEtCode = Utils.castView(view, R.id.et_code, "field 'mEtCode'", EditText.class);
    view7f0900f5 = view;
    view7f0900f5TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f0900f5TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'mIvClearCode' and method 'onViewClicked'");
    target.mIvClearCode = Utils.castView(view, R.id.iv_clear_code, "field 'mIvClearCode'", ImageView.class);
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password watcher forwards to onPwdChanged. Switching the transformation in showHintPwd
    // changes no text, so it does not reach this watcher through onTextChanged.
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onPwdChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view7f090106 = view;
    view7f090106TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f090106TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onViewClicked'");
    target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
    view7f09017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", QMUIRoundButton.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are bound for clicks only, which is why the lookup message names just the
    // method and no field is cast.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view7f090471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sms, "method 'onViewClicked'");
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view7f0903f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "method 'onViewClicked'");
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // target is read into a local before the field is nulled, so the cleanup below still reaches
    // the fragment while any later call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled so the fragment holds no views after its view is gone.
    target.mTopBar = null;
    target.mEtPhone = null;
    target.mIvClearPhone = null;
    target.mTvGetCode = null;
    target.mEtCode = null;
    target.mIvClearCode = null;
    target.mEtPwd = null;
    target.mIvClearPwd = null;
    target.mIvShowPwd = null;
    target.mBtnRegister = null;

    ((TextView) view7f090105).removeTextChangedListener(view7f090105TextWatcher);
    // The watchers were removed from the same views they were added to, using the stored
    // instances; then both references are dropped.
    view7f090105TextWatcher = null;
    view7f090105 = null;
    // Click listeners are set to null on each stored view, so the views no longer reach the
    // fragment through the anonymous listeners.
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
    view7f090456.setOnClickListener(null);
    view7f090456 = null;
    ((TextView) view7f0900f5).removeTextChangedListener(view7f0900f5TextWatcher);
    view7f0900f5TextWatcher = null;
    view7f0900f5 = null;
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    ((TextView) view7f090106).removeTextChangedListener(view7f090106TextWatcher);
    view7f090106TextWatcher = null;
    view7f090106 = null;
    view7f09017f.setOnClickListener(null);
    view7f09017f = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f090471.setOnClickListener(null);
    view7f090471 = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
  }
}
