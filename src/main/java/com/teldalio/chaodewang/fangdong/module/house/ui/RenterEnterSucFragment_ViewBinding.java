/*
 * Binds RenterEnterSucFragment's top bar and five text views by id and wires btn_finish and
 * btn_collect to onViewClicked through debouncing click listeners. The button views are kept in
 * fields so unbind can detach their listeners. unbind then nulls every binding and may run only
 * once per instance.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RenterEnterSucFragment_ViewBinding implements Unbinder {
    private RenterEnterSucFragment target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View viewBtnFinish;
    private View viewBtnCollect;

    public RenterEnterSucFragment_ViewBinding(final RenterEnterSucFragment target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
        target.mTvRenterName = Utils.findRequiredViewAsType(source, R.id.tv_renter_name, "field 'mTvRenterName'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'mTvRent'", TextView.class);
        target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mTvDeposit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
        viewBtnFinish = view;
        // DebouncingOnClickListener drops a click that comes right after one it has just passed
        // on, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_collect, "method 'onViewClicked'");
        viewBtnCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RenterEnterSucFragment target = this.target;
        // Throws on a second call, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mTvHouseName = null;
        target.mTvRenterName = null;
        target.mTvDate = null;
        target.mTvRent = null;
        target.mTvDeposit = null;

        // Detaching the listeners stops later taps from reaching the fragment after unbinding.
        viewBtnFinish.setOnClickListener(null);
        viewBtnFinish = null;
        viewBtnCollect.setOnClickListener(null);
        viewBtnCollect = null;
    }
}
