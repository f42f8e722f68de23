/*
 * Connects a DeviceShareDetailFragment to its inflated layout. The constructor assigns six
 * required views to the fragment's fields and sends clicks on the remark row, the more-devices row
 * and the cancel button to onViewClicked. unbind later clears those fields and listeners, and
 * throws if it is called a second time.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceShareDetailFragment_ViewBinding implements Unbinder {
    private DeviceShareDetailFragment target;

    /**
     * These references are kept only so unbind can remove the click listeners attached here.
     */
    private View view7f09027c;
    private View view7f090260;
    private View view7f090072;

    public DeviceShareDetailFragment_ViewBinding(final DeviceShareDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
        // from source.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_totalNum, "field 'mTvTotalNum'", TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_remark, "method 'onViewClicked'");
        view7f09027c = view;
        // Debounced clicks reach onViewClicked, which also applies isFastClick to the remark row
        // and the cancel button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_more_device, "method 'onViewClicked'");
        view7f090260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view7f090072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceShareDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the null check above.
        this.target = null;

        target.mTopBar = null;
        target.mTvPhone = null;
        target.mTvRemark = null;
        target.mTvTotalNum = null;
        target.mIvArrow = null;
        target.mList = null;

        // Listeners are removed before the references are dropped, so later clicks on a
        // still-attached view no longer reach the fragment.
        view7f09027c.setOnClickListener(null);
        view7f09027c = null;
        view7f090260.setOnClickListener(null);
        view7f090260 = null;
        view7f090072.setOnClickListener(null);
        view7f090072 = null;
    }
}
