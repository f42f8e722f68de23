/*
 * Collects the lease terms for one room and forwards them with the renters from the step before.
 * initView reads the arguments and sets today as startDate. The click handler opens date and
 * option pickers that each update one field and its label. next() checks the entries before
 * starting RenterEnter3Fragment with request code 888. onFragmentResult listens for that code and,
 * on RESULT_OK, passes the result up and closes this step.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.util.SingleOptionsUtils;
import com.teldalio.chaodewang.fangdong.util.TimePickerUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 租客新增-填写租约信息
 * Step two of the check-in: lease period, months per payment, rent, deposit, pay day and remark.
 * They go on with step one's renters to RenterEnter3Fragment; a finished check-in comes back as
 * RESULT_OK, which is passed on while this step closes.
 */
public class RenterEnter2Fragment extends BaseFragment {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.tv_pay_several)
    TextView mTvPaySeveral;
    @BindView(R.id.et_rent)
    EditText mEtRent;
    @BindView(R.id.et_deposit)
    EditText mEtDeposit;
    @BindView(R.id.tv_pay_day)
    TextView mTvPayDay;
    @BindView(R.id.et_remark)
    EditText mEtRemark;

    /**
     * Months per payment offered by the picker, shown as "付N月/次".
     */
    private static final List<Integer> PAY_SEVERAL = Arrays.asList(1, 2, 3, 6, 12);

    /**
     * These four come from the arguments; without arguments they stay null or 0 and are passed on
     * as such.
     */
    private String houseName;//房屋-房间号
    private String tenantName;//承租人
    private int roomId;
    private ArrayList<RenterInfo> mRenterList;

    /**
     * startDate is set in initView; endDate stays null until picked, which next() checks first.
     */
    private String startDate, endDate;
    /**
     * Must be one of PAY_SEVERAL, since indexOf gives the picker's starting row: 1 is row 0.
     */
    private int paySeveral = 1;//几个月缴费
    /**
     * Ranges over 1 to 28; the picker row is payDay - 1.
     */
    private int payDay = 1;//每月几号交租

    static RenterEnter2Fragment newInstance(String houseName, String tenantName, int roomId, ArrayList<RenterInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putString("houseName", houseName);
        bundle.putString("tenantName", tenantName);
        bundle.putInt("roomId", roomId);
        bundle.putParcelableArrayList("list", list);
        RenterEnter2Fragment fragment = new RenterEnter2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_renter_enter2;
    }

    @Override
    public void initView() {
        mTopBar.setTitle(R.string.bottom_dialog_enter).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        if (getArguments() != null) {
            houseName = getArguments().getString("houseName");
            tenantName = getArguments().getString("tenantName");
            roomId = getArguments().getInt("roomId");
            mRenterList = getArguments().getParcelableArrayList("list");
        }
        // The header joins the room label and the tenant name; a missing argument shows as the
        // text null.
        mTvHouseName.setText(houseName + "  承租人：" + tenantName);

        // The lease starts today unless another date is picked.
        startDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mTvStartDate.setText(startDate);
        mTvPaySeveral.setText("付" + paySeveral + "月/次");
        mTvPayDay.setText("每月" + payDay + "号");
    }

    @OnClick({R.id.layout_start_date, R.id.layout_end_date, R.id.layout_pay_several, R.id.layout_pay_day, R.id.btn_next})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_start_date:
                TimePickerUtils.showCurTimePicker(getActivity(), startDate, (date, v) -> {
                    // Picked dates are stored as yyyy-MM-dd, the form next() relies on to compare
                    // them as text.
                    startDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    mTvStartDate.setText(startDate);
                });
                break;
            case R.id.layout_end_date:
                // endDate is null until the first pick and is handed to the picker as it is.
                TimePickerUtils.showCurTimePicker(getActivity(), endDate, (date, v) -> {
                    endDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    mTvEndDate.setText(endDate);
                });
                break;
            case R.id.layout_pay_several:
                List<String> severalData = new ArrayList<>();
                for (int month : PAY_SEVERAL) {
                    severalData.add("付" + month + "月/次");
                }
                // The picker opens on the current choice; picking row 3 sets paySeveral to 6 and
                // the label to 付6月/次.
                SingleOptionsUtils.showOptionsPicker(getActivity(), severalData, (options1, option2, options3, v) -> {
                    // A row outside the list changes nothing.
                    if (PAY_SEVERAL.size() > options1) {
                        paySeveral = PAY_SEVERAL.get(options1);
                        mTvPaySeveral.setText(severalData.get(options1));
                    }
                }, PAY_SEVERAL.indexOf(paySeveral));
                break;
            case R.id.layout_pay_day:
                // Days 1 to 28 exist in every month.
                List<String> dayData = new ArrayList<>();
                for (int i = 1; i <= 28; i++) {
                    dayData.add("每月" + i + "号");
                }
                SingleOptionsUtils.showOptionsPicker(getActivity(), dayData, (options1, option2, options3, v) -> {
                    if (dayData.size() > options1) {
                        // Rows start at day 1, so row 2 gives payDay 3 and the label 每月3号.
                        payDay = options1 + 1;
                        mTvPayDay.setText(dayData.get(options1));
                    }
                }, payDay - 1);
                break;
            case R.id.btn_next:
                next();
                break;
        }
    }

    private void next() {
        if (Utils.isEmpty(endDate)) {
            showToast("请选择租约结束日期");
            return;
        }
        // Both dates are "yyyy-MM-dd", so their text order is their date order.
        if (endDate.compareTo(startDate) <= 0) {
            // Equal dates compare as 0 and are rejected as well.
            showToast("结束日期须晚于开始日期");
            return;
        }
        // Rent is required, but it is sent on as trimmed text with no numeric check here.
        String rent = mEtRent.getText().toString().trim();
        if (Utils.isEmpty(rent)) {
            showToast("请填写租金");
            return;
        }
        String deposit = mEtDeposit.getText().toString().trim();
        if (Utils.isEmpty(deposit)) {
            // A blank deposit is sent as 0 instead of blocking the step.
            deposit = "0";
        }
        // The remark may be empty. All values go to step three as arguments, and its result comes
        // back under 888.
        startFragmentForResult(RenterEnter3Fragment.newInstance(houseName, tenantName, roomId, startDate, endDate,
                paySeveral, rent, deposit, payDay, mEtRemark.getText().toString().trim(), mRenterList), 888);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any other result leaves this step open with its entries kept.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            // The result is set before popping, so the fragment that opened this step receives
            // RESULT_OK as well.
            setFragmentResult(Activity.RESULT_OK, null);
            getBaseFragmentActivity().popBackStackInclusive(RenterEnter2Fragment.class);
        }
    }
}
