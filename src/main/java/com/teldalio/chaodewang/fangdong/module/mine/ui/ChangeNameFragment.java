/*
 * Lets the user edit a nickname. The current name arrives in the arguments and fills the text
 * field. On save, the text must match an allowed character set and weigh 4 to 16 units, counting
 * ASCII as 1 and other characters as 2. A valid name is logged as an analytics event and sent to
 * ChangeNamePresenter. Its success callback returns the new name to the previous screen as a
 * fragment result and closes this one.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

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
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.ChangeNameContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.ChangeNamePresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class ChangeNameFragment extends BaseFragment implements ChangeNameContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_name)
    TextView mEtUserName;

    private ChangeNamePresenter mPresenter;
    private String userName;

    static ChangeNameFragment newInstance(String userName){
        Bundle bundle = new Bundle();
        bundle.putString("userName",userName);
        ChangeNameFragment changeNameFragment = new ChangeNameFragment();
        changeNameFragment.setArguments(bundle);
        return changeNameFragment;
    }

    @Override
    public void initView() {
        mPresenter = new ChangeNamePresenter(this,this);
        if(getArguments()!=null){
            userName = getArguments().getString("userName");
        }
        mTopBar.setTitle(R.string.change_name)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());
        mEtUserName.setText(userName);
    }

    @OnClick({R.id.iv_clear_name, R.id.btn_save})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_clear_name:
                mEtUserName.setText("");
                break;
            case R.id.btn_save:
                String name = mEtUserName.getText().toString();
                if(!validateUserName(name)){
                    showToast("请输入正确的昵称");
                    break;
                }
                // The event is recorded only for names that pass validation, before the request is
                // sent.
                MobclickAgent.onEvent(getActivity(), "xiugainicheng_click_baocun");
                mPresenter.updateUserName(name);
                break;
        }
    }

    /**
     * Regex first, then weight: "ab" matches but weighs 2 and fails, 张三 weighs 4 and passes, and
     * ten CJK characters weigh 20 and fail.
     */
    private boolean validateUserName(String userName){
        // Allows ASCII word characters, ASCII and full-width hyphens, the full-width underscore,
        // full-width digits, the CJK range 一 to 龥 and full-width letters. Spaces and other
        // punctuation fail, and so does an empty string because of the +.
        boolean validate = userName.matches("^[\\w\\-－＿[０-９]一-龥Ａ-Ｚａ-ｚ]+$");
        if(validate){
            int length = judgeTextLength(userName);
            if(length<4||length>16){
                validate = false;
            }
        }
        return validate;
    }

    /**
     * 计算字符串长度，ASCII字符计1，其他字符计2
     *
     * @param c 需要计算的字符串
     * @return 计算后的长度
     */
    private static int judgeTextLength(String c) {
        // Null or empty yields 0, though validateUserName only calls this after the regex has
        // required at least one character.
        if (Utils.isEmpty(c)) {
            return 0;
        }
        int totalLen = 0;
        for(int i=0;i<c.length();i++){
            // Compares the UTF-16 char value, so each char at or above 0x80 counts 2.
            if(c.charAt(i)<0x80){
                totalLen ++;
            }else{
                totalLen += 2;
            }
        }
        return totalLen;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_change_name;
    }

    @Override
    public void updateStart() {
        showLoadingDialog();
    }

    @Override
    public void updateSuc(String name) {
        cancelLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("name",name);
        // -1 is the value of Activity.RESULT_OK; the caller reads the new name from the "name"
        // extra.
        setFragmentResult(-1,intent);
        popBackStack();
    }

    @Override
    public void updateFail() {
        cancelLoadingDialog();
    }
}
