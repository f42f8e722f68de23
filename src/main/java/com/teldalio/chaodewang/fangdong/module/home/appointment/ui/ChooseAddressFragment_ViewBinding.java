/*
 * Connects a ChooseAddressFragment to its inflated view: the constructor looks up the three fields
 * by id and attaches debounced click listeners that forward the city row and the confirm button to
 * onViewClicked, and unbind undoes all of it. The two view fields are kept only so that unbind can
 * remove their listeners.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class ChooseAddressFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a second unbind throws instead of running again.
     */
    private ChooseAddressFragment target;

    private View view7f09020f;
    private View view7f090094;

    public ChooseAddressFragment_ViewBinding(final ChooseAddressFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_city, "method 'onViewClicked'");
        view7f09020f = view;
        // Debounced so that a quick double tap reaches onViewClicked once.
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
        ChooseAddressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mTvCity = null;
        target.mList = null;

        // Listeners are removed so these views can no longer call into the fragment after
        // unbinding.
        view7f09020f.setOnClickListener(null);
        view7f09020f = null;
        view7f090094.setOnClickListener(null);
        view7f090094 = null;
    }
}
