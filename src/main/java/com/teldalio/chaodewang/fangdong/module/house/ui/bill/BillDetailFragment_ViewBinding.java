/*
 * Connects BillDetailFragment to its layout. It looks up the top bar, list, shadow container, both
 * bottom bar layouts and three round buttons by id and stores them in the fragment's fields. It
 * also routes clicks on seven views, the three buttons plus four text views, to the fragment's
 * single onViewClicked handler, which receives the clicked view. The constructor needs the
 * inflated root view, and unbind undoes all of this and may only run once.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.bill;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class BillDetailFragment_ViewBinding implements Unbinder {
  private BillDetailFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener later.
   */
  private View view7f090072;

  private View view7f09008b;

  private View view7f090084;

  private View view7f090406;

  private View view7f0903f3;

  private View view7f090496;

  private View view7f0904f6;

  /**
   * Lookups are required, so a layout missing any of these ids fails when binding.
   */
  public BillDetailFragment_ViewBinding(final BillDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mLayoutShadow = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'mLayoutShadow'", ShadowLayout.class);
    target.mLayoutBottomNormal = Utils.findRequiredViewAsType(source, R.id.layout_bottom_normal, "field 'mLayoutBottomNormal'", LinearLayout.class);
    target.mLayoutBottomQuit = Utils.findRequiredViewAsType(source, R.id.layout_bottom_quit, "field 'mLayoutBottomQuit'", LinearLayout.class);
    // The three buttons are both stored on the fragment and wired to a debounced listener that
    // forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", QMUIRoundButton.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settle, "field 'mBtnSettle' and method 'onViewClicked'");
    target.mBtnSettle = Utils.castView(view, R.id.btn_settle, "field 'mBtnSettle'", QMUIRoundButton.class);
    view7f09008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_press, "field 'mBtnPress' and method 'onViewClicked'");
    target.mBtnPress = Utils.castView(view, R.id.btn_press, "field 'mBtnPress'", QMUIRoundButton.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four text views are only wired for clicks; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f090406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "method 'onViewClicked'");
    view7f0903f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_press, "method 'onViewClicked'");
    view7f090496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view7f0904f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillDetailFragment target = this.target;
    // Nulling target marks the binding as cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
    target.mLayoutShadow = null;
    target.mLayoutBottomNormal = null;
    target.mLayoutBottomQuit = null;
    target.mBtnCancel = null;
    target.mBtnSettle = null;
    target.mBtnPress = null;

    // Listeners are removed before the views are dropped, so the views no longer call back into
    // the fragment.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f090406.setOnClickListener(null);
    view7f090406 = null;
    view7f0903f3.setOnClickListener(null);
    view7f0903f3 = null;
    view7f090496.setOnClickListener(null);
    view7f090496 = null;
    view7f0904f6.setOnClickListener(null);
    view7f0904f6 = null;
  }
}
