/*
 * Binds the bill-quit screen's views into a BillQuitFragment. The constructor looks up the top
 * bar, the list and three round buttons in the given root view and stores them in the fragment's
 * fields. It also routes each button's click to the fragment's onViewClicked. The three button
 * views are kept in fields so that unbind can detach their listeners later; unbind then nulls the
 * fragment fields and may run only once.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.bill;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class BillQuitFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private BillQuitFragment target;

    /**
     * Button views kept only so that unbind can remove the click listeners set on them.
     */
    private View view7f09008b;
    private View view7f090072;
    private View view7f09008c;

    /**
     * findRequiredView and findRequiredViewAsType fail if an id is absent from source or its view
     * has another type. The quoted strings name the field and method in that error.
     */
    public BillQuitFragment_ViewBinding(final BillQuitFragment target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_settle, "field 'mBtnSettle' and method 'onViewClicked'");
        target.mBtnSettle = Utils.castView(view, R.id.btn_settle, "field 'mBtnSettle'", QMUIRoundButton.class);
        view7f09008b = view;
        // DebouncingOnClickListener drops a click that comes right after another debounced click,
        // so quick repeat taps are ignored. All three buttons call the same onViewClicked, which
        // gets v so it can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", QMUIRoundButton.class);
        view7f090072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_settle_again, "field 'mBtnSettleAgain' and method 'onViewClicked'");
        target.mBtnSettleAgain = Utils.castView(view, R.id.btn_settle_again, "field 'mBtnSettleAgain'", QMUIRoundButton.class);
        view7f09008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BillQuitFragment target = this.target;
        // A second call finds target already null and throws instead of quietly passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mList = null;
        target.mBtnSettle = null;
        target.mBtnCancel = null;
        target.mBtnSettleAgain = null;

        // Each anonymous listener holds target, so removing the listeners drops those references
        // to the fragment.
        view7f09008b.setOnClickListener(null);
        view7f09008b = null;
        view7f090072.setOnClickListener(null);
        view7f090072 = null;
        view7f09008c.setOnClickListener(null);
        view7f09008c = null;
    }
}
