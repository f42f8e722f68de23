/*
 * Shows one renter's details, loaded by id through RenterInfoPresenter, and lets the user open an
 * edit screen for that renter. initView reads the id from the arguments and asks the presenter for
 * the renter. The presenter answers through getRenterStart, getRenterSuc or getRenterFail, which
 * toggle the loading dialog and fill the views. The loaded RenterInfo is kept so the edit button
 * can hand it to RenterInfoAddFragment. The edit screen's result either closes this one or
 * triggers a fresh load with the same id.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RenterInfoContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RenterInfoPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;

public class RenterInfoFragment extends BaseFragment implements RenterInfoContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.layout_province)
    LinearLayout mLayoutProvince;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.iv_identity1)
    ImageView mIvIdentity1;
    @BindView(R.id.iv_identity2)
    ImageView mIvIdentity2;
    private RenterInfoPresenter mPresenter;
    /**
     * Set only by a successful load and passed as is to the edit screen, so it is null until
     * getRenterSuc has run with a non-null value.
     */
    private RenterInfo mRenterInfo;
    /**
     * Kept so onFragmentResult can reload the same renter; stays 0 when the fragment has no
     * arguments.
     */
    private int renterId;


    /**
     * Packs the id into the arguments bundle under "renterId", the key initView reads back.
     */
    static RenterInfoFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("renterId", id);
        RenterInfoFragment fragment = new RenterInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // The presenter must exist before getRenter is called below and before onFragmentResult
        // can ask for a reload.
        mPresenter = new RenterInfoPresenter(this, this);
        mTopBar.setTitle(R.string.renter_info).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });

        if (getArguments() != null) {
            renterId = getArguments().getInt("renterId");
        }
        // Runs even when there are no arguments, so the request then goes out with id 0.
        mPresenter.getRenter(renterId);
    }


    @OnClick(R.id.btn_edit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                // Request code 888 is the value onFragmentResult checks to recognise the edit
                // screen's answer.
                startFragmentForResult(RenterInfoAddFragment.newInstance(mRenterInfo), 888);
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent intent) {
        super.onFragmentResult(requestCode, resultCode, intent);
        // A successful edit closes this screen; anything else reloads the renter
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            // Reports RESULT_OK to the fragment that opened this one before leaving, so a
            // completed edit is passed up one more level.
            setFragmentResult(Activity.RESULT_OK, null);
            getBaseFragmentActivity().popBackStackInclusive(RenterInfoFragment.class);
        } else {
            mPresenter.getRenter(renterId);
        }
    }

    @Override
    public void getRenterStart() {
        showLoadingDialog();
    }

    @Override
    public void getRenterSuc(RenterInfo info) {
        cancelLoadingDialog();
        // Ending early when the fragment has no activity keeps the Glide calls below from running
        // without a context; the loading dialog is cancelled first either way.
        if (info == null || getActivity() == null) {
            return;
        }
        mRenterInfo = info;
        // Only the renter type "tenant" gets the first label; any other value, including null,
        // gets the second.
        mTvType.setText("tenant".equals(info.getRenterType()) ? "承租人" : "同住人");
        mTvName.setText(info.getName());
        mTvPhone.setText(info.getTelephone());
        // The region row is shown only when a province name is present, while its text below is
        // set in both cases.
        if (info.getProvinceName() == null) {
            mLayoutProvince.setVisibility(View.GONE);
        } else {
            mLayoutProvince.setVisibility(View.VISIBLE);
        }
        // Joins the province, city and county names into one line, each followed by its own fixed
        // character.
        mTvProvince.setText(info.getProvinceName() + "省" + info.getCityName() + "市" + info.getCountyName() + "区");
        mTvIdentity.setText(info.getPapersNumber());

        // Both document images use a transparent placeholder and error drawable, so an image that
        // is missing or fails to load leaves its slot blank.
        Glide.with(getActivity())
                .load(info.getPapersFront())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent))
                .into(mIvIdentity1);

        Glide.with(getActivity())
                .load(info.getPapersVerso())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent))
                .into(mIvIdentity2);

        // The caption and both images are hidden only when both URLs are empty; with just a front
        // image, for example, both image views stay visible and the empty one stays blank.
        if (Utils.isEmpty(info.getPapersFront()) && Utils.isEmpty(info.getPapersVerso())) {
            mTv1.setVisibility(View.GONE);
            mIvIdentity1.setVisibility(View.GONE);
            mIvIdentity2.setVisibility(View.GONE);
        } else {
            mTv1.setVisibility(View.VISIBLE);
            mIvIdentity1.setVisibility(View.VISIBLE);
            mIvIdentity2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRenterFail() {
        // A failed load only removes the loading dialog; the views keep whatever they showed
        // before.
        cancelLoadingDialog();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_renter_info;
    }
}
