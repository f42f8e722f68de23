/*
 * Binds RentInfoFragment's top bar and list by id, throwing if either is missing or of the wrong
 * type. unbind nulls both fields and throws on a second call because target is already cleared.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RentInfoFragment_ViewBinding implements Unbinder {
    private RentInfoFragment target;

    public RentInfoFragment_ViewBinding(RentInfoFragment target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RentInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mList = null;
    }
}
