/*
 * Binds HouseEditFragment to its view tree. The constructor fills the top bar, the three text
 * views and the save button on the fragment. It adds a TextWatcher to each text view that passes
 * onTextChanged to the matching change handler, and it attaches debounced click listeners to the
 * save button and the position row that call onViewClicked. Each view and watcher is kept in a
 * field so that unbind can clear the fragment's references and then remove exactly the listeners
 * that were added; unbind may run only once.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class HouseEditFragment_ViewBinding implements Unbinder {
  private HouseEditFragment target;

  private View view2131231051;

  /**
   * The same watcher instance that was added to the name field; it is kept because
   * removeTextChangedListener must be given that identical object.
   */
  private TextWatcher view2131231051TextWatcher;

  private View view2131231225;

  private TextWatcher view2131231225TextWatcher;

  private View view2131230808;

  private TextWatcher view2131230808TextWatcher;

  private View view2131230929;

  private View view2131230827;

  public HouseEditFragment_ViewBinding(final HouseEditFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    // One lookup serves both the field and the text listener, and the description string names
    // both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.et_house_name, "field 'mEtHouseName' and method 'onNameChanged'");
    // castView throws if the view found is not an EditText.
    target.mEtHouseName = Utils.castView(view, R.id.et_house_name, "field 'mEtHouseName'", EditText.class);
    view2131231051 = view;
    view2131231051TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231051TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'mTvPosition' and method 'onPositionChanged'");
    target.mTvPosition = Utils.castView(view, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    view2131231225 = view;
    view2131231225TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPositionChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231225TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_address, "field 'mEtAddress' and method 'onAddressChanged'");
    target.mEtAddress = Utils.castView(view, R.id.et_address, "field 'mEtAddress'", EditText.class);
    view2131230808 = view;
    view2131230808TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAddressChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131230808TextWatcher);
    // The save button is both a field and a click target, so the same view is cast for the field
    // and reused for the listener.
    view =Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", QMUIRoundButton.class);
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The position row has no field on the fragment; only its click listener is bound, and the
    // view is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.layout_position, "method 'onViewClicked'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are nulled first; the listener removals below use the views stored in
    // this binding, not the now-null fragment fields.
    target.mTopBar = null;
    target.mEtHouseName = null;
    target.mTvPosition = null;
    target.mEtAddress = null;
    target.mBtnSave = null;

    ((TextView) view2131231051).removeTextChangedListener(view2131231051TextWatcher);
    view2131231051TextWatcher = null;
    view2131231051 = null;
    ((TextView) view2131231225).removeTextChangedListener(view2131231225TextWatcher);
    view2131231225TextWatcher = null;
    view2131231225 = null;
    ((TextView) view2131230808).removeTextChangedListener(view2131230808TextWatcher);
    view2131230808TextWatcher = null;
    view2131230808 = null;

    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
  }
}
