/*
 * Connects HouseSearchFragment to its layout: the constructor looks up each required view in
 * source, stores it in the fragment's fields and routes search-field edits and back-button taps to
 * the fragment's handlers. The search field and back button are also kept here, so that unbind can
 * detach the text watcher and click listener it attached. unbind clears the fragment's view fields
 * and may run only once, because a second call finds target null and throws.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.chaodewang.fangdong.R;

public class HouseSearchFragment_ViewBinding implements Unbinder {
    private HouseSearchFragment target;

    /**
     * Kept only so unbind can reach the same view and watcher instance; removeTextChangedListener
     * needs the exact watcher object that was added.
     */
    private View etSearchView;
    private TextWatcher etSearchTextWatcher;
    private View ivBackView;

    public HouseSearchFragment_ViewBinding(final HouseSearchFragment target, View source) {
        this.target = target;

        View view;
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
        target.mTvHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'mTvHouseAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onTextChanged'");
        target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
        etSearchView = view;
        // Only onTextChanged is forwarded, and only the new text goes to the fragment; the start,
        // before and count arguments are dropped, and the before/after callbacks do nothing.
        etSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so a double tap on
        // back calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HouseSearchFragment target = this.target;
        // Guards against a second unbind, which would otherwise try to detach listeners from views
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mTvHouseName = null;
        target.mTvHouseAddress = null;
        target.mEtSearch = null;

        ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
        etSearchTextWatcher = null;
        etSearchView = null;
        // Detaching the listeners stops the views from calling into a fragment whose view fields
        // are now null.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
