/*
 * Connects a ChangePwdFragment to its inflated view. The constructor looks up each required id in
 * source, casts it into the fragment's field and attaches listeners that forward to the fragment's
 * handlers. unbind reverses all of this. The bound* fields keep the exact views and watchers so
 * unbind can detach just the listeners added here.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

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

public class ChangePwdFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private ChangePwdFragment target;

  private View boundClearPwd;
  private View boundClearPwd2;
  private View boundShowPwd;
  private View boundShowPwd2;
  private View boundEtPwd;
  private TextWatcher boundEtPwdWatcher;
  private View boundEtPwd2;
  private TextWatcher boundEtPwd2Watcher;
  private View boundBtnSure;

  public ChangePwdFragment_ViewBinding(final ChangePwdFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing from
    // source or has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    View view;
    // Views that also get a listener are fetched once, then both cast into the fragment field and
    // kept in a bound field for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onViewClicked'");
    target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
    boundClearPwd = view;
    // All four icons and the confirm button share onViewClicked, which tells them apart by view
    // id; each tap arrives through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd2, "field 'mIvClearPwd2' and method 'onViewClicked'");
    target.mIvClearPwd2 = Utils.castView(view, R.id.iv_clear_pwd2, "field 'mIvClearPwd2'", ImageView.class);
    boundClearPwd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    boundShowPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd2, "field 'mIvShowPwd2' and method 'onViewClicked'");
    target.mIvShowPwd2 = Utils.castView(view, R.id.iv_show_pwd2, "field 'mIvShowPwd2'", ImageView.class);
    boundShowPwd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onPhoneChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    boundEtPwd = view;
    // Only onTextChanged forwards, passing the whole current text, so onPhoneChanged also runs
    // when a clear icon calls setText("").
    boundEtPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneChanged(s);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundEtPwdWatcher);
    // The second field's watcher drives onCodeChanged in the same way.
    view = Utils.findRequiredView(source, R.id.et_pwd2, "field 'mEtPwd2' and method 'onCodeChanged'");
    target.mEtPwd2 = Utils.castView(view, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
    boundEtPwd2 = view;
    boundEtPwd2Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCodeChanged(s);
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundEtPwd2Watcher);
    // These labels get no listener, so nothing is kept for them beyond the fragment field.
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    target.mTvPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd2, "field 'mTvPwd2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", QMUIRoundButton.class);
    boundBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled first so it no longer references any bound view.
    target.mTopBar = null;
    target.mIvClearPwd = null;
    target.mIvClearPwd2 = null;
    target.mIvShowPwd = null;
    target.mIvShowPwd2 = null;
    target.mEtPwd = null;
    target.mEtPwd2 = null;
    target.mTvPwd = null;
    target.mTvPwd2 = null;
    target.mBtnSure = null;

    // Listeners are detached through the kept bound views, since the fragment fields are already
    // null by this point.
    boundClearPwd.setOnClickListener(null);
    boundClearPwd = null;
    boundClearPwd2.setOnClickListener(null);
    boundClearPwd2 = null;
    boundShowPwd.setOnClickListener(null);
    boundShowPwd = null;
    boundShowPwd2.setOnClickListener(null);
    boundShowPwd2 = null;
    ((TextView) boundEtPwd).removeTextChangedListener(boundEtPwdWatcher);
    // The watcher reference is dropped only after removal, which needs the same instance that was
    // added.
    boundEtPwdWatcher = null;
    boundEtPwd = null;
    ((TextView) boundEtPwd2).removeTextChangedListener(boundEtPwd2Watcher);
    boundEtPwd2Watcher = null;
    boundEtPwd2 = null;
    boundBtnSure.setOnClickListener(null);
    boundBtnSure = null;
  }
}
