/*
 * Wires SettingFragment's three view fields and its click handler to an inflated layout. The
 * constructor resolves each required view, then attaches a debouncing listener to five views: the
 * password row, the WeChat row, the cache row, the agreement text and the policy text. Every
 * listener forwards the clicked view to onViewClicked, which picks a branch by id. unbind clears
 * the fields and listeners and may run only once.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which treats null as the sign that the bindings are already cleared.
     */
    private SettingFragment target;

    /**
     * These hold the five clicked views in binding order, kept so that unbind can detach their
     * listeners.
     */
    private View view7f090276, view7f0902b5, view7f090209, view7f0903f5, view7f090493;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the layout lacks the view or it has
        // another type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTvPwdFlag = Utils.findRequiredViewAsType(source, R.id.tv_pwd_flag, "field 'mTvPwdFlag'", TextView.class);
        target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_pwd, "method 'onViewClicked'");
        view7f090276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on unchanged so the fragment can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wx, "method 'onViewClicked'");
        view7f0902b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_cache, "method 'onViewClicked'");
        view7f090209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        view7f0903f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
        view7f090493 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // Calling unbind twice throws here rather than touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are cleared so it stops referencing views of the unbound
        // layout.
        target.mTopBar = null;
        target.mTvPwdFlag = null;
        target.mTvCache = null;

        // Listeners are removed first and each reference dropped afterwards, in the same order the
        // views were bound.
        view7f090276.setOnClickListener(null);
        view7f090276 = null;
        view7f0902b5.setOnClickListener(null);
        view7f0902b5 = null;
        view7f090209.setOnClickListener(null);
        view7f090209 = null;
        view7f0903f5.setOnClickListener(null);
        view7f0903f5 = null;
        view7f090493.setOnClickListener(null);
        view7f090493 = null;
    }
}
