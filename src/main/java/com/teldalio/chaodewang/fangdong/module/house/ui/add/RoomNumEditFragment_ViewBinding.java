/*
 * Binds RoomNumEditFragment's top bar and list to their views by id, and clears those fields again
 * on unbind.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RoomNumEditFragment_ViewBinding implements Unbinder {
    private RoomNumEditFragment target;

    public RoomNumEditFragment_ViewBinding(RoomNumEditFragment target, View source) {
        this.target = target;

        // Both views are required, so a missing id or a wrong view type fails here rather than
        // leaving a null field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RoomNumEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mList = null;
    }
}
