/*
 * Fills the explanation fragment's top bar field from the inflated layout by id and type, and
 * unbind sets it back to null. The lookup is required, so a layout without that id fails at
 * binding time.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceTimeLoopExplainFragment_ViewBinding implements Unbinder {
  private DeviceTimeLoopExplainFragment target;

  public DeviceTimeLoopExplainFragment_ViewBinding(DeviceTimeLoopExplainFragment target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    DeviceTimeLoopExplainFragment target = this.target;
    // target is cleared before the field, so calling unbind a second time throws rather than
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
