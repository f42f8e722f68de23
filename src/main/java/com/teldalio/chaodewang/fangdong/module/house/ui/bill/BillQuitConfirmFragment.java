/*
 * Collects one choice, the settlement method, and sends it with the bill id given to newInstance.
 * payMethod is written only by the dialog callback and read only by the confirm button. The button
 * therefore works only after a choice has been made. Failure only closes the loading dialog,
 * leaving the screen open for another try.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.bill;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomPayChooseDialog;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillQuitConfirmContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillQuitConfirmPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

/**
 * 确认退租
 * The landlord picks how the quit bill was settled (BottomPayChooseDialog) and confirms. On success
 * RESULT_OK goes back to BillDetailFragment, which closes as well.
 */
public class BillQuitConfirmFragment extends BaseFragment implements BillQuitConfirmContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;

    private BillQuitConfirmPresenter mPresenter;
    private int billId;//退租账单id
    /**
     * Stays null until a method is picked; confirming is refused until then.
     */
    private String payMethod;

    /**
     * billId goes through the arguments Bundle and is read back in initView; without arguments it
     * stays 0.
     */
    public static BillQuitConfirmFragment newInstance(int billId) {
        Bundle bundle = new Bundle();
        bundle.putInt("billId", billId);
        BillQuitConfirmFragment fragment = new BillQuitConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bill_quit_confirm;
    }

    @Override
    public void initView() {
        mPresenter = new BillQuitConfirmPresenter(this, this);
        mTopBar.setTitle("确认退租").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        if (getArguments() != null) {
            billId = getArguments().getInt("billId");
        }
    }

    @OnClick({R.id.layout_pay_type, R.id.btn_sure})
    public void onViewClicked(View view) {
        // Both clicks pass through isFastClick, so a double tap neither opens two dialogs nor
        // sends two confirmations.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_pay_type:
                // getActivity() returns null once the fragment is detached, and the dialog needs
                // an Activity.
                if (getActivity() != null) {
                    BottomPayChooseDialog dialog = new BottomPayChooseDialog(getActivity());
                    // The callback gets a display name and a method code: the name is shown, the
                    // code is what confirmQuit sends.
                    dialog.setData((payName, method) -> {
                        payMethod = method;
                        mTvPayType.setText(payName);
                    });
                    dialog.show();
                }
                break;
            case R.id.btn_sure:
                // Stops here until the dialog has set a method, so confirmQuit is never called
                // without one.
                if (Utils.isEmpty(payMethod)) {
                    showToast("请选择结算方式");
                    return;
                }
                mPresenter.confirmQuit(billId, payMethod);
                break;
        }
    }

    @Override
    public void confirmQuitStart() {
        showLoadingDialog();
    }

    @Override
    public void confirmQuitSuc() {
        cancelLoadingDialog();
        // Set before popBackStack so the result is in place when this screen leaves.
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void confirmQuitFail() {
        cancelLoadingDialog();
    }
}
