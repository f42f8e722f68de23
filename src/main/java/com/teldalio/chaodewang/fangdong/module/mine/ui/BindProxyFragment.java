/*
 * Lets the user bind a phone number through BindProxyPresenter.bindProxy. newInstance stores any
 * already-bound phone in the arguments. initView reads it and shows either the input form and bind
 * button, when it is empty, or the bound number. Clicks are debounced and the entered number must
 * be exactly 11 characters. The presenter's callbacks show and close a loading dialog and leave
 * the screen on success.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.BindProxyContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.BindProxyPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class BindProxyFragment extends BaseFragment implements BindProxyContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.layout_phone)
    LinearLayout mLayoutPhone;
    @BindView(R.id.btn_bind)
    QMUIRoundButton mBtnBind;
    @BindView(R.id.layout_suc)
    ConstraintLayout mLayoutSuc;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    /**
     * The phone passed in through arguments; null or empty means nothing is bound yet, and the
     * input form is shown.
     */
    private String phone;
    private BindProxyPresenter mPresenter;

    /**
     * Package-private factory; the phone goes in the arguments bundle so it survives fragment
     * re-creation.
     */
    static BindProxyFragment newInstance(String phone){
        Bundle bundle = new Bundle();
        bundle.putString("phone",phone);
        BindProxyFragment bindProxyFragment = new BindProxyFragment();
        bindProxyFragment.setArguments(bundle);
        return bindProxyFragment;
    }

    @Override
    public void initView() {
        // The fragment serves as both the view and the lifecycle owner for the presenter.
        mPresenter = new BindProxyPresenter(this,this);
        mTopBar.setTitle(R.string.mine_bind_proxy)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(view -> popBackStack());
        if(getArguments()!=null){
            phone = getArguments().getString("phone");
        }
        // Utils.isEmpty picks the layout: newInstance(null) shows the form, while
        // newInstance("12345678901") shows that number with the form and button hidden.
        if(Utils.isEmpty(phone)){
            mLayoutPhone.setVisibility(View.VISIBLE);
            mBtnBind.setVisibility(View.VISIBLE);
            mLayoutSuc.setVisibility(View.GONE);
        }else{
            mTvPhone.setText(phone);
            mLayoutPhone.setVisibility(View.GONE);
            mBtnBind.setVisibility(View.GONE);
            mLayoutSuc.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.iv_clear_phone, R.id.btn_bind})
    public void onViewClicked(View view) {
        // Returns early on rapid repeat clicks, on top of the binding's own debouncing listener.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.btn_bind:
                // This local shadows the phone field, which keeps the argument value.
                String phone = mEtPhone.getText().toString();
                // Only length is checked: "12345678901" passes, and "1234567890" (10 characters)
                // gets a toast and no request.
                if(Utils.isEmpty(phone)||phone.length()!=11){
                    showToast("请输入正确的手机号码");
                    break;
                }
                mPresenter.bindProxy(phone);
                break;
        }
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bind_proxy;
    }

    @Override
    public void bindProxyStart() {
        showLoadingDialog();
    }

    @Override
    public void bindProxySuc() {
        cancelLoadingDialog();
        // On success the screen closes; on failure it stays open with the entered number.
        popBackStack();
    }

    @Override
    public void bindProxyFail() {
        cancelLoadingDialog();
    }
}
