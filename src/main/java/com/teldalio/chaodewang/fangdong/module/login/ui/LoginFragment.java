/*
 * Phone-and-code login screen that also offers WeChat sign-in, talking to LoginPresenter and
 * getting results back through the LoginContract.View callbacks. On setup it asks for the two
 * agreement pages and the WeChat config; the results are cached in fields that the agreement links
 * and WeChat button read later. Code login runs in two steps: the login button fetches a public
 * key, and getPublicKeySuc then calls userLogin. WeChat login sends an auth request, but wxLogin
 * only runs when a "WX_LOGIN_SUCCESS_CODE" event reaches the RxBus subscription made in onResume.
 * Each success path stores the user, saves the phone under "PHONE_KEY", opens MainActivity and
 * finishes the host activity.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.constant.Constants;
import com.teldalio.chaodewang.fangdong.module.login.presenter.LoginContract;
import com.teldalio.chaodewang.fangdong.module.login.presenter.LoginPresenter;
import com.teldalio.chaodewang.fangdong.module.main.MainActivity;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.ApiSecurityExample;
import com.teldalio.chaodewang.fangdong.util.TimeUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.Objects;

/**
 * 验证码登录
 */
public class LoginFragment extends BaseFragment implements LoginContract.View {
    /**
     * Filled by LoginFragment_ViewBinding and set back to null by its unbind, so these are only
     * usable while the view exists.
     */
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
    @BindView(R.id.btn_login)
    QMUIRoundButton mBtnLogin;

    private LoginPresenter mPresenter;
    /**
     * Makes sure the RxBus subscription is made only once per view lifetime; onDestroyView resets
     * it.
     */
    private boolean isResume;
    /**
     * Both stay null until getPageInfoSuc receives the matching page type, and until then the
     * agreement links do nothing.
     */
    private AgreementInfo mAgreementInfo;
    private AgreementInfo mPolicyInfo;
    /**
     * Stays null until getWxConfigSuc runs with non-null info while attached; the WeChat button
     * quietly returns while it is null.
     */
    private IWXAPI mWxApi;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {
        mPresenter = new LoginPresenter(this, this);
        // These page type strings must match the ones getPageInfoSuc compares, or the result is
        // dropped.
        mPresenter.getPageInfo("userAgreement");
        mPresenter.getPageInfo("privacyPolicy");
        mPresenter.getWxConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to this fragment, so without the flag later resumes would
        // subscribe again.
        if (!isResume) {
            RxBus.getDefault().subscribe(this, "WX_LOGIN_SUCCESS_CODE", new RxBus.Callback<String>() {
                @Override
                public void onEvent(String s) {
                    mPresenter.wxLogin(s);
                }
            });
            isResume = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag and unregistering together let a recreated view subscribe again in its
        // next onResume.
        isResume = false;
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_clear_phone, R.id.iv_clear_code, R.id.iv_account, R.id.btn_login, R.id.iv_back, R.id.tv_agreement, R.id.tv_agreement2, R.id.tv_get_code, R.id.iv_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.iv_clear_code:
                mEtCode.setText("");
                break;
            case R.id.iv_account:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "yanzhengmadenglu_click_zhanghaodenglu");
                startFragment(new AccountLoginFragment());
                break;
            case R.id.btn_login:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Same rule as changeLoginState: a 10-character phone or a 5-character code stops
                // here with a toast.
                String phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                if (Utils.isEmpty(phone) || phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (Utils.isEmpty(code) || code.length() != 4) {
                    showToast("请输入正确的验证码");
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "yanzhengmadenglu_click_dengluicon");
                // Only fetches the key. getPublicKeySuc reads both fields again, so whatever they
                // hold at that moment is what gets sent.
                mPresenter.getPublicKey(phone);
                break;
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.tv_agreement:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mAgreementInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "yanzhengmadenglu_click_yonghuxieyi");
                    startFragment(HtmlTextFragment.newInstance("用户协议", mAgreementInfo.getContent()));
                }
                break;
            case R.id.tv_agreement2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mPolicyInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "yanzhengmadenglu_click_yinsixieyi");
                    startFragment(HtmlTextFragment.newInstance("隐私条款", mPolicyInfo.getContent()));
                }
                break;
            case R.id.tv_get_code:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                getCode();
                break;
            case R.id.iv_wx:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Null while the WeChat config has not arrived.
                if (mWxApi == null) {
                    return;
                }
                if (!mWxApi.isWXAppInstalled()) {
                    showToast("您的设备未安装微信客户端");
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "yanzhengmadenglu_click_weixindenglu");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The auth result is not handled here; login goes on only through the
                // "WX_LOGIN_SUCCESS_CODE" subscription.
                req.state = ApiSecurityExample.getRandom();
                mWxApi.sendReq(req);
                break;
        }
    }

    @OnTextChanged({R.id.et_phone})
    void onPhoneChanged(CharSequence sequence) {
        // Shows the clear icon only for non-empty text, then recomputes whether login is allowed.
        if (!Utils.isEmpty(sequence.toString())) {
            mIvClearPhone.setVisibility(View.VISIBLE);
        } else {
            mIvClearPhone.setVisibility(View.GONE);
        }
        changeLoginState();
    }

    @OnTextChanged({R.id.et_code})
    void onCodeChanged(CharSequence sequence) {
        if (!Utils.isEmpty(sequence.toString())) {
            mIvClearCode.setVisibility(View.VISIBLE);
        } else {
            mIvClearCode.setVisibility(View.GONE);
        }
        changeLoginState();
    }

    /**
     * Enables login only when the phone has exactly 11 characters and the code exactly 4; for
     * example, 11 and 3 leaves the button disabled.
     */
    private void changeLoginState() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        mBtnLogin.setEnabled(!Utils.isEmpty(phone) && !Utils.isEmpty(code) && phone.length() == 11 && code.length() == 4);
    }

    private void getCode() {
        String phone = mEtPhone.getText().toString();
        // Only the phone is checked; the countdown starts later, in sendCodeSuc, and only after
        // the presenter reports success.
        if (Utils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        MobclickAgent.onEvent(getActivity(), "yanzhengmadenglu_click_huoquyanzhengma");
        mPresenter.landlordGetVerifyCode(phone);
    }

    @Override
    public void getPageInfoSuc(AgreementInfo info) {
        // Sorts results by page type; null info or any other type is ignored.
        if (info != null) {
            if ("userAgreement".equals(info.getPageType())) {
                mAgreementInfo = info;
            } else if ("privacyPolicy".equals(info.getPageType())) {
                mPolicyInfo = info;
            }
        }
    }

    @Override
    public void getWxConfigSuc(WxConfigInfo info) {
        // Saved before the null check, so a null info is also written, as Gson's "null".
        SPUtils.getInstance().put("WX_APP_ID_KEY", new Gson().toJson(info));
        // The API is created only while attached, because it needs the activity as context.
        if (getActivity() != null && info != null) {
            mWxApi = WXAPIFactory.createWXAPI(getActivity(), info.getAndroidAppId(), false);
            mWxApi.registerApp(info.getAndroidAppId());
        }
    }

    @Override
    public void sendCodeSuc() {
        // Starts the resend countdown on the get-code text for Constants.COUNTDOWN_TIME.
        TimeUtils.countDownTimer(mTvGetCode, Constants.COUNTDOWN_TIME, this);
    }

    @Override
    public void getPublicKeyStart() {
        showLoadingDialog();
    }

    @Override
    public void getPublicKeySuc(PublicKeyInfo info) {
        // A missing key ends the flow here with no message; only the loading dialog is closed.
        if (info == null || info.getData() == null) {
            cancelLoadingDialog();
            return;
        }
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        // Passes an empty string between phone and code, and the literal "telephone" as the last
        // argument.
        mPresenter.userLogin(info.getData(), phone, "", code, "telephone");
    }

    @Override
    public void getPublicKeyFail() {
        cancelLoadingDialog();
    }

    @Override
    public void loginSuc(UserInfo info) {
        // Closed before the null check so that a null result does not leave the dialog showing.
        cancelLoadingDialog();
        if (info == null) {
            return;
        }
        Log.e(TAG, "UserInfo= " + info.toString());
        // The phone is read from the field again, not taken from info.
        MobclickAgent.onProfileSignIn(mEtPhone.getText().toString());
        LoginInfo.getInstance().refreshInfo(info);
        SPUtils.getInstance().put("PHONE_KEY", mEtPhone.getText().toString());
        startActivity(new Intent(getActivity(), MainActivity.class));
        // Finishing the host means back does not return to login; requireNonNull throws if the
        // fragment is already detached.
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void loginFail() {
        cancelLoadingDialog();
    }

    @Override
    public void wxLoginStart() {
        showLoadingDialog();
    }

    @Override
    public void wxLoginSuc(UserInfo info) {
        cancelLoadingDialog();
        if (info == null) {
            return;
        }
        Log.e(TAG, "UserInfo= " + info.toString());
        // "unBind" sends the user to BindPhoneFragment with the open id; otherwise the steps match
        // loginSuc, but the phone comes from info.
        if ("unBind".equals(info.getBindPhone())) {
            startFragment(BindPhoneFragment.newInstance(info.getAppWxOpenId()));
        } else {
            MobclickAgent.onProfileSignIn("WX", info.getTelephone());
            LoginInfo.getInstance().refreshInfo(info);
            SPUtils.getInstance().put("PHONE_KEY", info.getTelephone());
            startActivity(new Intent(getActivity(), MainActivity.class));
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @Override
    public void wxLoginFail() {
        cancelLoadingDialog();
    }
}
