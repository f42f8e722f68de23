/*
 * Shows one notice loaded by id. newInstance stores the id in the arguments; initView reads it and
 * asks the presenter for details, and getNoticeDetailSuc fills the text and up to three images.
 * The loaded NoticeInfo is kept in mNoticeInfo, which both the house-name popup and the delete
 * confirmation need, so neither acts before a successful load. Deleting goes through a
 * confirmation dialog and then the presenter; on success the fragment sets RESULT_OK with no data
 * and pops back. Each start callback shows the loading dialog and its success or failure callback
 * dismisses it.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.NoticeInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.NoticeTopPop;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.notice.presenter.NoticeDetailContract;
import com.teldalio.chaodewang.fangdong.module.home.notice.presenter.NoticeDetailPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.List;

public class NoticeDetailFragment extends BaseFragment implements NoticeDetailContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_houseName)
    TextView mTvHouseName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv4)
    TextView mTv4;
    @BindView(R.id.iv_img1)
    ImageView mIvImg1;
    @BindView(R.id.iv_img2)
    ImageView mIvImg2;
    @BindView(R.id.iv_img3)
    ImageView mIvImg3;
    private NoticeDetailPresenter mPresenter;
    /**
     * Null until getNoticeDetailSuc receives a non-null info.
     */
    private NoticeInfo mNoticeInfo;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int noticeId;

    static NoticeDetailFragment newInstance(int id) {
        Bundle args = new Bundle();
        // The key must match the one initView reads.
        args.putInt("noticeId", id);

        NoticeDetailFragment fragment = new NoticeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new NoticeDetailPresenter(this, this);
        mTopBar.setTitle("通知详情").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Without arguments the request is still sent, with id 0.
        if (getArguments() != null) {
            noticeId = getArguments().getInt("noticeId");
        }

        mPresenter.getNoticeDetail(noticeId);
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_notice_detail;
    }


    @OnClick({R.id.btn_delete, R.id.layout_choose_house})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_choose_house:
                // The popup and the window dimming both need the host activity.
                if (getActivity() == null) {
                    return;
                }
                if (mNoticeInfo == null || mNoticeInfo.getHouseNameList() == null) {
                    return;
                }
                // The popup lists every house name of the loaded notice, anchored below the tapped
                // area.
                PopupWindow window = new NoticeTopPop().init(getActivity(), mNoticeInfo.getHouseNameList());
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Dims the activity window to half opacity while the popup is shown.
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);
                window.showAsDropDown(view, 0, 0);
                break;
            case R.id.btn_delete:
                // The delete request is sent only from the dialog's confirm listener.
                TipSureDialog dialog = new TipSureDialog(getActivity());
                dialog.setData(getString(R.string.tip), "确定删除吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This view parameter is the clicked dialog view, not the outer one, so
                        // the fast-click check applies to it.
                        if (ViewOnClickUtils.isFastClick(view)) {
                            return;
                        }
                        // If the detail never loaded, confirming does nothing.
                        if (mNoticeInfo != null) {
                            mPresenter.deleteNotice(mNoticeInfo.getId());
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void getNoticeDetailStart() {
        showLoadingDialog();
    }

    @Override
    public void getNoticeDetailSuc(NoticeInfo info) {
        // A null result only dismisses the loading dialog and leaves the views as the layout
        // defines them.
        if (info == null) {
            cancelLoadingDialog();
            return;
        }
        mNoticeInfo = info;
        List<String> houseNameList = info.getHouseNameList();
        if (houseNameList != null) {
            // Joins names with "、" and then cuts the trailing separator. Example: ["A","B"] builds
            // "A、B、" and shows "A、B". An empty list leaves the builder empty, so the text is not
            // set.
            StringBuilder sb = new StringBuilder();
            for (String s : houseNameList) {
                sb.append(s).append("、");
            }
            if (sb.toString().length() > 0) {
                mTvHouseName.setText(sb.toString().substring(0, sb.toString().length() - 1));
            }
        }
        mTvTime.setText(info.getAddTime());
        mTvTitle.setText(info.getTitle());
        mTvContent.setText(info.getContent());

        // The image section is hidden only when all three images are empty. Example: if only
        // image1 is set, all three views are shown, and views 2 and 3 show the transparent
        // placeholder.
        if (Utils.isEmpty(info.getImage1()) && Utils.isEmpty(info.getImage2()) && Utils.isEmpty(info.getImage3())) {
            mTv4.setVisibility(View.GONE);
            mIvImg1.setVisibility(View.GONE);
            mIvImg2.setVisibility(View.GONE);
            mIvImg3.setVisibility(View.GONE);
        } else {
            mTv4.setVisibility(View.VISIBLE);
            mIvImg1.setVisibility(View.VISIBLE);
            mIvImg2.setVisibility(View.VISIBLE);
            mIvImg3.setVisibility(View.VISIBLE);
        }
        // When the fragment is detached, images are skipped but the loading dialog is still
        // dismissed.
        if (getActivity() != null) {
            Glide.with(getActivity())
                    .load(info.getImage1())
                    .apply(new RequestOptions().centerCrop().placeholder(R.color.transparent).error(R.color.transparent))
                    .into(mIvImg1);
            Glide.with(getActivity())
                    .load(info.getImage2())
                    .apply(new RequestOptions().centerCrop().placeholder(R.color.transparent).error(R.color.transparent))
                    .into(mIvImg2);
            Glide.with(getActivity())
                    .load(info.getImage3())
                    .apply(new RequestOptions().centerCrop().placeholder(R.color.transparent).error(R.color.transparent))
                    .into(mIvImg3);
        }
        cancelLoadingDialog();
    }

    @Override
    public void getNoticeDetailFail() {
        cancelLoadingDialog();
    }

    @Override
    public void deleteStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteSuc() {
        cancelLoadingDialog();
        // No data is returned, so the caller learns only that the result was OK.
        setFragmentResult(RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void deleteFail() {
        cancelLoadingDialog();
    }
}
