/*
 * Binds BillQuitConfirmFragment to its layout. Two views go into the fragment's fields, and the
 * pay-type row and the confirm button both call onViewClicked, which tells them apart by id.
 * unbind() clears the fields and both listeners.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.bill;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class BillQuitConfirmFragment_ViewBinding implements Unbinder {
    private BillQuitConfirmFragment target;

    /**
     * Kept so unbind() can remove the listener of layout_pay_type; the next field does the same
     * for btn_sure.
     */
    private View view7f090230;
    private View view7f090094;

    public BillQuitConfirmFragment_ViewBinding(final BillQuitConfirmFragment target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_pay_type, "method 'onViewClicked'");
        view7f090230 = view;
        // The anonymous listener captures target, which is why unbind() detaches it as well as
        // nulling the fields.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        view7f090094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BillQuitConfirmFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mTvPayType = null;

        view7f090230.setOnClickListener(null);
        view7f090230 = null;
        view7f090094.setOnClickListener(null);
        view7f090094 = null;
    }
}
