/*
 * Connects DeviceJogSetFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It also attaches a click listener to the four
 * head rows and the save button, and each listener forwards the click to target.onViewClicked.
 * unbind reverses this by nulling the fragment's view fields and detaching the listeners, and it
 * may run only once per instance. The constructor must run after the layout exists and before the
 * fragment touches any bound field, and those fields are null again after unbind.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;

public class DeviceJogSetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being populated. unbind clears it so that a second unbind can be detected.
   */
  private DeviceJogSetFragment target;

  /**
   * Kept only so unbind can remove this view's click listener, because the fragment has no field
   * for the view itself.
   */
  private View layoutHead1;

  private View layoutHead2;

  private View layoutHead3;

  private View layoutHead4;

  private View btnSave;

  /**
   * If any id is missing from source, the lookup throws, and the quoted description names the
   * field or method in that error. The layout and the fragment's fields must therefore stay in
   * step.
   */
  public DeviceJogSetFragment_ViewBinding(final DeviceJogSetFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mLayoutSet1 = Utils.findRequiredViewAsType(source, R.id.layout_set1, "field 'mLayoutSet1'", LinearLayout.class);
    target.mLayoutSet2 = Utils.findRequiredViewAsType(source, R.id.layout_set2, "field 'mLayoutSet2'", LinearLayout.class);
    target.mLayoutChannel1 = Utils.findRequiredViewAsType(source, R.id.layout_channel1, "field 'mLayoutChannel1'", LinearLayout.class);
    target.mLayoutChannel2 = Utils.findRequiredViewAsType(source, R.id.layout_channel2, "field 'mLayoutChannel2'", LinearLayout.class);
    target.mLayoutChannel3 = Utils.findRequiredViewAsType(source, R.id.layout_channel3, "field 'mLayoutChannel3'", LinearLayout.class);
    target.mLayoutChannel4 = Utils.findRequiredViewAsType(source, R.id.layout_channel4, "field 'mLayoutChannel4'", LinearLayout.class);
    target.mTvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'mTvStatus1'", TextView.class);
    target.mTvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'mTvStatus2'", TextView.class);
    target.mTvStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_status3, "field 'mTvStatus3'", TextView.class);
    target.mTvStatus4 = Utils.findRequiredViewAsType(source, R.id.tv_status4, "field 'mTvStatus4'", TextView.class);
    // Views are matched by id, not by name, so the iv_arrow ids can fill fields named mIvStatus.
    // Renaming the id on only one side breaks the lookup.
    target.mIvStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'mIvStatus1'", ImageView.class);
    target.mIvStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'mIvStatus2'", ImageView.class);
    target.mIvStatus3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow3, "field 'mIvStatus3'", ImageView.class);
    target.mIvStatus4 = Utils.findRequiredViewAsType(source, R.id.iv_arrow4, "field 'mIvStatus4'", ImageView.class);
    target.mLayoutSecondPicker = Utils.findRequiredViewAsType(source, R.id.layout_second_picker, "field 'mLayoutSecondPicker'", RelativeLayout.class);
    target.mLayoutSecondPicker1 = Utils.findRequiredViewAsType(source, R.id.layout_second_picker1, "field 'mLayoutSecondPicker1'", RelativeLayout.class);
    target.mLayoutSecondPicker2 = Utils.findRequiredViewAsType(source, R.id.layout_second_picker2, "field 'mLayoutSecondPicker2'", RelativeLayout.class);
    target.mLayoutSecondPicker3 = Utils.findRequiredViewAsType(source, R.id.layout_second_picker3, "field 'mLayoutSecondPicker3'", RelativeLayout.class);
    target.mLayoutSecondPicker4 = Utils.findRequiredViewAsType(source, R.id.layout_second_picker4, "field 'mLayoutSecondPicker4'", RelativeLayout.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", UISwitchButton.class);
    target.mSwitchButton1 = Utils.findRequiredViewAsType(source, R.id.switch_button1, "field 'mSwitchButton1'", UISwitchButton.class);
    target.mSwitchButton2 = Utils.findRequiredViewAsType(source, R.id.switch_button2, "field 'mSwitchButton2'", UISwitchButton.class);
    target.mSwitchButton3 = Utils.findRequiredViewAsType(source, R.id.switch_button3, "field 'mSwitchButton3'", UISwitchButton.class);
    target.mSwitchButton4 = Utils.findRequiredViewAsType(source, R.id.switch_button4, "field 'mSwitchButton4'", UISwitchButton.class);
    // The local view is reused for each clickable row. The debouncing listener drops rapid repeat
    // clicks, and every listener calls the same onViewClicked, which must tell the rows apart by
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.layout_head1, "method 'onViewClicked'");
    layoutHead1 = view;
    // The anonymous listener captures target, so unbind has to clear it before the fragment can be
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_head2, "method 'onViewClicked'");
    layoutHead2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_head3, "method 'onViewClicked'");
    layoutHead3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_head4, "method 'onViewClicked'");
    layoutHead4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button goes to the same handler as the head rows, so onViewClicked must also handle
    // btn_save.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the views are released. A
    // null field means unbind has already run, and calling it again throws.
    DeviceJogSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its layout is destroyed.
    target.mTopBar = null;
    target.mLayoutSet1 = null;
    target.mLayoutSet2 = null;
    target.mLayoutChannel1 = null;
    target.mLayoutChannel2 = null;
    target.mLayoutChannel3 = null;
    target.mLayoutChannel4 = null;
    target.mTvStatus1 = null;
    target.mTvStatus2 = null;
    target.mTvStatus3 = null;
    target.mTvStatus4 = null;
    target.mIvStatus1 = null;
    target.mIvStatus2 = null;
    target.mIvStatus3 = null;
    target.mIvStatus4 = null;
    target.mLayoutSecondPicker = null;
    target.mLayoutSecondPicker1 = null;
    target.mLayoutSecondPicker2 = null;
    target.mLayoutSecondPicker3 = null;
    target.mLayoutSecondPicker4 = null;
    target.mSwitchButton = null;
    target.mSwitchButton1 = null;
    target.mSwitchButton2 = null;
    target.mSwitchButton3 = null;
    target.mSwitchButton4 = null;

    // Detaching each listener drops the view's reference to the anonymous listener and, through
    // it, to the fragment.
    layoutHead1.setOnClickListener(null);
    layoutHead1 = null;
    layoutHead2.setOnClickListener(null);
    layoutHead2 = null;
    layoutHead3.setOnClickListener(null);
    layoutHead3 = null;
    layoutHead4.setOnClickListener(null);
    layoutHead4 = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}
