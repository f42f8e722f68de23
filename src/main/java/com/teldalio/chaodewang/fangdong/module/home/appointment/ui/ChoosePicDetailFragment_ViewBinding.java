/*
 * Looks up the pager and counter views into the fragment's fields, failing if either id is
 * missing, and nulls them on unbind, which throws if called a second time.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.widget.photoview.HackyViewPager;

public class ChoosePicDetailFragment_ViewBinding implements Unbinder {
  private ChoosePicDetailFragment target;

  public ChoosePicDetailFragment_ViewBinding(ChoosePicDetailFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.mTvNumIndicator = Utils.findRequiredViewAsType(source, R.id.tv_numIndicator, "field 'mTvNumIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoosePicDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvNumIndicator = null;
  }
}
