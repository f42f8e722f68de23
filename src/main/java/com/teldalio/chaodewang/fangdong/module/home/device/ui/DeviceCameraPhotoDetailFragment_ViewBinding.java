/*
 * Connects DeviceCameraPhotoDetailFragment to its inflated layout: it finds the title text and the
 * photo view by id, stores them in the fragment's fields, and sends taps on the back icon to
 * onViewClicked through a DebouncingOnClickListener. unbind clears these references and the
 * listener, and a second call throws IllegalStateException.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceCameraPhotoDetailFragment_ViewBinding implements Unbinder {
  private DeviceCameraPhotoDetailFragment target;

  /**
   * Holds the back icon so that unbind can detach its click listener.
   */
  private View view7f090162;

  public DeviceCameraPhotoDetailFragment_ViewBinding(final DeviceCameraPhotoDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Both lookups throw, naming the field, if the id is missing or the view is of another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCameraPhotoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mPhotoView = null;

    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
