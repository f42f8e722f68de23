/*
 * Binds ChargeAddFragment's top bar and RecyclerView from the inflated source view by id through
 * findRequiredViewAsType, which throws if a view is missing or of another type; unbind nulls those
 * fields and the stored target.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class ChargeAddFragment_ViewBinding implements Unbinder {
  private ChargeAddFragment target;

  public ChargeAddFragment_ViewBinding(ChargeAddFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChargeAddFragment target = this.target;
    // Because the target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
  }
}
