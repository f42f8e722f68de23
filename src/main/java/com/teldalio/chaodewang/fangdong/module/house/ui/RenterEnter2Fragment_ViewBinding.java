/*
 * Connects RenterEnter2Fragment to its inflated layout. The constructor looks up nine views into
 * the fragment's fields. It also routes clicks on four layouts and btn_next to the fragment's
 * single onViewClicked, which tells them apart by id. Each clickable view is also kept in a field
 * of this class, because unbind() must detach those listeners even though the fragment has no
 * field for them. unbind() reverses both steps and may run only once per binding.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RenterEnter2Fragment_ViewBinding implements Unbinder {
    private RenterEnter2Fragment target;
    /**
     * Holds the layout_start_date view so unbind() can detach its click listener. The four fields
     * below do the same for layout_end_date, layout_pay_several, layout_pay_day and btn_next, in
     * that order.
     */
    private View view7f090241;
    private View view7f090219;
    private View view7f090232;
    private View view7f090231;
    private View view7f09008e;

    public RenterEnter2Fragment_ViewBinding(final RenterEnter2Fragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the given field text, when
        // the layout lacks the id or the view is of another class. A layout that drops one of
        // these views therefore fails here, not later as a null field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
        target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
        target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
        target.mTvPaySeveral = Utils.findRequiredViewAsType(source, R.id.tv_pay_several, "field 'mTvPaySeveral'", TextView.class);
        target.mEtRent = Utils.findRequiredViewAsType(source, R.id.et_rent, "field 'mEtRent'", EditText.class);
        target.mEtDeposit = Utils.findRequiredViewAsType(source, R.id.et_deposit, "field 'mEtDeposit'", EditText.class);
        target.mTvPayDay = Utils.findRequiredViewAsType(source, R.id.tv_pay_day, "field 'mTvPayDay'", TextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        // The local view is reused for each click target, so it is copied into its own field
        // first; otherwise unbind() could not reach the listener again.
        view = Utils.findRequiredView(source, R.id.layout_start_date, "method 'onViewClicked'");
        view7f090241 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has looped
        // after the previous one, across all such listeners, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_end_date, "method 'onViewClicked'");
        view7f090219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_pay_several, "method 'onViewClicked'");
        view7f090232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_pay_day, "method 'onViewClicked'");
        view7f090231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The next button shares onViewClicked with the four layouts; the fragment dispatches on
        // p0's id.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        view7f09008e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RenterEnter2Fragment target = this.target;
        // Nulling target before touching the fields means any second call sees null here and
        // throws instead of working on views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to views of the layout being torn
        // down.
        target.mTopBar = null;
        target.mTvHouseName = null;
        target.mTvStartDate = null;
        target.mTvEndDate = null;
        target.mTvPaySeveral = null;
        target.mEtRent = null;
        target.mEtDeposit = null;
        target.mTvPayDay = null;
        target.mEtRemark = null;

        // Listeners are removed, not just the fields nulled, because each anonymous listener
        // captures target and would keep the fragment reachable from its view.
        view7f090241.setOnClickListener(null);
        view7f090241 = null;
        view7f090219.setOnClickListener(null);
        view7f090219 = null;
        view7f090232.setOnClickListener(null);
        view7f090232 = null;
        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f09008e.setOnClickListener(null);
        view7f09008e = null;
    }
}
