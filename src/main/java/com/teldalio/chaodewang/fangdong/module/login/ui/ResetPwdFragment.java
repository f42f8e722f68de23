/*
 * Collects a new password twice for the phone number and verification code passed in through the
 * arguments, and checks it locally. It then drives a two-step reset through the presenter: the
 * sure button asks for a public key, and the key callback sends the key data, phone, password and
 * code to resetPwd. The presenter answers through the ResetPwdContract.View callbacks at the end
 * of the class. A loading dialog opened for the key request stays up until a failure or the final
 * success, which returns RESULT_OK and pops this fragment. Text watchers keep the clear icons and
 * the button's enabled state in step with the two fields.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.login.presenter.ResetPwdContract;
import com.teldalio.chaodewang.fangdong.module.login.presenter.ResetPwdPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class ResetPwdFragment extends BaseFragment implements ResetPwdContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @BindView(R.id.iv_clear_pwd2)
    ImageView mIvClearPwd2;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.iv_show_pwd2)
    ImageView mIvShowPwd2;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_pwd2)
    EditText mEtPwd2;
    @BindView(R.id.btn_sure)
    QMUIRoundButton mBtnSure;

    /**
     * Read from the arguments in initView; if the fragment was built without arguments they stay
     * null and are passed on to the presenter as null.
     */
    private String phone;
    private String code;

    private ResetPwdPresenter mPresenter;

    /**
     * Package-private factory; the keys "phone" and "code" must match the ones read back in
     * initView.
     */
    static ResetPwdFragment newInstance(String phone, String code) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("code", code);

        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // The presenter is created here, so every click and callback that uses mPresenter depends
        // on initView having run first.
        mPresenter = new ResetPwdPresenter(this, this);
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            code = getArguments().getString("code");
        }

        mTopBar.setTitle(R.string.reset_password).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

    /**
     * One handler serves the clear icons, the visibility toggles and the sure button, and tells
     * them apart by view id.
     */
    @OnClick({R.id.iv_clear_pwd, R.id.iv_clear_pwd2, R.id.iv_show_pwd, R.id.iv_show_pwd2, R.id.btn_sure})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_pwd:
                mEtPwd.setText("");
                break;
            case R.id.iv_clear_pwd2:
                mEtPwd2.setText("");
                break;
            case R.id.iv_show_pwd:
                showHintPwd();
                break;
            case R.id.iv_show_pwd2:
                showHintPwd2();
                break;
            case R.id.btn_sure:
                // Returns early on a rapid repeat tap, so one press cannot start two key requests.
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                String pwd = mEtPwd.getText().toString();
                String pwd2 = mEtPwd2.getText().toString();
                // The password needs 8 to 16 ASCII letters and digits with at least one of each.
                // "abc12345" passes, "abcdefgh" fails for lacking a digit, and "abc_1234" fails
                // for the underscore. The second field is only compared for equality and is never
                // matched against the pattern.
                if (!pwd.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,16}$")) {
                    showToast("密码为8位-16位字母+数字");
                    return;
                } else if (!pwd.equals(pwd2)) {
                    showToast("两次密码输入不一致");
                    return;
                }

                // Only the phone is sent at this point; the password is read again from the field
                // in getPublicKeySuc, so an edit made while the request runs goes into the reset.
                mPresenter.getPublicKey(phone);
                break;
        }
    }

    /**
     * Despite its name this watches the first password field; the clear icon is shown only while
     * that field holds text.
     */
    @OnTextChanged(R.id.et_pwd)
    void onPhoneChanged(CharSequence text) {
        if (!Utils.isEmpty(text.toString())) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    /**
     * Watches the confirmation field the same way, driving the second clear icon.
     */
    @OnTextChanged(R.id.et_pwd2)
    void onCodeChanged(CharSequence text) {
        if (!Utils.isEmpty(text.toString())) {
            mIvClearPwd2.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd2.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    private void changeBtnState() {
        String pwd = mEtPwd.getText().toString();
        String pwd2 = mEtPwd2.getText().toString();

        // Length alone gates the button. With 7 and 8 characters it stays disabled; with 8 and 8
        // it enables even if the texts differ, because the full rules run only on click.
        mBtnSure.setEnabled(!Utils.isEmpty(pwd) && !Utils.isEmpty(pwd2) && pwd.length() >= 8 && pwd2.length() >= 8);
    }


    /**
     * Toggles by identity against the shared PasswordTransformationMethod instance, so any other
     * method, including null, counts as visible and flips to hidden.
     */
    private void showHintPwd() {
        int index = mEtPwd.getSelectionStart();
        if (mEtPwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
            //显示密码
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
            //隐藏密码
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation can move the caret, so the position saved before the switch
        // is put back.
        mEtPwd.setSelection(index);
    }

    /**
     * The same toggle for the confirmation field and its eye icon.
     */
    private void showHintPwd2() {
        int index = mEtPwd2.getSelectionStart();
        if (mEtPwd2.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mIvShowPwd2.setImageResource(R.mipmap.icon_pwd_show);
            //显示密码
            mEtPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvShowPwd2.setImageResource(R.mipmap.icon_pwd_hide);
            //隐藏密码
            mEtPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEtPwd2.setSelection(index);
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_reset_pwd;
    }

    @Override
    public void getPublicKeyStart() {
        showLoadingDialog();
    }

    @Override
    public void getPublicKeySuc(PublicKeyInfo info) {
        // A missing key ends the flow quietly: the dialog closes and no reset is sent.
        if (info == null || info.getData() == null) {
            cancelLoadingDialog();
            return;
        }
        String pwd = mEtPwd.getText().toString();
        // The dialog opened in getPublicKeyStart stays open through this second request, since
        // resetPwdStart shows nothing.
        mPresenter.resetPwd(info.getData(), phone, pwd, code);
    }

    @Override
    public void getPublicKeyFail() {
        cancelLoadingDialog();
    }

    @Override
    public void resetPwdStart() {
    }

    @Override
    public void resetPwdSuc() {
        cancelLoadingDialog();
        // Reports success to whoever started this fragment before leaving it.
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void resetPwdFail() {
        cancelLoadingDialog();
    }

}
