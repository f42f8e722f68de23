/*
 * Connects ChangeNameFragment's top bar and name field to its layout, and sends clicks on the
 * clear icon and save button to onViewClicked. Each click goes through a debouncing listener. The
 * clickable views are kept so unbind can remove their listeners. unbind also clears the fragment's
 * fields and throws if called a second time.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class ChangeNameFragment_ViewBinding implements Unbinder {
    private ChangeNameFragment target;

    private View clearNameView;
    private View saveView;

    public ChangeNameFragment_ViewBinding(final ChangeNameFragment target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        // Looked up as a TextView to match the field's declared type; a view in the layout that is
        // not a TextView fails here.
        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtUserName'", TextView.class);
        View clearName = Utils.findRequiredView(source, R.id.iv_clear_name, "method 'onViewClicked'");
        this.clearNameView = clearName;
        clearName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View save = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        this.saveView = save;
        save.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be cleared first while the fragment's fields are
        // still reset.
        ChangeNameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEtUserName = null;

        this.clearNameView.setOnClickListener(null);
        this.clearNameView = null;
        this.saveView.setOnClickListener(null);
        this.saveView = null;
    }
}
