/*
 * Account-and-password login screen that also starts WeChat login and links to password recovery,
 * registration and the agreement pages. Password login takes two steps: the button asks the
 * presenter for a public key, and getPublicKeySuc passes that key with the typed phone and
 * password into userLogin, whose result lands in loginSuc or loginFail. WeChat login sends an auth
 * request through mWxApi, which exists only after getWxConfigSuc. It resumes when the RxBus event
 * subscribed in onResume delivers a code to wxLogin. The loading dialog opened at the start of
 * either flow is closed in that flow's success and failure callbacks.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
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
import com.teldalio.chaodewang.fangdong.module.login.presenter.LoginContract;
import com.teldalio.chaodewang.fangdong.module.login.presenter.LoginPresenter;
import com.teldalio.chaodewang.fangdong.module.main.MainActivity;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.ApiSecurityExample;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.Objects;

public class AccountLoginFragment extends BaseFragment implements LoginContract.View {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.btn_login)
    QMUIRoundButton mBtnLogin;

    private LoginPresenter mPresenter;
    /**
     * Filled by getPageInfoSuc from the requests made in initView; the agreement links do nothing
     * until the matching page arrives.
     */
    private AgreementInfo mAgreementInfo;
    private AgreementInfo mPolicyInfo;
    /**
     * Null until the WeChat config arrives; while it is null the WeChat button returns without
     * doing anything.
     */
    private IWXAPI mWxApi;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_login_account;
    }

    @Override
    public void initView() {
        mPresenter = new LoginPresenter(this, this);
        // These page types must match the strings getPageInfoSuc compares against, or the result
        // is dropped.
        mPresenter.getPageInfo("userAgreement");
        mPresenter.getPageInfo("privacyPolicy");
        mPresenter.getWxConfig();
    }

    @Override
    public void onResume() {
        // Subscribes on every resume to receive the code posted under WX_LOGIN_SUCCESS_CODE and
        // forwards it to the presenter; the registration keyed by this fragment is removed in
        // onDestroyView.
        super.onResume();
        //微信登录监听
        RxBus.getDefault().subscribe(this, "WX_LOGIN_SUCCESS_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(final String code) {
                mPresenter.wxLogin(code);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销监听
        RxBus.getDefault().unregister(this);
    }

    /**
     * The login, WeChat, navigation and agreement branches return early on a fast repeat click;
     * the clear and show-password buttons have no such guard.
     */
    @OnClick({R.id.iv_back, R.id.iv_clear_phone, R.id.iv_clear_pwd, R.id.iv_show_pwd, R.id.btn_login, R.id.tv_forget, R.id.tv_register, R.id.iv_sms, R.id.iv_wx, R.id.tv_agreement, R.id.tv_agreement2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and the SMS icon share one path: both log the same analytics event and pop back
            // to the previous fragment.
            case R.id.iv_back:
            case R.id.iv_sms:
                MobclickAgent.onEvent(getActivity(), "zhanghaodenglu_click_yanzhengmadenglu");
                popBackStack();
                break;
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.iv_clear_pwd:
                mEtPwd.setText("");
                break;
            case R.id.iv_show_pwd:
                showHintPwd();
                break;
            case R.id.btn_login:
                //限制重复点击
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                String phone = mEtPhone.getText().toString();
                String pwd = mEtPwd.getText().toString();
                // The click only checks for an 11-character phone and a non-empty password; the
                // 8-character password minimum comes from changeLoginState, which keeps the button
                // disabled below it.
                if (Utils.isEmpty(phone) || phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else if (Utils.isEmpty(pwd)) {
                    showToast("请输入密码");
                } else {
                    // Only the key is requested here; the login itself is sent from
                    // getPublicKeySuc, which reads both fields again at that point.
                    mPresenter.getPublicKey(phone);
                }
                break;
            case R.id.iv_wx:
                //限制重复点击
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mWxApi == null) {
                    return;
                }
                if (!mWxApi.isWXAppInstalled()) {
                    showToast("您的设备未安装微信客户端");
                } else {
                    MobclickAgent.onEvent(getActivity(), "zhanghaodenglu_click_weixindenglu");
                    // The authorization result does not come back here; it arrives later as the
                    // RxBus event subscribed in onResume.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = ApiSecurityExample.getRandom();
                    mWxApi.sendReq(req);
                }
                break;
            case R.id.tv_forget:
                //限制重复点击
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "zhanghaodenglu_click_wangjimima");
                startFragment(new ForgetPwdFragment());
                break;
            case R.id.tv_register:
                //限制重复点击
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "zhanghaodenglu_click_zhucezhanghao");
                startFragment(new RegisterFragment());
                break;
            case R.id.tv_agreement:
                //限制重复点击
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mAgreementInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "zhanghaodenglu_click_yonghuxieyi");
                    startFragment(HtmlTextFragment.newInstance("用户协议", mAgreementInfo.getContent()));
                }
                break;
            case R.id.tv_agreement2:
                //限制重复点击
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mPolicyInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "zhanghaodenglu_click_yinsixieyi");
                    startFragment(HtmlTextFragment.newInstance("隐私条款", mPolicyInfo.getContent()));
                }
                break;
        }
    }

    @OnTextChanged(R.id.et_phone)
    void onPhoneChanged(CharSequence text) {
        if (!Utils.isEmpty(text.toString())) {
            mIvClearPhone.setVisibility(View.VISIBLE);
        } else {
            mIvClearPhone.setVisibility(View.GONE);
        }
        changeLoginState();
    }

    @OnTextChanged(R.id.et_pwd)
    void onPwdChanged(CharSequence text) {
        if (!Utils.isEmpty(text.toString())) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
        changeLoginState();
    }

    /**
     * Enables login only when the phone has exactly 11 characters and the password at least 8; for
     * example, 11 digits with a 7-character password leaves the button disabled.
     */
    private void changeLoginState() {
        String phone = mEtPhone.getText().toString();
        String pwd = mEtPwd.getText().toString();
        boolean isEnabled = !Utils.isEmpty(phone) && !Utils.isEmpty(pwd) && phone.length() == 11 && pwd.length() >= 8;
        mBtnLogin.setEnabled(isEnabled);
    }

    private void showHintPwd() {
        //记住光标开始的位置
        int pos = mEtPwd.getSelectionStart();
        // The check compares by identity against the shared instance, which holds because the hide
        // branch below installs PasswordTransformationMethod.getInstance().
        if (mEtPwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
            //显示密码
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        } else {
            //隐藏密码
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEtPwd.setSelection(pos);
    }

    @Override
    public void sendCodeSuc() {

    }

    @Override
    public void getPageInfoSuc(AgreementInfo info) {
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
        // The config JSON is saved before the null checks, so it is stored even when the activity
        // is gone; the API is created and registered only when there is an activity and a non-null
        // config.
        SPUtils.getInstance().put("WX_APP_ID_KEY", new Gson().toJson(info));
        if (getActivity() == null || info == null) {
            return;
        }
        mWxApi = WXAPIFactory.createWXAPI(getActivity(), info.getAndroidAppId(), false);
        mWxApi.registerApp(info.getAndroidAppId());
    }

    @Override
    public void getPublicKeyStart() {
        showLoadingDialog();
    }

    @Override
    public void getPublicKeySuc(PublicKeyInfo info) {
        // Without key data the login cannot go on, so the dialog from getPublicKeyStart is closed
        // here; otherwise it stays open through userLogin until loginSuc or loginFail closes it.
        if (info == null || info.getData() == null) {
            cancelLoadingDialog();
            return;
        }
        String phone = mEtPhone.getText().toString();
        String pwd = mEtPwd.getText().toString();
        // Passes the key, the current field contents, an empty string and the literal "password"
        // as the last argument.
        mPresenter.userLogin(info.getData(), phone, pwd, "", "password");
    }

    @Override
    public void getPublicKeyFail() {
        cancelLoadingDialog();
    }

    @Override
    public void loginSuc(UserInfo info) {
        cancelLoadingDialog();
        if (info == null) {
            return;
        }
        // Records the sign-in, saves the user and the typed phone under PHONE_KEY, then opens
        // MainActivity and finishes the host activity so back does not return to login.
        MobclickAgent.onProfileSignIn(mEtPhone.getText().toString());
        LoginInfo.getInstance().refreshInfo(info);
        SPUtils.getInstance().put("PHONE_KEY", mEtPhone.getText().toString());
        startActivity(new Intent(getActivity(), MainActivity.class));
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
        // An unBind value sends the user to BindPhoneFragment with the returned WeChat open id
        // instead of into the app.
        if ("unBind".equals(info.getBindPhone())) {
            startFragment(BindPhoneFragment.newInstance(info.getAppWxOpenId()));
        } else {
            // A bound account takes the same steps as password login, except that the phone comes
            // from the server response rather than the input field.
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
