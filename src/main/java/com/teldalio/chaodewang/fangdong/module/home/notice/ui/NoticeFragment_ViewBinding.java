/*
 * Binds the views of a NoticeFragment's layout into the fragment's fields and routes taps on nine
 * views to the fragment's onViewClicked method. The constructor finds every view under the given
 * root. For the clickable ones it keeps a reference in this binding, so that unbind can later
 * detach their listeners. unbind clears the fragment's fields and those listeners, and can run
 * only once per binding. Later calls fail, because the target reference doubles as the "still
 * bound" flag.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class NoticeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings have already
     * been cleared.
     */
    private NoticeFragment target;
    /**
     * This field and the eight below hold each view that got a click listener, so unbind can
     * remove it. Without them, three of those views (choose-house, add, clean) would not be
     * reachable at all, since the fragment has no field for them.
     */
    private View ivImg1View;
    private View ivImg2View;
    private View ivImg3View;
    private View ivDelete1View;
    private View ivDelete2View;
    private View ivDelete3View;
    private View layoutChooseHouseView;
    private View btnAddView;
    private View btnCleanView;

    /**
     * Every lookup below is a required one: if the source layout lacks any of these IDs, binding
     * throws at construction rather than leaving a null field. The quoted descriptions only feed
     * that error message.
     */
    public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
        target.mLayoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'mLayoutAdd'", ScrollView.class);
        target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_houseName, "field 'mTvHouseName'", TextView.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        // A single local is reused for each view that needs both a field and a listener, or only a
        // listener.
        View view;
        // Found first as a plain View and cast afterwards, because the same reference is needed
        // both for the typed field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.iv_img1, "field 'mIvImg1' and method 'onViewClicked'");
        target.mIvImg1 = Utils.castView(view, R.id.iv_img1, "field 'mIvImg1'", ImageView.class);
        ivImg1View = view;
        // All nine listeners call the same onViewClicked, so the fragment must tell the sources
        // apart by the clicked view's ID. The debouncing base class drops a tap that arrives
        // before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_img2, "field 'mIvImg2' and method 'onViewClicked'");
        target.mIvImg2 = Utils.castView(view, R.id.iv_img2, "field 'mIvImg2'", ImageView.class);
        ivImg2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_img3, "field 'mIvImg3' and method 'onViewClicked'");
        target.mIvImg3 = Utils.castView(view, R.id.iv_img3, "field 'mIvImg3'", ImageView.class);
        ivImg3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete1, "field 'mIvDelete1' and method 'onViewClicked'");
        target.mIvDelete1 = Utils.castView(view, R.id.iv_delete1, "field 'mIvDelete1'", ImageView.class);
        ivDelete1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete2, "field 'mIvDelete2' and method 'onViewClicked'");
        target.mIvDelete2 = Utils.castView(view, R.id.iv_delete2, "field 'mIvDelete2'", ImageView.class);
        ivDelete2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete3, "field 'mIvDelete3' and method 'onViewClicked'");
        target.mIvDelete3 = Utils.castView(view, R.id.iv_delete3, "field 'mIvDelete3'", ImageView.class);
        ivDelete3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", RelativeLayout.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        // Kept as a plain View with no cast, so this layout may use any view type for it.
        target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        // Only a listener is bound here; the fragment has no field for this view, so this binding
        // holds the sole reference.
        view = Utils.findRequiredView(source, R.id.layout_choose_house, "method 'onViewClicked'");
        layoutChooseHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clean, "method 'onViewClicked'");
        btnCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before any clearing, so a second unbind sees
        // null and fails at the check below.
        NoticeFragment target = this.target;
        // Calling unbind twice is a usage error and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mTabSegment = null;
        target.mLayoutAdd = null;
        target.mTvHouseName = null;
        target.mEtTitle = null;
        target.mEtContent = null;
        target.mIvImg1 = null;
        target.mIvImg2 = null;
        target.mIvImg3 = null;
        target.mIvDelete1 = null;
        target.mIvDelete2 = null;
        target.mIvDelete3 = null;
        target.mLayoutHistory = null;
        target.mSwipeLayout = null;
        target.mList = null;
        target.mLayoutEmpty = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // fragment. A view that outlives the fragment would otherwise keep it alive and could
        // still call into it.
        ivImg1View.setOnClickListener(null);
        ivImg1View = null;
        ivImg2View.setOnClickListener(null);
        ivImg2View = null;
        ivImg3View.setOnClickListener(null);
        ivImg3View = null;
        ivDelete1View.setOnClickListener(null);
        ivDelete1View = null;
        ivDelete2View.setOnClickListener(null);
        ivDelete2View = null;
        ivDelete3View.setOnClickListener(null);
        ivDelete3View = null;
        layoutChooseHouseView.setOnClickListener(null);
        layoutChooseHouseView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        btnCleanView.setOnClickListener(null);
        btnCleanView = null;
    }
}
