/*
 * Binds the detail fragment's nine view fields from the layout and sends clicks on the
 * house-choose area and the delete button to the same onViewClicked. unbind nulls those fields,
 * detaches both listeners and can run only once.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class NoticeDetailFragment_ViewBinding implements Unbinder {
  private NoticeDetailFragment target;

  /**
   * The house-choose area, kept so unbind can clear its listener.
   */
  private View view7f090216;

  /**
   * The delete button, kept for the same reason.
   */
  private View view7f090079;

  public NoticeDetailFragment_ViewBinding(final NoticeDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_houseName, "field 'mTvHouseName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    target.mIvImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'mIvImg1'", ImageView.class);
    target.mIvImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'mIvImg2'", ImageView.class);
    target.mIvImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'mIvImg3'", ImageView.class);
    // Both click targets share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.layout_choose_house, "method 'onViewClicked'");
    view7f090216 = view;
    // Debounced here as well as by the fragment's isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvHouseName = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTv4 = null;
    target.mIvImg1 = null;
    target.mIvImg2 = null;
    target.mIvImg3 = null;

    // Clearing the listeners stops the views from keeping references back to the fragment.
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
  }
}
