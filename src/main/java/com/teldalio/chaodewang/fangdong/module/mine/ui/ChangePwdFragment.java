/*
 * Screen that either sets a first login password or changes an existing one, depending on a
 * boolean passed in the fragment arguments. initView reads the flag and relabels the title,
 * captions and hints. The bound text handlers keep the clear icons and the confirm button in step
 * with the input. On confirm, both fields must pass the same letters-plus-digits rule before
 * ChangePwdPresenter is called, and the ChangePwdContract.View callbacks at the end report its
 * progress back.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.ChangePwdContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.ChangePwdPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class ChangePwdFragment extends BaseFragment implements ChangePwdContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_pwd2)
    EditText mEtPwd2;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @BindView(R.id.iv_clear_pwd2)
    ImageView mIvClearPwd2;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.iv_show_pwd2)
    ImageView mIvShowPwd2;
    @BindView(R.id.btn_sure)
    QMUIRoundButton mBtnSure;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.tv_pwd2)
    TextView mTvPwd2;

    private ChangePwdPresenter mPresenter;

    private boolean passwordFlag;//密码标志(true已经设置过密码,false没有设置过密码)

    /**
     * 获取实例
     *
     * @param passwordFlag 密码标志
     * @return ChangePwdFragment
     */
    static ChangePwdFragment newInstance(boolean passwordFlag) {
        // The flag is stored under the key "passwordFlag" in the arguments bundle, so it survives
        // fragment recreation, and initView reads it back under that same key.
        Bundle args = new Bundle();
        args.putBoolean("passwordFlag", passwordFlag);
        ChangePwdFragment fragment = new ChangePwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // mPresenter is only assigned here, so onViewClicked depends on initView having run first.
        this.mPresenter = new ChangePwdPresenter(this, this);
        // Without arguments, passwordFlag keeps its default false and the set-password texts are
        // shown.
        if (getArguments() != null) {
            passwordFlag = getArguments().getBoolean("passwordFlag");
        }

        // When true, the first field holds the old password and the second the new one; otherwise
        // one new password is typed twice.
        if (passwordFlag) {
            mTopBar.setTitle("修改密码").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvPwd.setText("旧密码");
            mTvPwd2.setText("新密码");
            mEtPwd.setHint("请输入旧密码");
            mEtPwd2.setHint("请输入新密码");
        } else {
            mTopBar.setTitle("设置登录密码").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvPwd.setText("密码");
            mTvPwd2.setText("确认密码");
            mEtPwd.setHint("请输入密码");
            mEtPwd2.setHint("请再次输入密码");
        }
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

    @OnClick({R.id.iv_clear_pwd, R.id.iv_clear_pwd2, R.id.iv_show_pwd, R.id.iv_show_pwd2, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
                // A tap that ViewOnClickUtils.isFastClick flags is dropped before any validation.
                if (ViewOnClickUtils.isFastClick(view)) {
                    break;
                }
                String pwd = mEtPwd.getText().toString();
                String pwd2 = mEtPwd2.getText().toString();
                // 8-16位，必须同时包含字母和数字
                if (!pwd.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,16}$")) {
                    showToast("密码为8位-16位字母+数字");
                    break;
                }
                if (!pwd2.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,16}$")) {
                    showToast("密码为8位-16位字母+数字");
                    break;
                }
                MobclickAgent.onEvent(getActivity(),"xiugaimima_click_quedingicon");

                // Change mode sends old and new with "edit" and skips the equality check, because
                // the two fields are meant to differ.
                if (passwordFlag) {
                    mPresenter.setPassword(pwd, pwd2, "edit");
                } else {
                    // Set mode needs both entries to match, then sends an empty old password with
                    // "add".
                    if (!pwd.equals(pwd2)) {
                        showToast("两次密码输入不一致");
                        break;
                    }

                    mPresenter.setPassword("", pwd, "add");

                }

                break;
            default:
                break;
        }
    }


    /**
     * The clear icon shows only while the field has text; every edit, including a clear,
     * re-evaluates the button.
     */
    @OnTextChanged(R.id.et_pwd)
    void onPhoneChanged(CharSequence c) {
        if (!Utils.isEmpty(c.toString())) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    @OnTextChanged(R.id.et_pwd2)
    void onCodeChanged(CharSequence c) {
        if (!Utils.isEmpty(c.toString())) {
            mIvClearPwd2.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd2.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    private void changeBtnState() {
        String pwd = mEtPwd.getText().toString();
        String pwd2 = mEtPwd2.getText().toString();
        // This is only a length gate; the format check runs on click. For example, lengths 7 and
        // 10 keep the button disabled, and 8 and 8 enable it.
        if (Utils.isEmpty(pwd) || Utils.isEmpty(pwd2) || pwd.length() < 8 || pwd2.length() < 8) {
            mBtnSure.setEnabled(false);
        } else {
            mBtnSure.setEnabled(true);
        }
    }

    /**
     * 是否明文显示密码
     */
    private void showHintPwd() {
        // The toggle compares against the shared PasswordTransformationMethod instance to decide
        // direction and swaps the eye icon to match. The caret is read first and restored after
        // the swap so it stays where the user left it.
        int pos = mEtPwd.getSelectionStart();
        if (mEtPwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEtPwd.setSelection(pos);
    }

    /**
     * Same toggle as showHintPwd, applied to the second field and its eye icon.
     */
    private void showHintPwd2() {
        int pos = mEtPwd2.getSelectionStart();
        if (mEtPwd2.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mIvShowPwd2.setImageResource(R.mipmap.icon_pwd_show);
            mEtPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvShowPwd2.setImageResource(R.mipmap.icon_pwd_hide);
            mEtPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEtPwd2.setSelection(pos);
    }

    @Override
    public int getContextViewId() {
        // This layout must contain every id bound in ChangePwdFragment_ViewBinding.
        return R.layout.fragment_reset_pwd;
    }

    @Override
    public void updateStart() {
        showLoadingDialog();
    }

    @Override
    public void updateSuc() {
        // Success closes the dialog, hands RESULT_OK with no data to the opening fragment, then
        // pops this page.
        cancelLoadingDialog();
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void updateFail() {
        // Failure only closes the dialog, so the typed passwords remain for a retry.
        cancelLoadingDialog();
    }
}
