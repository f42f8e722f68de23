/*
 * Connects the success fragment's views. The top bar and switch are looked up into fields. The
 * name field gets a TextWatcher that forwards new text to onNameChanged, and the clear and finish
 * buttons get debouncing click listeners routed to onViewClicked. Each listened-to view, and the
 * watcher, is kept in a field so unbind can remove it. A second unbind throws because target is
 * already null.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;

public class DeviceAddSucFragment_ViewBinding implements Unbinder {
  private DeviceAddSucFragment target;

  private View view2131296516;

  private TextWatcher view2131296516TextWatcher;

  private View view2131296637;

  private View view2131296382;

  public DeviceAddSucFragment_ViewBinding(final DeviceAddSucFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onNameChanged'");
    // castView fails if the view found under et_name is not an EditText.
    target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
    view2131296516 = view;
    // Only onTextChanged forwards the text; the before and after hooks do nothing.
    view2131296516TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296516TextWatcher);
    // Looked up by id and type only; the switch has no listener bound here.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", UISwitchButton.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "method 'onViewClicked'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddSucFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtName = null;
    target.mSwitchButton = null;

    ((TextView) view2131296516).removeTextChangedListener(view2131296516TextWatcher);
    // The watcher is removed before the references are dropped, so the EditText stops calling into
    // the fragment.
    view2131296516TextWatcher = null;
    view2131296516 = null;
    // The click listeners are cleared so the buttons no longer reach the unbound fragment.
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
