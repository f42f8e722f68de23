/*
 * Binds RenterEnter3Fragment's top bar and list from the inflated layout by id, and clears both
 * again on unbind.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RenterEnter3Fragment_ViewBinding implements Unbinder {
    private RenterEnter3Fragment target;

    public RenterEnter3Fragment_ViewBinding(RenterEnter3Fragment target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RenterEnter3Fragment target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mList = null;
    }
}
