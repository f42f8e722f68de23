/*
 * Settings screen showing whether a login password is set and how large the image cache is, with
 * entries for changing the password, clearing the cache and reading the user agreement and privacy
 * policy. initView requests both policy pages, and getPageInfoSuc files each answer by its page
 * type. The two text entries open HtmlTextFragment only once their page has arrived. The password
 * label follows passwordFlag, which is read from the arguments and set to true when
 * ChangePwdFragment returns RESULT_OK.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.glide.GlideCacheUtil;
import com.teldalio.chaodewang.fangdong.module.login.ui.HtmlTextFragment;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.SettingContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.SettingPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

/** 设置 */
public class SettingFragment extends BaseFragment implements SettingContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_pwd_flag)
    TextView mTvPwdFlag;
    @BindView(R.id.tv_cache)
    TextView mTvCache;

    /**
     * A missing argument reads as false, which shows "未设置" (not set).
     */
    private boolean passwordFlag;
    /**
     * Each stays null until its page arrives; the click handler checks for null before opening it.
     */
    private AgreementInfo mAgreementInfo, mPolicyInfo;

    static SettingFragment newInstance(boolean passwordFlag) {
        Bundle args = new Bundle();
        args.putBoolean("passwordFlag", passwordFlag);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView() {
        // Two requests go out, one per page type, and getPageInfoSuc tells the answers apart by
        // type rather than by order of arrival.
        SettingPresenter presenter = new SettingPresenter(this, this);
        presenter.getPageInfo("userAgreement"); // 用户协议
        presenter.getPageInfo("privacyPolicy"); // 隐私政策
        if (getArguments() != null) {
            passwordFlag = getArguments().getBoolean("passwordFlag");
        }
        mTopBar.setTitle(R.string.setting).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        if (passwordFlag) {
            mTvPwdFlag.setText("修改");
        } else {
            mTvPwdFlag.setText("未设置");
        }
        // 缓存大小
        mTvCache.setText(GlideCacheUtil.getInstance().getCacheSize());
    }

    @OnClick({R.id.layout_pwd, R.id.layout_wx, R.id.layout_cache, R.id.tv_agreement, R.id.tv_policy})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_pwd: // 登录密码
                MobclickAgent.onEvent(getActivity(), "shezhi_click_denglumima");
                // onFragmentResult matches request code 888; the current passwordFlag is handed to
                // the password screen.
                startFragmentForResult(ChangePwdFragment.newInstance(passwordFlag), 888);
                break;
            case R.id.layout_cache: // 清除缓存
                MobclickAgent.onEvent(getActivity(), "shezhi_click_qingchuhuancun");
                // Disk and memory caches are cleared before the size is read again, so the label
                // shows the cleared total.
                GlideCacheUtil.getInstance().cleanCatchDisk();
                GlideCacheUtil.getInstance().clearCacheMemory();
                GlideCacheUtil.getInstance().clearCacheDiskSelf();
                this.showToast("清除完成");
                mTvCache.setText(GlideCacheUtil.getInstance().getCacheSize());
                break;
            case R.id.tv_agreement: // 用户协议
                // A tap made before the agreement page has arrived does nothing.
                if (mAgreementInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "shezhi_click_yonghuxieyi");
                    startFragment(HtmlTextFragment.newInstance("用户协议", mAgreementInfo.getContent()));
                }
                break;
            case R.id.tv_policy: // 隐私条款
                if (mPolicyInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "shezhi_click_yinsixieyi");
                    startFragment(HtmlTextFragment.newInstance("隐私条款", mPolicyInfo.getContent()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any successful return from the password screen means a password now exists, so the label
        // switches to "修改" (change).
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            passwordFlag = true;
            mTvPwdFlag.setText("修改");
        }
    }

    @Override
    public void getPageInfoSuc(AgreementInfo agreementInfo) {
        // A null result or an unrecognised page type is ignored and leaves both fields unchanged.
        if (agreementInfo != null) {
            if ("userAgreement".equals(agreementInfo.getPageType())) { // 用户协议
                mAgreementInfo = agreementInfo;
            } else if ("privacyPolicy".equals(agreementInfo.getPageType())) { // 隐私政策
                mPolicyInfo = agreementInfo;
            }
        }
    }

}
