/*
 * Finds nine views of DeviceAdd2Fragment's layout by ID and assigns them to the fragment's fields,
 * without attaching any listeners. unbind nulls the same nine fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceAdd2Fragment_ViewBinding implements Unbinder {
  private DeviceAdd2Fragment target;

  @UiThread
  public DeviceAdd2Fragment_ViewBinding(DeviceAdd2Fragment target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has the wrong type, so the layout must contain
    // all nine IDs.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mIvAnim'", ImageView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search_device, "field 'mIvSearch'", ImageView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_device, "field 'mTvSearch'", TextView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add_device, "field 'mIvAdd'", ImageView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_device, "field 'mTvAdd'", TextView.class);
    target.mIvAp = Utils.findRequiredViewAsType(source, R.id.iv_ap_device, "field 'mIvAp'", ImageView.class);
    target.mTvAp = Utils.findRequiredViewAsType(source, R.id.tv_ap_device, "field 'mTvAp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAdd2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call hits the exception above.
    this.target = null;

    target.mTopBar = null;
    target.mIvAnim = null;
    target.mTvProgress = null;
    target.mIvSearch = null;
    target.mTvSearch = null;
    target.mIvAdd = null;
    target.mTvAdd = null;
    target.mIvAp = null;
    target.mTvAp = null;
  }
}
