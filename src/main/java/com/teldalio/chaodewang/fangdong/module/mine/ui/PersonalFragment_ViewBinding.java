/*
 * Wires PersonalFragment's annotated fields and click handler to an inflated layout. The
 * constructor looks up each required view and assigns the three view fields on the fragment. It
 * then attaches a debouncing listener to the portrait row, name row and exit button, each
 * forwarding to onViewClicked. unbind undoes all of this, and it may run only once.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which treats null as the sign that the bindings are already cleared.
     */
    private PersonalFragment target;
    /**
     * These hold the portrait row, name row and exit button in that order, kept so that unbind can
     * remove their listeners.
     */
    private View view7f090271;
    private View view7f090261;
    private View view7f09007c;

    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised if the view is missing or has
        // another type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", QMUIRadiusImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvUserName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_portrait, "method 'onViewClicked'");
        view7f090271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can branch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_name, "method 'onViewClicked'");
        view7f090261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
        view7f09007c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalFragment target = this.target;
        // A second call throws instead of detaching the listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are cleared so it stops referencing views of the unbound
        // layout.
        target.mTopBar = null;
        target.mIvPortrait = null;
        target.mTvUserName = null;

        view7f090271.setOnClickListener(null);
        view7f090271 = null;
        view7f090261.setOnClickListener(null);
        view7f090261 = null;
        view7f09007c.setOnClickListener(null);
        view7f09007c = null;
    }
}
