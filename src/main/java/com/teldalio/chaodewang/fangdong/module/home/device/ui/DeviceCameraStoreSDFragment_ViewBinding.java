/*
 * Connects the fragment's annotated view fields and its click handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and assigns
 * it to the matching field. It then routes clicks on the four bottom-bar views to onViewClicked.
 * unbind clears the fields and listeners, and a second call throws.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceCameraStoreSDFragment_ViewBinding implements Unbinder {
    private DeviceCameraStoreSDFragment target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View chooseAllView;
    private View deleteView;
    private View shareView;
    private View cancelView;

    public DeviceCameraStoreSDFragment_ViewBinding(DeviceCameraStoreSDFragment target, View source) {
        this.target = target;

        // Each lookup fails fast with an exception naming the field if the id is absent from the
        // layout or has the wrong type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", ShadowLayout.class);

        chooseAllView = Utils.findRequiredView(source, R.id.layout_chooseAll, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession before
        // forwarding; the fragment's isFastClick is a second guard for delete and share.
        chooseAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        deleteView = Utils.findRequiredView(source, R.id.layout_delete, "method 'onViewClicked'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        shareView = Utils.findRequiredView(source, R.id.layout_share, "method 'onViewClicked'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        cancelView = Utils.findRequiredView(source, R.id.layout_cancel, "method 'onViewClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceCameraStoreSDFragment target = this.target;
        // The target is cleared before the fields, so a repeated unbind is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mList = null;
        target.mLayoutEmpty = null;
        target.mTvEmptyTip = null;
        target.mTabSegment = null;
        target.mLayoutBottom = null;

        // Removing the listeners drops the views' references to the fragment once it is unbound.
        chooseAllView.setOnClickListener(null);
        chooseAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
