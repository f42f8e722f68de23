/*
 * Drives a withdrawal screen: the user enters an amount, sees a live service fee, and submits it
 * through WithdrawPresenter. initView reads the balance from the arguments and asks the presenter
 * for the "wxChange" cash config. The presenter later calls back getWithdrawCashConfigSuc, which
 * stores the config in mWithdrawCashConfigInfo. Every text change runs changeBtnState, which
 * recomputes the button state and the tip line from the balance and the config's rate. The
 * withdraw click checks the amount against the config's open flag and its min and max before
 * calling submitWithdraw. A successful submit replaces this screen with WithdrawDetailFragment.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashConfigInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.WithdrawContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.WithdrawPresenter;
import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.math.BigDecimal;

/**
 * @note 描述: 提现
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.View {

    //=====================================控件====开始========================================
    /**
     * 顶部标题栏
     */
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    /**
     * 描述
     */
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    /**
     * 金额
     */
    @BindView(R.id.et_money)
    EditText mEtMoney;
    /**
     * 清除按钮
     */
    @BindView(R.id.iv_clear_money)
    ImageView mIvClearMoney;
    /**
     * 全部
     */
    @BindView(R.id.tv_all)
    TextView mTvAll;
    /**
     * 可用余额
     */
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    /**
     * 提现按钮
     */
    @BindView(R.id.btn_withdraw)
    QMUIRoundButton mBtnWithdraw;
    //=====================================控件====结束========================================

    //=====================================逻辑交互====开始====================================
    private WithdrawPresenter mPresenter;
    /**
     * Stays null until getWithdrawCashConfigSuc delivers a non-null config, so every reader treats
     * null as rate 0, min 0 and max 0.
     */
    private WithdrawCashConfigInfo mWithdrawCashConfigInfo;
    /**
     * Read from the "balance" argument in initView and later parsed as a BigDecimal in
     * onViewClicked and changeBtnState.
     */
    private String balance;
    //=====================================逻辑交互====结束====================================


    public static WithdrawFragment newInstance(String balance) {
        // The "balance" key must match the key that initView reads back.
        Bundle args = new Bundle();
        args.putString("balance", balance);

        WithdrawFragment fragment = new WithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    public void initView() {
        mPresenter = new WithdrawPresenter(this, this);
        mTopBar.setTitle(R.string.withdraw_balance).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        // Without arguments, balance stays null and the tip shows "null" as the amount.
        if (getArguments() != null) {
            balance = getArguments().getString("balance");
        }

        String tipStr = String.format("可用余额￥%s元", balance);
        mTvTip.setText(tipStr);
        mTvTip.setTextColor(getResources().getColor(R.color.text_color_gray));

        // The config request runs asynchronously, so fee and limit checks fall back to 0 until the
        // success callback arrives.
        mPresenter.getWithdrawCashConfig("wxChange");

        mEtMoney.requestFocus();
        mEtMoney.setFocusableInTouchMode(true);
        mEtMoney.setFocusable(true);
        // The 200 passed to QMUIKeyboardHelper.showKeyboard delays opening the keyboard until the
        // focused field is laid out.
        QMUIKeyboardHelper.showKeyboard(mEtMoney, 200);
    }

    @OnClick({R.id.iv_clear_money, R.id.tv_all, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_money:
                mEtMoney.setText("");
                break;
            case R.id.tv_all:
                // Fills in the balance minus the rate-based fee. For example, balance 100 and rate
                // 0.006 give 100 - 0.600 = 99.400, which is formatted by toStripZeroString2.
                // Setting the text also fires onMoneyChanged.
                BigDecimal balanceBigDecimal = new BigDecimal(balance);
                String rateStr = null;
                if (mWithdrawCashConfigInfo != null && !Utils.isEmpty(mWithdrawCashConfigInfo.getRate())) {
                    rateStr = mWithdrawCashConfigInfo.getRate();
                } else {
                    rateStr = "0";
                }
                BigDecimal rateBigDecimal = new BigDecimal(rateStr);
                String str = BigDecimalUtils.toStripZeroString2(balanceBigDecimal.subtract(rateBigDecimal.multiply(balanceBigDecimal)));
                mEtMoney.setText(str);
                break;
            case R.id.btn_withdraw:
                // A second guard on top of the binding's debounced click listener, so one tap
                // cannot submit twice.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                final String moneyStr = mEtMoney.getText().toString();
                // Only the exact strings "0" and "0." are caught here. Other zero forms such as
                // "0.00" go on to the min and max checks.
                if ("0".equals(moneyStr)) {
                    showToast("金额不能为0");
                    return;
                }
                if ("0.".equals(moneyStr)) {
                    showToast("金额格式错误");
                    return;
                }

                // Submission is blocked only when a config has loaded and its flag is "unOpen".
                // With no config, the code falls through to the limit checks.
                if (mWithdrawCashConfigInfo != null && "unOpen".equals(mWithdrawCashConfigInfo.getOpenFlag())) {
                    showToast("暂时不支持提现");
                    return;
                }

                BigDecimal moneyBigDecimal = new BigDecimal(moneyStr);
                // With no config or an empty max, the limit stays 0, so any amount above 0 fails
                // the max check below.
                String maxStr = "0";
                if (mWithdrawCashConfigInfo != null && !Utils.isEmpty(mWithdrawCashConfigInfo.getMax())) {
                    maxStr = mWithdrawCashConfigInfo.getMax();
                }
                BigDecimal maxMoneyBigDecimal = new BigDecimal(maxStr);

                String minStr = "0";
                if (mWithdrawCashConfigInfo != null && !Utils.isEmpty(mWithdrawCashConfigInfo.getMin())) {
                    minStr = mWithdrawCashConfigInfo.getMin();
                }
                BigDecimal minMoneyBigDecimal = new BigDecimal(minStr);

                // The max check runs before the min check, so an amount outside both limits
                // reports only the max.
                if (moneyBigDecimal.compareTo(maxMoneyBigDecimal) > 0) {
                    //最大
                    showToast("单笔提现金额不能超过" + maxMoneyBigDecimal + "元");
                    return;
                }

                if (moneyBigDecimal.compareTo(minMoneyBigDecimal) < 0) {
                    //最小
                    showToast("单笔提现金额不能低于" + minMoneyBigDecimal + "元");
                    return;
                }
                mPresenter.submitWithdraw(moneyStr, "wxChange");
                break;
        }
    }

    @OnTextChanged(R.id.et_money)
    void onMoneyChanged(CharSequence s) {
        // Utils.saveTwoPoint receives the EditText and can rewrite its text, so it runs before the
        // clear icon and button state read the text.
        Utils.saveTwoPoint(s.toString(), mEtMoney);
        if (!Utils.isEmpty(s.toString())) {
            mIvClearMoney.setVisibility(View.VISIBLE);
        } else {
            mIvClearMoney.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    //====================================逻辑交互====开始====================================
    private void changeBtnState() {
        final String str = mEtMoney.getText().toString();
        // Disabled first and re-enabled only when the text parses as a double greater than 0.
        // Empty, non-numeric and zero input all leave it off.
        mBtnWithdraw.setEnabled(false);

        if (!Utils.isEmpty(str) && Utils.isDouble(str) && Double.parseDouble(str) > 0) {
            mBtnWithdraw.setEnabled(true);
        }
        // Reset to the gray balance line on every change. Empty or non-numeric input leaves it
        // that way.
        String tipStr = String.format("可用余额￥%s元", balance);
        mTvTip.setText(tipStr);
        mTvTip.setTextColor(getResources().getColor(R.color.text_color_gray));

        if (!Utils.isEmpty(str) && Utils.isDouble(str)) {
            final BigDecimal inputMoneyBigDecimal = new BigDecimal(str);

            // An amount above the balance turns the tip red but leaves the button enabled. The fee
            // line is shown only when the amount is within the balance.
            if (inputMoneyBigDecimal.compareTo(new BigDecimal(balance)) > 0) {
                //超出最高可提现金额
                mTvTip.setText("超出最高可提现金额");
                mTvTip.setTextColor(getResources().getColor(R.color.red_ff6666));
            } else {
                String rateStr = null;
                if (mWithdrawCashConfigInfo != null && !Utils.isEmpty(mWithdrawCashConfigInfo.getRate())) {
                    rateStr = mWithdrawCashConfigInfo.getRate();
                } else {
                    rateStr = "0";
                }
                BigDecimal rateBigDecimal = new BigDecimal(rateStr);
                // The fee is the rate times the typed amount, for example 0.006 × 50 = 0.300.
                BigDecimal feeBigDecimal = rateBigDecimal.multiply(inputMoneyBigDecimal);
                String feeStr = BigDecimalUtils.toStripZeroString2(feeBigDecimal);
                String serviceFeeStr = String.format("服务费%s元", feeStr);
                mTvTip.setText(serviceFeeStr);
                mTvTip.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
        }
    }

    @Override
    public void getWithdrawCashConfigStart() {
        showLoadingDialog();
    }

    @Override
    public void getWithdrawCashConfigSuc(WithdrawCashConfigInfo withdrawCashConfigInfo) {
        cancelLoadingDialog();
        // A null result keeps any previously stored config and leaves the rate label unchanged.
        if (withdrawCashConfigInfo == null) {
            return;
        }
        this.mWithdrawCashConfigInfo = withdrawCashConfigInfo;

        String rateStr = mWithdrawCashConfigInfo.getRate();
        if (Utils.isEmpty(rateStr)) {
            rateStr = "0";
        }
        // The rate is a fraction, so it is scaled to a percentage for the label, for example 0.006
        // × 100 = 0.600.
        BigDecimal hundredBigDecimal = new BigDecimal(100);
        BigDecimal rateBigDecimal = new BigDecimal(rateStr);
        mTvRate.setText("提现金额（收取" + BigDecimalUtils.toStripZeroString(rateBigDecimal.multiply(hundredBigDecimal)) + "%服务费）");
    }

    @Override
    public void getWithdrawCashConfigFail() {
        // On failure the config stays null, so fee, min and max all default to 0.
        cancelLoadingDialog();

    }

    @Override
    public void submitStart() {
        showLoadingDialog();
    }

    @Override
    public void submitSuc() {
        cancelLoadingDialog();

        //跳转到提现明细
        startFragmentAndDestroyCurrent(WithdrawDetailFragment.newInstance());
    }

    @Override
    public void submitFail() {
        // The entered amount is kept so the user can retry.
        cancelLoadingDialog();
    }
    //====================================逻辑交互====结束====================================
}
