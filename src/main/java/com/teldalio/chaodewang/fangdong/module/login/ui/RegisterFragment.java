/*
 * Registration screen: it checks the phone, 4-character code and password input, asks
 * RegisterPresenter for a verification code, and on submit fetches a public key first, then hands
 * that key with the form values to userRegister. Results return through the RegisterContract.View
 * callbacks, which close the loading dialog and, on success, cache the user in LoginInfo, save the
 * phone under "PHONE_KEY" and open MainActivity. A WX login path runs alongside: a tap sends an
 * auth request, and the String delivered on the RxBus "WX_LOGIN_SUCCESS_CODE" event goes to
 * wxLogin.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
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
import com.teldalio.chaodewang.fangdong.module.login.presenter.RegisterContract;
import com.teldalio.chaodewang.fangdong.module.login.presenter.RegisterPresenter;
import com.teldalio.chaodewang.fangdong.module.main.MainActivity;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.ApiSecurityExample;
import com.teldalio.chaodewang.fangdong.util.TimeUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.Objects;

/**
 * describe: 注册
 */
public class RegisterFragment extends BaseFragment implements RegisterContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;

    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.iv_clear_code)
    ImageView mIvClearCode;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;

    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.tv_get_code)
    QMUIAlphaTextView mTvGetCode;

    @BindView(R.id.btn_register)
    QMUIRoundButton mBtnRegister;

    /**
     * Created in initView, so every click handler and callback that reaches it assumes initView
     * has already run.
     */
    private RegisterPresenter mPresenter;
    /**
     * Stays null when no WX config is stored, parsing yields null, or no activity is attached; the
     * WX button then returns without doing anything.
     */
    private IWXAPI mWxApi;
    /**
     * Both agreement fields are filled by getPageInfoSuc and stay null until their request
     * returns, so an early tap on either link is ignored.
     */
    private AgreementInfo mAgreementInfo;//用户协议
    private AgreementInfo mPolicyInfo;//隐私协议

    @Override
    public int getContextViewId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView() {
        mPresenter = new RegisterPresenter(this, this);

        mTopBar.setTitle(R.string.register_account).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Both requests report to the same getPageInfoSuc; the page type in each reply, not the
        // order of these calls, decides which field it fills.
        mPresenter.getPageInfo("userAgreement");
        mPresenter.getPageInfo("privacyPolicy");

        // The WX config is stored as JSON under "WX_APP_ID_KEY" and parsed with Gson; if parsing
        // gives null, mWxApi is left unset.
        WxConfigInfo info = new Gson().fromJson(SPUtils.getInstance().getString("WX_APP_ID_KEY", ""), WxConfigInfo.class);
        if (getActivity() != null && info != null) {
            mWxApi = WXAPIFactory.createWXAPI(getActivity(), info.getAndroidAppId(), false);
            // The same Android app id is used both to create the API object and to register the
            // app.
            mWxApi.registerApp(info.getAndroidAppId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription uses this fragment as its key and is removed in onDestroyView; each
        // String payload is passed unchanged to wxLogin as the login code.
        RxBus.getDefault().subscribe(this, "WX_LOGIN_SUCCESS_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                mPresenter.wxLogin(s);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_register, R.id.iv_clear_phone, R.id.iv_clear_code, R.id.tv_login,
            R.id.iv_clear_pwd, R.id.iv_show_pwd, R.id.iv_wx, R.id.iv_sms, R.id.tv_agreement, R.id.tv_agreement2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code://获取验证码
                // Taps that isFastClick reports as too quick are dropped, so a burst of taps sends
                // one code request.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                getCode();
                break;
            case R.id.btn_register://注册
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                String phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                String pwd = mEtPwd.getText().toString();

                // Only the character count is checked: an empty or 10-character entry shows the
                // toast, while any 11-character entry passes.
                if (Utils.isEmpty(phone) || phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (code.length() != 4) {
                    showToast("请输入正确的验证码");
                    return;
                }
                // Requires 8 to 16 letters or digits with at least one of each: "abc12345" passes,
                // "12345678" fails for lack of a letter, "abc_1234" fails on the underscore.
                if (!pwd.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,16}$")) {
                    showToast("密码为8位-16位字母+数字");
                    return;
                }
                // Registration takes two calls: this one fetches a public key, then
                // getPublicKeySuc reads the fields again and calls userRegister.
                mPresenter.getPublicKey(phone);
                break;
            case R.id.iv_clear_phone://清除手机号码
                mEtPhone.setText("");
                break;
            case R.id.iv_clear_code://清除验证码
                mEtCode.setText("");
                break;
            case R.id.iv_clear_pwd://清除密码
                mEtPwd.setText("");
                break;
            case R.id.iv_show_pwd://显示/隐藏密码
                showHintPwd();
                break;
            case R.id.tv_login:
                popBackStack();
                break;
            case R.id.iv_sms://短信登录
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                startFragment(new LoginFragment());
                break;
            case R.id.iv_wx://微信登录
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }

                // mWxApi is null when initView found no usable config, so the tap is ignored.
                if (mWxApi == null) {
                    return;
                }

                if (!mWxApi.isWXAppInstalled()) {
                    showToast("您的设备未安装微信客户端");
                    return;
                }

                // Asks for the snsapi_userinfo scope and uses a random value from
                // ApiSecurityExample as the state; the login itself continues only when the RxBus
                // event subscribed in onResume fires.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = ApiSecurityExample.getRandom();
                mWxApi.sendReq(req);
                break;
            case R.id.tv_agreement:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mAgreementInfo != null) {
                    startFragment(HtmlTextFragment.newInstance("用户协议", mAgreementInfo.getContent()));
                }
                break;
            case R.id.tv_agreement2:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mPolicyInfo != null) {
                    startFragment(HtmlTextFragment.newInstance("隐私条款", mPolicyInfo.getContent()));
                }
                break;
        }
    }

    /**
     * Each of the three watchers shows its clear icon only while its field has text, then rechecks
     * the register button.
     */
    @OnTextChanged(R.id.et_phone)
    void onPhoneChanged(CharSequence text) {
        if (!Utils.isEmpty(text.toString())) {
            mIvClearPhone.setVisibility(View.VISIBLE);
        } else {
            mIvClearPhone.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    @OnTextChanged(R.id.et_code)
    void onCodeChanged(CharSequence text) {
        if (!Utils.isEmpty(text.toString())) {
            mIvClearCode.setVisibility(View.VISIBLE);
        } else {
            mIvClearCode.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    @OnTextChanged(R.id.et_pwd)
    void onPwdChanged(CharSequence text) {
        if (!Utils.isEmpty(text.toString())) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    /**
     * This is looser than the submit check: it wants 11 phone characters, 4 code characters and at
     * least 8 password characters, with no letter-plus-digit rule. For example, "12345678" enables
     * the button, but onViewClicked then rejects it with the password toast.
     */
    private void changeBtnState() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String pwd = mEtPwd.getText().toString();

        if (Utils.isEmpty(phone) || Utils.isEmpty(code) || Utils.isEmpty(pwd) || phone.length() != 11
                || code.length() != 4 || pwd.length() < 8) {
            mBtnRegister.setEnabled(false);
        } else {
            mBtnRegister.setEnabled(true);
        }
    }

    private void showHintPwd() {
        // The caret position is saved before the transformation is swapped and restored
        // afterwards, so the caret stays where it was.
        int index = mEtPwd.getSelectionStart();
        // The check compares identity with the shared PasswordTransformationMethod instance. Any
        // other method, or none, counts as visible, so that tap switches back to masked.
        if (mEtPwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEtPwd.setSelection(index);
    }

    @Override
    public void getPageInfoSuc(AgreementInfo info) {
        // A null reply, or one whose page type matches neither key, is ignored.
        if (info != null) {
            if ("userAgreement".equals(info.getPageType())) {
                mAgreementInfo = info;
            } else if ("privacyPolicy".equals(info.getPageType())) {
                mPolicyInfo = info;
            }
        }
    }

    private void getCode() {
        String phone = mEtPhone.getText().toString();
        // Same phone rule as the register check, so a code is only requested for an 11-character
        // entry.
        if (Utils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        mPresenter.landlordGetVerifyCode(phone);
    }

    @Override
    public void sendCodeSuc() {
        // Starts the countdown on the get-code text for Constants.COUNTDOWN_TIME, passing this
        // fragment to TimeUtils.
        TimeUtils.countDownTimer(mTvGetCode, Constants.COUNTDOWN_TIME, this);
    }

    @Override
    public void getPublicKeyStart() {
        showLoadingDialog();
    }

    @Override
    public void getPublicKeySuc(PublicKeyInfo info) {
        // The loading dialog opened in getPublicKeyStart stays up through userRegister. Only a
        // missing key closes it here; registerSuc or registerFail close it later.
        if (info == null || info.getData() == null) {
            cancelLoadingDialog();
            return;
        }

        // The fields are read when the key arrives, not at tap time, so edits made while the key
        // request ran are what get sent.
        String phone = mEtPhone.getText().toString();
        String vcode = mEtCode.getText().toString();
        String pwd = mEtPwd.getText().toString();

        mPresenter.userRegister(info.getData(), phone, pwd, vcode);
    }

    @Override
    public void getPublicKeyFail() {
        cancelLoadingDialog();
    }

    @Override
    public void registerSuc(UserInfo info) {
        cancelLoadingDialog();
        // The dialog is closed before the null check, so an empty success reply still leaves the
        // screen usable.
        if (info == null) {
            return;
        }
        Log.e(TAG, "UserInfo= " + info.toString());
        // Sign-in is reported to MobclickAgent with the typed phone, then the user is cached and
        // the phone saved before MainActivity opens. Finishing the host activity stops Back from
        // returning here; requireNonNull throws if the fragment is already detached.
        MobclickAgent.onProfileSignIn(mEtPhone.getText().toString());
        LoginInfo.getInstance().refreshInfo(info);
        SPUtils.getInstance().put("PHONE_KEY", mEtPhone.getText().toString());
        startActivity(new Intent(getActivity(), MainActivity.class));
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void registerFail() {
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
        // A bindPhone value of "unBind" sends the user to BindPhoneFragment with the WX open id
        // instead of signing in.
        if ("unBind".equals(info.getBindPhone())) {
            startFragment(BindPhoneFragment.newInstance(info.getAppWxOpenId()));
        } else {
            // Same sign-in steps as registerSuc, but the phone comes from the server reply and the
            // sign-in is reported under the "WX" provider.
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
