/*
 * Binds MainFragment's tab bar view and its tab-name string array from the root view. unbind
 * clears the view field, and a second unbind throws IllegalStateException.
 */
package com.teldalio.chaodewang.fangdong.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.widget.CustomTabSegment;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Throws if no view with this id exists in source or it is not a CustomTabSegment.
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", CustomTabSegment.class);
        target.tabNames = source.getContext().getResources().getStringArray(R.array.main_tab_names);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view field is cleared; the tabNames array stays on the fragment.
        target.mTabSegment = null;
    }
}
