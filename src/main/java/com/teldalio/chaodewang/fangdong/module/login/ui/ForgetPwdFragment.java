/*
 * Collects a phone number and a verification code for password recovery, asks ForgetPwdPresenter
 * to send a code, and passes both values to ResetPwdFragment. Text-change callbacks keep the two
 * clear icons and the next button in step with the fields. onViewClicked still validates both
 * values before it acts. mPresenter is created in initView, so getCode relies on initView having
 * run first. When ResetPwdFragment reports RESULT_OK for request code 888, this fragment and
 * everything above it are popped.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.constant.Constants;
import com.teldalio.chaodewang.fangdong.module.login.presenter.ForgetPwdContract;
import com.teldalio.chaodewang.fangdong.module.login.presenter.ForgetPwdPresenter;
import com.teldalio.chaodewang.fangdong.util.TimeUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class ForgetPwdFragment extends BaseFragment implements ForgetPwdContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.tv_get_code)
    QMUIAlphaTextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.iv_clear_code)
    ImageView mIvClearCode;
    @BindView(R.id.btn_next)
    QMUIRoundButton mBtnNext;

    private ForgetPwdPresenter mPresenter;

    @Override
    public void initView() {

        mPresenter = new ForgetPwdPresenter(this, this);

        mTopBar.setTitle(R.string.find_password).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The top-bar back button only pops this fragment; it does not finish the host activity.
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

    @OnClick({R.id.tv_get_code, R.id.iv_clear_phone, R.id.iv_clear_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Returns early whenever ViewOnClickUtils.isFastClick reports true for this view,
                // so a repeated tap does not ask for a second code.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                getCode();
                break;
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.iv_clear_code:
                mEtCode.setText("");
                break;
            case R.id.btn_next:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                String phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                // The phone must be exactly 11 characters: "12345678901" passes, while
                // "1234567890" (10 characters) shows a toast and stops here.
                if (Utils.isEmpty(phone) || phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // The code must be exactly 4 characters, so "1234" passes and "123" or "12345" is
                // rejected.
                if (Utils.isEmpty(code) || code.length() != 4) {
                    showToast("请输入正确的验证码");
                    return;
                }
                // Request code 888 must match the value checked in onFragmentResult, or a
                // successful reset will not close this screen.
                startFragmentForResult(ResetPwdFragment.newInstance(phone, code), 888);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this fragment on the
        // stack so the user can retry.
        if (requestCode == 888 && resultCode == RESULT_OK) {
            // Pops back through ForgetPwdFragment inclusive, so the user returns to the screen
            // that opened the recovery flow.
            getBaseFragmentActivity().popBackStackInclusive(ForgetPwdFragment.class);
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPhoneChanged(CharSequence text) {
        // GONE rather than INVISIBLE, so a hidden clear icon also takes no layout space.
        if (!Utils.isEmpty(text.toString())) {
            mIvClearPhone.setVisibility(View.VISIBLE);
        } else {
            mIvClearPhone.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCodeChanged(CharSequence text) {
        if (!Utils.isEmpty(text.toString())) {
            mIvClearCode.setVisibility(View.VISIBLE);
        } else {
            mIvClearCode.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    /**
     * Both text callbacks call this, so the button is recomputed after every edit to either field.
     */
    private void changeBtnState() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        // Both lengths must be exact: an 11-character phone with a 3-character code leaves the
        // button disabled.
        mBtnNext.setEnabled(!Utils.isEmpty(phone) && !Utils.isEmpty(code)
                && phone.length() == 11 && code.length() == 4);
    }

    private void getCode() {
        String phone = mEtPhone.getText().toString();
        // The get-code view is not enabled or disabled by changeBtnState, so the phone length is
        // checked here before the presenter is called.
        if (Utils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        mPresenter.landlordGetVerifyCode(phone);
    }


    @Override
    public void sendCodeSuc() {
        // Starts the countdown on the get-code text view for Constants.COUNTDOWN_TIME once the
        // contract reports the code was sent.
        TimeUtils.countDownTimer(mTvGetCode, Constants.COUNTDOWN_TIME, this);
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_forget_pwd;
    }
}
