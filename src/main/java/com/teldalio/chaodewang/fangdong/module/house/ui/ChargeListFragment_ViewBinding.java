/*
 * Connects ChargeListFragment's view fields to views in its inflated layout, sends taps on the add
 * button to onViewClicked, and undoes both in unbind. Each lookup is required, so a layout that
 * lacks any of these ids fails here. unbind may run only once, because it clears the target and a
 * second call throws.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class ChargeListFragment_ViewBinding implements Unbinder {
  private ChargeListFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view after the fragment's
   * mTvAdd field has been nulled.
   */
  private View tvAddClickView1;

  public ChargeListFragment_ViewBinding(final ChargeListFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    // One lookup serves both the mTvAdd field and the click wiring, so the view is found only
    // once.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddClickView1 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
    target.mLayoutEmpty = null;
    target.mTvAdd = null;

    tvAddClickView1.setOnClickListener(null);
    tvAddClickView1 = null;
  }
}
