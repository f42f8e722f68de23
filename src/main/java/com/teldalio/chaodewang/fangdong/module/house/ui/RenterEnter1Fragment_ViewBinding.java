/*
 * ButterKnife binding for RenterEnter1Fragment: the constructor looks up the top bar and the list
 * in source and assigns them to the fragment's fields, and unbind clears them.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RenterEnter1Fragment_ViewBinding implements Unbinder {
  private RenterEnter1Fragment target;

  public RenterEnter1Fragment_ViewBinding(RenterEnter1Fragment target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RenterEnter1Fragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
  }
}
