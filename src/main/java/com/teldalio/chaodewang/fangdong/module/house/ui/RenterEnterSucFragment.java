/*
 * Shows the lease just created: house and renter names come from the arguments, dates, rent and
 * deposit from the LeaseInfo. The top-bar back, the system back and the finish button all go
 * through finish, which reports RESULT_OK before popping; RenterEnter3Fragment uses that result to
 * close its own step. The collect button instead opens the lease's bill list without setting a
 * result.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.LeaseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillListFragment;

public class RenterEnterSucFragment extends BaseFragment  {


    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.tv_renter_name)
    TextView mTvRenterName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_rent)
    TextView mTvRent;
    @BindView(R.id.tv_deposit)
    TextView mTvDeposit;
    private LeaseInfo mInfo;

    public static RenterEnterSucFragment newInstance(String houseName, String renterName, LeaseInfo info) {
        final Bundle args = new Bundle();
        args.putString("houseName", houseName);
        args.putString("renterName", renterName);
        args.putParcelable("info", info);
        RenterEnterSucFragment fragment = new RenterEnterSucFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the text views only when arguments exist, expecting an info entry among them; the
     * dates read start至end and amounts get a ￥ prefix, e.g. rent 1500 shows ￥1500.
     */
    @Override
    public void initView() {
        mTopBar.setTitle(R.string.renter_enter_suc).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        if (getArguments() != null) {
            mInfo = getArguments().getParcelable("info");
            String houseName = getArguments().getString("houseName");
            String renterName = getArguments().getString("renterName");
            mTvHouseName.setText(houseName);
            mTvRenterName.setText(renterName);
            mTvDate.setText(mInfo.getStartDate() + "至" + mInfo.getEndDate());
            mTvRent.setText("￥" + mInfo.getRent());
            mTvDeposit.setText("￥" + mInfo.getDeposit());
        }
    }

    /**
     * Routes the system back through finish so the caller still gets RESULT_OK.
     */
    @Override
    protected void onBackPressed() {
        finish();
    }

    private void finish() {
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_renter_enter_suc;
    }

    /**
     * Swipe-back is off, so leaving by swipe cannot skip the result set in finish.
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    /**
     * Both buttons log an analytics event first; collect opens the bill list for mInfo's id and
     * leaves this screen on the stack.
     */
    @OnClick({R.id.btn_finish, R.id.btn_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                MobclickAgent.onEvent(getActivity(), "ruzhuchenggong_click_wanchengicon");
                finish();
                break;
            case R.id.btn_collect:
                MobclickAgent.onEvent(getActivity(), "ruzhuchenggong_click_qushouzuicon");
                startFragment(BillListFragment.newInstance(mInfo.getId()));
                break;
            default:
                break;
        }
    }
}
