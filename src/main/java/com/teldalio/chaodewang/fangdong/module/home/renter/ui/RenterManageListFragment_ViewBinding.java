/*
 * Binds RenterManageListFragment's list and count views, and attaches its back-click and
 * search-text listeners. The constructor assigns the fields and installs a debounced click
 * listener on iv_back. It also installs a TextWatcher on et_search that forwards only
 * onTextChanged to onSearchChanged. The listener targets and the watcher are kept in fields so
 * that unbind can detach them and clear every reference.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.chaodewang.fangdong.R;

public class RenterManageListFragment_ViewBinding implements Unbinder {
  private RenterManageListFragment target;

  /**
   * Held so that unbind can remove its click listener.
   */
  private View view7f090162;

  private View view7f09010c;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, so it is stored rather
   * than recreated.
   */
  private TextWatcher view7f09010cTextWatcher;

  public RenterManageListFragment_ViewBinding(final RenterManageListFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090162 = view;
    // DebouncingOnClickListener filters repeated clicks before onViewClicked, which applies its
    // own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onSearchChanged'");
    view7f09010c = view;
    // Only onTextChanged forwards to the fragment; the before and after callbacks do nothing.
    view7f09010cTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSearchChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09010cTextWatcher);
  }

  @Override
  public void unbind() {
    RenterManageListFragment target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mTvTotalNum = null;

    // The listeners are detached before the view references are nulled, because each removal needs
    // its view.
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    ((TextView) view7f09010c).removeTextChangedListener(view7f09010cTextWatcher);
    view7f09010cTextWatcher = null;
    view7f09010c = null;
  }
}
