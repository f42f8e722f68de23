/*
 * Wires the video-play fragment's views for ButterKnife. The constructor looks up each required
 * view in the inflated source and stores it in the fragment's fields. It also sends taps on the
 * pause, play and back views to the fragment's single onViewClicked handler. Those three tapped
 * views are kept here so unbind can later detach their listeners. unbind may run once after
 * construction; it nulls the fragment's fields and the listeners so the released view tree is no
 * longer referenced.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.funsdk.support.widget.FunVideoView;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceCameraPlayVideoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private DeviceCameraPlayVideoFragment target;

  private View pauseView;

  private View playView;

  private View backView;

  /**
   * findRequiredView throws an exception naming the quoted field or method when the id is absent
   * from source, so a layout lacking any of these ids cannot be bound.
   */
  public DeviceCameraPlayVideoFragment_ViewBinding(final DeviceCameraPlayVideoFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFunVideoView = Utils.findRequiredViewAsType(source, R.id.funVideoView, "field 'mFunVideoView'", FunVideoView.class);
    // Looked up untyped first so the same view can both be cast into the field and receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onViewClicked'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_currentTime, "field 'mTvCurrentTime'", TextView.class);
    target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_durationTime, "field 'mTvDurationTime'", TextView.class);
    // The back view has no field in the fragment; it is held in backView only so its listener can
    // be removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCameraPlayVideoFragment target = this.target;
    // A second unbind call is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFunVideoView = null;
    target.mIvPause = null;
    target.mLayoutProgress = null;
    target.mIvPlay = null;
    target.mSeekBar = null;
    target.mTvCurrentTime = null;
    target.mTvDurationTime = null;

    pauseView.setOnClickListener(null);
    pauseView = null;
    playView.setOnClickListener(null);
    playView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
