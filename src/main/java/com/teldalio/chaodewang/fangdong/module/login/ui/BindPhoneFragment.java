/*
 * Screen that links a phone number to a login identified by openId, where the user enters an
 * 11-character phone and a 4-character code. Tapping the get-code view asks the presenter to send
 * a code, and sendCodeSuc then starts a countdown on that view. Binding takes two requests:
 * getPublicKey(phone) runs first, then getPublicKeySuc passes the returned key data with the
 * phone, code and openId to bindPhone. On bindSuc the user data goes into LoginInfo, the phone is
 * saved to preferences, MainActivity starts and the host activity finishes. Leaving by the back
 * key or the top-bar back goes through a confirmation dialog.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.SPUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.constant.Constants;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.login.presenter.BindPhoneContract;
import com.teldalio.chaodewang.fangdong.module.login.presenter.BindPhonePresenter;
import com.teldalio.chaodewang.fangdong.module.main.MainActivity;
import com.teldalio.chaodewang.fangdong.util.TimeUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.Objects;

public class BindPhoneFragment extends BaseFragment implements BindPhoneContract.View {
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
    @BindView(R.id.btn_bind)
    QMUIRoundButton mBtnBind;

    private BindPhonePresenter mPresenter;

    /**
     * Read from the arguments in initView. It stays null if the fragment was created without
     * arguments, and is passed unchanged to bindPhone.
     */
    private String openId;


    /**
     * The openId travels in the argument bundle under the key "openId", so it survives re-creation
     * of the fragment. initView reads it back with that same key.
     */
    static BindPhoneFragment newInstance(String openId) {
        Bundle args = new Bundle();

        args.putString("openId", openId);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView() {
        // mPresenter is null until this runs; every request this screen makes goes through it.
        mPresenter = new BindPhonePresenter(this, this);

        mTopBar.setTitle(R.string.bind_phone).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            // Taps that isFastClick flags are dropped before any dialog is built.
            if (ViewOnClickUtils.isFastClick(v)) {
                return;
            }
            close();
        });

        if (getArguments() != null) {
            openId = getArguments().getString("openId");
        }
    }

    @Override
    protected void onBackPressed() {
        close();
    }

    private void close() {
        // A new dialog is built on each call. The listener handed to setData pops this fragment
        // off the back stack.
        TipSureDialog tipDialog = new TipSureDialog(getActivity());
        tipDialog.setData(getString(R.string.tip), "登录尚未完成，是否继续？", "继续登录", "退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                popBackStack();
            }
        });
        tipDialog.show();
    }

    @Override
    protected boolean canDragBack() {
        // Returning false tells the base fragment that this screen does not allow drag-back, which
        // leaves the back key and the top-bar back, both of which call close().
        return false;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bind_phone;
    }


    @OnClick({R.id.btn_bind, R.id.iv_clear_phone, R.id.iv_clear_code, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // The cases match the four ids listed in @OnClick. The clear views skip the fast-click
        // check because clearing twice does no harm.
        switch (view.getId()) {
            case R.id.tv_get_code: //获取验证码
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                getCode();
                break;
            case R.id.btn_bind: //绑定手机号
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                String phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                // Only the length is checked. An 11-character entry passes, while a 10-character
                // one shows a toast and returns before any request is made.
                if (Utils.isEmpty(phone) || phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (Utils.isEmpty(code) || code.length() != 4) {
                    showToast("请输入正确的验证码");
                    return;
                }

                // The code is not sent with this request; getPublicKeySuc reads it from the field
                // again later.
                MobclickAgent.onEvent(getActivity(), "bangdingshouji_click_bangdingicon");
                mPresenter.getPublicKey(phone);
                break;
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.iv_clear_code:
                mEtCode.setText("");
                break;
            default:
                break;
        }
    }


    @OnTextChanged(R.id.et_phone)
    void onPhoneChanged(CharSequence sequence) {
        // The clear icon shows only while the field has text, and the bind button state is then
        // recomputed from both fields.
        if (!Utils.isEmpty(sequence.toString())) {
            mIvClearPhone.setVisibility(View.VISIBLE);
        } else {
            mIvClearPhone.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    @OnTextChanged(R.id.et_code)
    void onCodeChanged(CharSequence sequence) {
        if (!Utils.isEmpty(sequence.toString())) {
            mIvClearCode.setVisibility(View.VISIBLE);
        } else {
            mIvClearCode.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    private void changeBtnState() {

        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        // The button is enabled only when the phone has exactly 11 characters and the code exactly
        // 4. A phone of 11 with a code of 3 leaves it disabled, and typing a 12th phone character
        // disables it again.
        mBtnBind.setEnabled(!Utils.isEmpty(phone)
                && !Utils.isEmpty(code)
                && phone.length() == 11
                && code.length() == 4);
    }


    private void getCode() {
        String phone = mEtPhone.getText().toString();

        // This is the same length check as binding, so no code request goes out for a phone that
        // could not be bound.
        if (Utils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }

        MobclickAgent.onEvent(getActivity(), "bangdingshouji_click_huoquyanzhengma");
        mPresenter.landlordGetVerifyCode(phone);
    }


    /**
     * Starts the countdown on the get-code view for Constants.COUNTDOWN_TIME, passing this
     * fragment along to TimeUtils.
     */
    @Override
    public void sendCodeSuc() {
        //获取验证码成功，倒计时开始
        TimeUtils.countDownTimer(mTvGetCode, Constants.COUNTDOWN_TIME, this);
    }

    @Override
    public void getPublicKeyStart() {
        showLoadingDialog();
    }

    @Override
    public void getPublicKeySuc(PublicKeyInfo info) {
        // Without key data no bind request follows, so the loading dialog is closed here.
        if (info == null || info.getData() == null) {
            cancelLoadingDialog();
            return;
        }

        // Phone and code are read from the fields again at this point, so an edit made while the
        // key was loading is what gets sent.
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        // The loading dialog is not closed on this path; bindSuc or bindFail closes it.
        mPresenter.bindPhone(info.getData(), phone, code, openId);
    }

    @Override
    public void getPublicKeyFail() {
        cancelLoadingDialog();
    }

    @Override
    public void bindStart() {
        showLoadingDialog();
    }

    @Override
    public void bindSuc(UserInfo userInfo) {
        // The dialog is closed first, so it is gone even when userInfo is null and the method
        // returns early.
        cancelLoadingDialog();
        if (userInfo == null) {
            return;
        }

        Log.e(TAG, "UserInfo= " + userInfo.toString());

        // Records a Umeng profile sign-in with provider "WX" and the entered phone as the account
        // id.
        MobclickAgent.onProfileSignIn("WX", mEtPhone.getText().toString());
        LoginInfo.getInstance().refreshInfo(userInfo);
        // The phone is saved under "PHONE_KEY" before MainActivity starts.
        SPUtils.getInstance().put("PHONE_KEY", mEtPhone.getText().toString());

        startActivity(new Intent(getActivity(), MainActivity.class));
        // requireNonNull throws if the fragment is no longer attached to an activity when this
        // callback arrives.
        Objects.requireNonNull(getActivity()).finish();
    }


    @Override
    public void bindFail() {
        // Only the loading dialog is closed; the fields keep their input, so the user can retry.
        cancelLoadingDialog();
    }
}
