/*
 * Shows one repair record and lets the landlord call the renter or mark an unhandled repair as
 * handled, with an optional remark. initView reads repairId from the arguments and asks
 * RepairDetailPresenter for the record. getRepairDetailSuc stores the result in mRepairInfo and
 * shapes the screen by status. The handle button opens a confirm dialog whose callback submits the
 * record's id and the trimmed remark; on success the fragment reports RESULT_OK and pops itself. A
 * loading dialog appears on each start callback and is dismissed on every success, fail and
 * null-result path.
 */
package com.teldalio.chaodewang.fangdong.module.home.repair.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RepairInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.repair.presenter.RepairDetailContract;
import com.teldalio.chaodewang.fangdong.module.home.repair.presenter.RepairDetailPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

/**
 * description: 报修详情
 */
public class RepairDetailFragment extends BaseFragment implements RepairDetailContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_houseName)
    TextView mTvHouseName;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_device)
    TextView mTvDevice;
    @BindView(R.id.tv_addTime)
    TextView mTvAddTime;
    @BindView(R.id.tv_handleTime)
    TextView mTvHandleTime;
    @BindView(R.id.layout_handleTime)
    ConstraintLayout mLayoutHandleTime;
    @BindView(R.id.layout_renterRemark)
    LinearLayout mLayoutRenterRemark;
    @BindView(R.id.tv_renterRemark)
    TextView mTvRenterRemark;
    @BindView(R.id.layout_landlordRemark)
    LinearLayout mLayoutLandlordRemark;
    @BindView(R.id.et_landlordRemark)
    EditText mEtLandlordRemark;
    @BindView(R.id.btn_sure)
    QMUIRoundButton mBtnSure;
    /**
     * Read from the arguments in initView; stays 0 when no arguments were set.
     */
    private int repairId;
    private RepairDetailPresenter mPresenter;
    /**
     * The last record loaded. It is null until the first successful load, and both click actions
     * do nothing while it is null.
     */
    private RepairInfo mRepairInfo;

    /**
     * Stores repairId under the "repairId" key, the same key initView reads.
     */
    static RepairDetailFragment newInstance(int repairId) {
        Bundle bundle = new Bundle();
        bundle.putInt("repairId", repairId);
        RepairDetailFragment repairDetailFragment = new RepairDetailFragment();
        repairDetailFragment.setArguments(bundle);
        return repairDetailFragment;
    }

    @Override
    public void initView() {
        // The fragment is both the callback target and the lifecycle scope for the presenter's
        // requests.
        mPresenter = new RepairDetailPresenter(this, this);

        mTopBar.setTitle("报修详情")
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        if (getArguments() != null) {
            repairId = getArguments().getInt("repairId");
        }
        mPresenter.getRepairDetail(repairId);
    }


    @OnClick({R.id.layout_phone, R.id.btn_sure})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_phone:
                if (mRepairInfo != null)
                    callPhone(mRepairInfo.getRenterTelephone());
                break;
            case R.id.btn_sure:
                TipSureDialog tipDialog = new TipSureDialog(getActivity());
                tipDialog.setData(getString(R.string.tip),
                        "确定已处理吗？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog button has its own fast-click check, separate from
                                // the one guarding the button that opened the dialog.
                                if (ViewOnClickUtils.isFastClick(v)) return;
                                // Submits mRepairInfo's id rather than repairId, so the request
                                // uses the id of the record actually displayed. The remark is
                                // trimmed, so "  done " becomes "done".
                                if (mRepairInfo != null)
                                    mPresenter.handleRepair(mRepairInfo.getId(), mEtLandlordRemark.getText()
                                            .toString().trim());

                            }
                        });
                tipDialog.show();
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phoneNum) {
        // ACTION_DIAL only prefills the number in the dialer, so no call permission is needed; the
        // user still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));  //跳转到拨号界面，同时传递电话号码
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void getRepairDetailStart() {
        showLoadingDialog();
    }

    @Override
    public void getRepairDetailSuc(RepairInfo repairInfo) {
        // A null body dismisses the loading dialog and keeps any previously loaded record and
        // screen state.
        if (repairInfo == null) {
            cancelLoadingDialog();
            return;
        }

        mRepairInfo = repairInfo;

        mTvHouseName.setText(repairInfo.getHouseName() + "-"
                + repairInfo.getRoomNumber() + "-" + repairInfo.getRenterName());
        mTvDevice.setText(repairInfo.getDeviceName());
        mTvAddTime.setText(repairInfo.getAddTime());

        // An empty or unknown status skips the switch, leaving the status, handle time, remark
        // field and button as the layout defines them.
        if (!Utils.isEmpty(repairInfo.getRepairStatus())) {
            switch (repairInfo.getRepairStatus()) {
                case "handle"://已处理
                    mTvStatus.setText("已处理");
                    mTvHandleTime.setText( repairInfo.getHandleTime());
                    mLayoutHandleTime.setVisibility(View.VISIBLE);

                    // Handled records are read-only: the remark field is disabled and the submit
                    // button hidden. The remark box appears only when a remark exists.
                    mEtLandlordRemark.setEnabled(false);
                    mBtnSure.setVisibility(View.GONE);
                    //房东备注 如果有备注信息，并且是被处理
                    if (!Utils.isEmpty(repairInfo.getLandlordRemark())) {
                        mEtLandlordRemark.setText(repairInfo.getLandlordRemark());
                        mLayoutLandlordRemark.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutLandlordRemark.setVisibility(View.GONE);
                    }
                    break;
                case "unHandle"://待处理
                    mTvStatus.setText("待处理");
                    mLayoutHandleTime.setVisibility(View.GONE);

                    // Only an unhandled record enables the remark field and shows the submit
                    // button, so the btn_sure path in onViewClicked is reachable only in this
                    // state.
                    mEtLandlordRemark.setEnabled(true);
                    mBtnSure.setVisibility(View.VISIBLE);
                    mLayoutLandlordRemark.setVisibility(View.VISIBLE);
                    break;
                case "revoke"://已撤销
                    mTvStatus.setText("已撤销");
                    mLayoutHandleTime.setVisibility(View.GONE);

                    mEtLandlordRemark.setEnabled(false);
                    mBtnSure.setVisibility(View.GONE);
                    //房东备注 如果有备注信息
                    if (!Utils.isEmpty(repairInfo.getLandlordRemark())) {
                        mEtLandlordRemark.setText(repairInfo.getLandlordRemark());
                        mLayoutLandlordRemark.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutLandlordRemark.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

        //租户备注
        if (!Utils.isEmpty(repairInfo.getRenterRemark())) {
            mTvRenterRemark.setText(repairInfo.getRenterRemark());
            mLayoutRenterRemark.setVisibility(View.VISIBLE);
        } else {
            mLayoutRenterRemark.setVisibility(View.GONE);
        }
        // Dismissed last, after every view has been filled.
        cancelLoadingDialog();
    }

    @Override
    public void getRepairDetailFail() {
        cancelLoadingDialog();
    }

    @Override
    public void handleStart() {
        showLoadingDialog();
    }

    @Override
    public void handleSuc() {
        cancelLoadingDialog();
        // Reports Activity.RESULT_OK with no data before popping, so the opener can react to the
        // handled record.
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void handleFail() {
        cancelLoadingDialog();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_repair_detail;
    }

}
