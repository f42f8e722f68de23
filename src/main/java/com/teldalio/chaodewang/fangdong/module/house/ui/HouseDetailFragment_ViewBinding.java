/*
 * Wires a HouseDetailFragment to its view tree with ButterKnife. The constructor finds the list
 * and the bottom layout and stores them on the fragment. It then attaches debounced click
 * listeners to the back, finish and add views, and all three call the fragment's one onViewClicked
 * handler. unbind undoes this by clearing the fragment fields and detaching each listener, and it
 * may run only once per binding.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.chaodewang.fangdong.R;

public class HouseDetailFragment_ViewBinding implements Unbinder {
  private HouseDetailFragment target;

  /**
   * Kept only so unbind can detach the click listener from the back view; the next two fields do
   * the same for the finish and add views.
   */
  private View view2131231160;

  private View view2131231217;

  private View view2131231253;

  public HouseDetailFragment_ViewBinding(final HouseDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231160 = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // passing a click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    view2131231217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseDetailFragment target = this.target;
    // A second call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mLayoutBottom = null;

    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231217.setOnClickListener(null);
    view2131231217 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
  }
}
