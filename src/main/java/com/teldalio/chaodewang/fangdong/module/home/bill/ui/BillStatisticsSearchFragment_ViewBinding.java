/*
 * Connects BillStatisticsSearchFragment to its layout. The search field becomes mEtSearch and also
 * feeds every text change to onTextChanged, the list becomes mList, and the back icon calls
 * onViewClicked through a debouncing listener. The watcher and both listened views are kept in
 * fields so unbind can detach them; unbind throws if it is called a second time.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.ui;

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

public class BillStatisticsSearchFragment_ViewBinding implements Unbinder {
    private BillStatisticsSearchFragment target;

    /**
     * The search field, kept with its watcher so unbind can remove exactly that watcher.
     */
    private View view7f09010b;
    private TextWatcher view7f09010bTextWatcher;
    private View view7f090190;

    public BillStatisticsSearchFragment_ViewBinding(final BillStatisticsSearchFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onTextChanged'");
        // The view found once is checked as an EditText for the field and reused as the
        // TextWatcher's source, so one missing id fails both.
        target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
        view7f09010b = view;
        // Only onTextChanged forwards; the other two callbacks do nothing, so the fragment
        // receives the new text on each change.
        view7f09010bTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f09010bTextWatcher);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f090190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BillStatisticsSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mList = null;

        ((TextView) view7f09010b).removeTextChangedListener(view7f09010bTextWatcher);
        view7f09010bTextWatcher = null;
        view7f09010b = null;
        view7f090190.setOnClickListener(null);
        view7f090190 = null;
    }
}
