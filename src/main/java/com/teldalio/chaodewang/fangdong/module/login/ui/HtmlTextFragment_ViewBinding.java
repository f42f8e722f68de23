/*
 * Assigns HtmlTextFragment's two view fields from the source layout by id, and clears them in
 * unbind. A second call to unbind throws.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class HtmlTextFragment_ViewBinding implements Unbinder {
  private HtmlTextFragment target;

  public HtmlTextFragment_ViewBinding(HtmlTextFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or a view of the wrong type throws with the
    // quoted field name.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    HtmlTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTopBar = null;
  }
}
