/*
 * Connects a BindPhoneFragment to its layout and later disconnects it. The constructor finds each
 * view by id in the root view and fills the fragment's seven view fields. It forwards text changes
 * in the phone and code fields to onPhoneChanged and onCodeChanged, and routes clicks on the two
 * clear icons, the get-code view and the bind button to onViewClicked. Views carrying listeners
 * are also kept here so unbind can remove them; the top bar only gets a field. unbind is valid
 * once, and a second call throws.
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

public class BindPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  private BindPhoneFragment target;

  private View etPhoneRef;

  private TextWatcher etPhoneWatcher;

  private View ivClearPhoneRef;

  private View tvGetCodeRef;

  private View etCodeRef;

  private TextWatcher etCodeWatcher;

  private View ivClearCodeRef;

  private View btnBindRef;

  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one step, and throws if the id
    // is missing or the view is not a QMUITopBarLayout. No listener is attached here, so no
    // reference is kept.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onPhoneChanged'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    etPhoneRef = view;
    // Each keystroke reaches onPhoneChanged with the field's whole text, which lets the fragment
    // recheck lengths without tracking individual edits.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on the get-code view are debounced here and then checked again by isFastClick inside
    // the fragment.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", QMUIAlphaTextView.class);
    tvGetCodeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onCodeChanged'");
    target.mEtCode = Utils.castView(view, R.id.et_code, "field 'mEtCode'", EditText.class);
    etCodeRef = view;
    // The code field gets its own watcher instance, so unbind can remove it separately from the
    // phone watcher.
    etCodeWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etCodeWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'mIvClearCode' and method 'onViewClicked'");
    target.mIvClearCode = Utils.castView(view, R.id.iv_clear_code, "field 'mIvClearCode'", ImageView.class);
    ivClearCodeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", QMUIRoundButton.class);
    btnBindRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    // target is read and cleared first, so a repeated call throws before touching any reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so a later call into the fragment that reads
    // them, such as changeBtnState, would meet null fields.
    target.mTopBar = null;
    target.mEtPhone = null;
    target.mIvClearPhone = null;
    target.mTvGetCode = null;
    target.mEtCode = null;
    target.mIvClearCode = null;
    target.mBtnBind = null;

    ((TextView) etPhoneRef).removeTextChangedListener(etPhoneWatcher);
    // The watcher was removed using the stored instance before that reference is dropped.
    etPhoneWatcher = null;
    etPhoneRef = null;
    ivClearPhoneRef.setOnClickListener(null);
    ivClearPhoneRef = null;
    tvGetCodeRef.setOnClickListener(null);
    tvGetCodeRef = null;
    ((TextView) etCodeRef).removeTextChangedListener(etCodeWatcher);
    etCodeWatcher = null;
    etCodeRef = null;
    ivClearCodeRef.setOnClickListener(null);
    ivClearCodeRef = null;
    // Clearing the click listeners releases the anonymous listeners, each of which holds the
    // fragment.
    btnBindRef.setOnClickListener(null);
    btnBindRef = null;
  }
}
