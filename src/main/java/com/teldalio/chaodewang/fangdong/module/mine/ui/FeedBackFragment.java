/*
 * Feedback form. initView titles the page and adds a back button, and each edit refreshes a
 * character counter. Submit sends non-empty text to FeedBackPresenter, whose FeedBackContract.View
 * callbacks show and close the loading dialog and leave the page on success.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.FeedBackContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.FeedBackPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class FeedBackFragment extends BaseFragment implements FeedBackContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    private FeedBackPresenter mPresenter;

    @Override
    public void initView() {
        this.mPresenter = new FeedBackPresenter(this, this);

        mTopBar.setTitle(R.string.mine_feedback).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

    @OnTextChanged(R.id.et_content)
    void onContentChanged(CharSequence s){
        // The counter shows the typed length over a fixed 500, for example "12/500"; this method
        // enforces no limit itself.
        mTvNum.setText(s.toString().length()+"/500");
    }


    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {

        // Fast repeated taps are dropped before the view id is even checked.
        if (ViewOnClickUtils.isFastClick(view)){
            return;
        }

        switch (view.getId()) {
            case R.id.btn_submit:
                String content = mEtContent.getText().toString();
                // Only text that Utils.isEmpty rejects is refused here, so the analytics event is
                // logged only for content that reaches the presenter.
                if (Utils.isEmpty(content)){
                    showToast("反馈内容不能为空");
                    break;
                }
                MobclickAgent.onEvent(getActivity(),"yijianfankui_click_tijiaoicon");
                mPresenter.submitSuggestion(content);
                break;
        }
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void submitStart() {
        showLoadingDialog();
    }

    @Override
    public void submitSuc() {
        // Success pops without sending a result back.
        cancelLoadingDialog();
        popBackStack();
    }

    @Override
    public void submitFail() {
        // Failure keeps the typed content so it can be resubmitted.
        cancelLoadingDialog();
    }

}
