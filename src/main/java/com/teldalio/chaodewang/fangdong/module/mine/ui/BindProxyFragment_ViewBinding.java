/*
 * Connects BindProxyFragment's annotated fields to views in its layout, and routes clicks on the
 * bind button and the clear icon to onViewClicked. The constructor looks up each id in source and
 * assigns the fragment's fields. It keeps the clickable views so unbind can detach their listeners
 * and clear every field. Field and id pairs here must stay in step with the fragment's @BindView
 * and @OnClick annotations.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class BindProxyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BindProxyFragment target;

    private View btnBindView;
    private View clearPhoneView;

    public BindProxyFragment_ViewBinding(final BindProxyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", LinearLayout.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        // The bind button is both a field and a click target, so it is found once and then cast.
        View btnBind = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
        target.mBtnBind = Utils.castView(btnBind, R.id.btn_bind, "field 'mBtnBind'", QMUIRoundButton.class);
        this.btnBindView = btnBind;
        btnBind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutSuc = Utils.findRequiredViewAsType(source, R.id.layout_suc, "field 'mLayoutSuc'", ConstraintLayout.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        // The clear icon has no field; only its view is kept, so its listener can be removed.
        View clearPhone = Utils.findRequiredView(source, R.id.iv_clear_phone, "method 'onViewClicked'");
        this.clearPhoneView = clearPhone;
        clearPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindProxyFragment target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mLayoutPhone = null;
        target.mEtPhone = null;
        target.mBtnBind = null;
        target.mLayoutSuc = null;
        target.mTvPhone = null;

        this.btnBindView.setOnClickListener(null);
        this.btnBindView = null;
        this.clearPhoneView.setOnClickListener(null);
        this.clearPhoneView = null;
    }
}
