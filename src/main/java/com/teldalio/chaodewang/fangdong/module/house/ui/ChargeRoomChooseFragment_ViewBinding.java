/*
 * Finds the top bar and the room list in ChargeRoomChooseFragment's layout, assigns them to its
 * fields and clears them again in unbind. Both lookups are required, so a layout missing either id
 * fails in the constructor. unbind nulls the target, so a second call throws.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class ChargeRoomChooseFragment_ViewBinding implements Unbinder {
  private ChargeRoomChooseFragment target;

  public ChargeRoomChooseFragment_ViewBinding(ChargeRoomChooseFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChargeRoomChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
  }
}
