/*
 * Connects RepairFragment's six view fields to views looked up by id in the given source view.
 * Each lookup is a butterknife required lookup, which throws if the id is absent or, for typed
 * lookups, has the wrong type. unbind clears those fields and the stored target. Because of that,
 * a second unbind hits the null check and throws IllegalStateException.
 */
package com.teldalio.chaodewang.fangdong.module.home.repair.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RepairFragment_ViewBinding implements Unbinder {
    private RepairFragment target;

    public RepairFragment_ViewBinding(RepairFragment target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        // mLayoutEmpty is declared as a plain View, so it uses the untyped lookup with no cast
        // check.
        target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
    }

    @Override
    public void unbind() {
        RepairFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of clearing the fields twice.
        this.target = null;

        target.mTopBar = null;
        target.mTabSegment = null;
        target.mSwipeLayout = null;
        target.mList = null;
        target.mLayoutEmpty = null;
        target.mTvEmptyTip = null;
    }
}
