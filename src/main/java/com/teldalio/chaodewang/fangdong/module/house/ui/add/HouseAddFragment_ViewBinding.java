/*
 * Attaches the fragment's views: each required view is looked up, stored in its field, and given a
 * text watcher or click listener that calls the fragment's handler. The helper fields keep those
 * views and watchers so unbind can detach exactly what was attached, then set the fragment's
 * fields to null.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.add;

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

public class HouseAddFragment_ViewBinding implements Unbinder {
  private HouseAddFragment target;

  /**
   * Each view is kept with its watcher so unbind can remove that same watcher instance.
   */
  private View etHouseNameView;
  private TextWatcher etHouseNameWatcher;
  private View tvPositionView;
  private TextWatcher tvPositionWatcher;
  private View btnNextView;
  private View layoutPositionView;

  public HouseAddFragment_ViewBinding(final HouseAddFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.et_house_name, "field 'mEtHouseName' and method 'onNameChanged'");
    target.mEtHouseName = Utils.castView(view, R.id.et_house_name, "field 'mEtHouseName'", EditText.class);
    etHouseNameView = view;
    // Only onTextChanged forwards, so onNameChanged runs on every edit of the name.
    etHouseNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etHouseNameWatcher);
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'mTvPosition' and method 'onPositionChanged'");
    target.mTvPosition = Utils.castView(view, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    tvPositionView = view;
    // This fires for programmatic setText too, such as the address result in onFragmentResult.
    tvPositionWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPositionChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(tvPositionWatcher);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", QMUIRoundButton.class);
    btnNextView = view;
    // The debouncing listener filters rapid repeat clicks, on top of the fragment's own
    // isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_position has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.layout_position, "method 'onViewClicked'");
    layoutPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HouseAddFragment target = this.target;
    // A second call throws because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtHouseName = null;
    target.mTvPosition = null;
    target.mEtAddress = null;
    target.mBtnNext = null;

    ((TextView) etHouseNameView).removeTextChangedListener(etHouseNameWatcher);
    etHouseNameWatcher = null;
    etHouseNameView = null;
    ((TextView) tvPositionView).removeTextChangedListener(tvPositionWatcher);
    tvPositionWatcher = null;
    tvPositionView = null;
    // Clearing the listeners drops their references back to the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    layoutPositionView.setOnClickListener(null);
    layoutPositionView = null;
  }
}
