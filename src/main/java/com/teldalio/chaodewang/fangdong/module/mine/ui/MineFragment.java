/*
 * Builds the Mine tab from five menu rows plus an inflated header and footer. It then asks
 * MinePresenter for the about-page content, and for either the user profile or the free-trial day
 * count, depending on login state. The MineContract.View callbacks at the bottom store the profile
 * in mMineUserInfo and the about content in mAgreementInfo, and fill the header views. Menu and
 * header taps read those stored results, so the entries that need them do nothing until the
 * matching callback has run. onResume and onHiddenChanged use the presenter and header views that
 * initView creates, so they depend on initView having run first.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.GiveDayInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MineInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MineUserInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.login.ui.HtmlTextFragment;
import com.teldalio.chaodewang.fangdong.module.mine.adapter.MineAdapter;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.MineContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.MinePresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Mine" tab: a fixed five-entry menu with a header card for the user and plan, and a static
 * footer. The header views are looked up by hand in getHeaderView, not bound by ButterKnife.
 */
public class MineFragment extends BaseFragment implements MineContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Menu rows built by initData. A row's index in this list is the position that next switches
     * on.
     */
    private List<MineInfo> mMineData;
    private MinePresenter mPresenter;
    /**
     * Inflated once and reused, so the header fields below keep pointing at the views actually
     * shown in the list.
     */
    private View mHeaderView;
    private QMUIRadiusImageView mIvPortrait;
    private TextView mTvUserName;
    /**
     * Plan-expiry block. It is hidden for guests and when the profile has no end date; otherwise
     * it shows the end date, days left and room capacity.
     */
    private ConstraintLayout mLayoutDay;
    private TextView mTvEndDate;
    private TextView mTvDay;
    private TextView mTvRoomCapacity, mTvMealName, mTvStatus;
    /**
     * Last profile passed to getUserSuc. It is null until one arrives, and the settings, proxy and
     * personal entries stay inert while it is null.
     */
    private MineUserInfo mMineUserInfo;
    /**
     * About-page content from getPageInfoSuc. The About entry does nothing while this is null.
     */
    private AgreementInfo mAgreementInfo;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        mPresenter = new MinePresenter(this, this);

        // The title is the Chinese for "Mine", set in bold.
        mTopBar.setTitle("我的").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        // Must run before the adapter is built, because the adapter is handed mMineData.
        initData();
        MineAdapter adapter = new MineAdapter(mMineData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ViewOnClickUtils.isFastClick flags are dropped before any navigation.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                next(position);
            }
        });
        // BaseQuickAdapter reports click positions within the data list, without counting the
        // header, so next can match 0 to 4 directly to mMineData.
        adapter.addHeaderView(getHeaderView());
        // Inflated with a null parent, so no parent layout params are applied to the footer's
        // root.
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_mine, null));
        mList.setAdapter(adapter);

        // The about page is fetched whatever the login state, so the About entry also works for
        // guests.
        mPresenter.getPageInfo("about");
        // A logged-in user gets the profile in the header. A guest only gets the trial-day count,
        // shown in the meal-name line.
        if (LoginInfo.getInstance().isLogin()) {
            mPresenter.getUser();
        } else {
            mPresenter.getGiveDay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginInfo.getInstance().isLogin()) {
            mPresenter.getUser();
        } else {
            // Resets the header, because a previous login may have filled it with a name,
            // portrait and plan block.
            mIvPortrait.setImageResource(R.mipmap.icon_default_portrait);
            mTvUserName.setText("点击注册/登录");
            mLayoutDay.setVisibility(View.GONE);
            mPresenter.getGiveDay();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a reload. Hide/show transactions do not call
        // onResume, so the same refresh as onResume is repeated here.
        if (!hidden) {
            if (LoginInfo.getInstance().isLogin()) {
                mPresenter.getUser();
            } else {
                mIvPortrait.setImageResource(R.mipmap.icon_default_portrait);
                mTvUserName.setText("点击注册/登录");
                mLayoutDay.setVisibility(View.GONE);
                mPresenter.getGiveDay();
            }
        }
    }

    /**
     * Positions follow the order in initData: 0 account, 1 settings, 2 feedback, 3 about, 4 proxy.
     * Reordering that list requires changing these cases.
     */
    private void next(int position) {
        switch (position) {
            case 0:
                if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                    MobclickAgent.onEvent(getActivity(), "wode_click_wodezhanghu");
                    startFragment(new MyWalletFragment());
                }
                break;
            case 1:
                // Settings also needs the profile, to pass on whether a password is set. A tap
                // before getUserSuc has run does nothing.
                if (LoginInfo.getInstance().isLoginAndStart(getActivity()) && mMineUserInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "wode_click_shezhi");
                    startFragment(SettingFragment.newInstance(mMineUserInfo.isPasswordFlag()));
                }
                break;
            case 2:
                // Feedback opens for anyone, logged in or not.
                MobclickAgent.onEvent(getActivity(), "wode_click_yijianfankui");
                startFragment(new FeedBackFragment());
                break;
            case 3:
                // Opens the content fetched in initView under the title "About us", in Chinese.
                if (mAgreementInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "wode_click_guanyuwomen");
                    startFragment(HtmlTextFragment.newInstance("关于我们", mAgreementInfo.getContent()));
                }
                break;
            case 4:
                // Like settings, it waits for the profile: a bound proxy phone opens the bound view.
                if (LoginInfo.getInstance().isLoginAndStart(getActivity()) && mMineUserInfo != null) {
                    startFragment(BindProxyFragment.newInstance(mMineUserInfo.getProxyTelephone()));
                }
                break;
        }
    }

    private View getHeaderView() {
        // Only the first call inflates and looks up the views. Later calls return the same header.
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_mine, null);
            mIvPortrait = mHeaderView.findViewById(R.id.iv_portrait);
            mTvUserName = mHeaderView.findViewById(R.id.tv_username);

            mLayoutDay = mHeaderView.findViewById(R.id.layout_day);
            mTvEndDate = mHeaderView.findViewById(R.id.tv_end_date);
            mTvDay = mHeaderView.findViewById(R.id.tv_day);
            mTvRoomCapacity = mHeaderView.findViewById(R.id.tv_room_capacity);
            mTvMealName = mHeaderView.findViewById(R.id.tv_mealName);
            mTvStatus = mHeaderView.findViewById(R.id.tv_status);

            // The personal block opens the profile editor for a result with request code 888,
            // seeded with the current portrait and name. It needs both a login and a loaded
            // profile.
            mHeaderView.findViewById(R.id.layout_personal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity()) && mMineUserInfo != null) {
                        MobclickAgent.onEvent(getActivity(), "wode_click_touxianghenicheng");
                        startFragmentForResult(PersonalFragment.newInstance(mMineUserInfo.getHead(), mMineUserInfo.getName()), 888);
                    }
                }
            });
            // The plan block opens the order screen for any logged-in user and does not wait for
            // the profile.
            mHeaderView.findViewById(R.id.layout_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "wode_click_huiyuantaocan");
                        startFragment(new OrderFragment());
                    }
                }
            });
        }

        return mHeaderView;
    }

    private void initData() {
        // The insertion order here fixes the positions that next switches on. Each row pairs an
        // icon resource with a label string.
        mMineData = new ArrayList<>();
        mMineData.add(new MineInfo(R.mipmap.icon_mine_account, getString(R.string.mine_account)));
        mMineData.add(new MineInfo(R.mipmap.icon_mine_set, getString(R.string.mine_set)));
        mMineData.add(new MineInfo(R.mipmap.icon_mine_feedback, getString(R.string.mine_feedback)));
        mMineData.add(new MineInfo(R.mipmap.icon_mine_about_us, getString(R.string.mine_about_us)));
        mMineData.add(new MineInfo(R.mipmap.icon_mine_proxy, getString(R.string.mine_bind_proxy)));
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void getPageInfoSuc(AgreementInfo agreementInfo) {
        mAgreementInfo = agreementInfo;
    }

    @Override
    public void getUserStart() {
        showLoadingDialog();
    }

    @Override
    public void getUserSuc(MineUserInfo mineUserInfo) {
        cancelLoadingDialog();
        // A null profile, or a fragment without an activity, leaves the header untouched. The
        // activity is needed for Glide.with below.
        if (mineUserInfo != null && getActivity() != null) {
            mMineUserInfo = mineUserInfo;
            // The default portrait shows both while the image loads and if it fails to load.
            Glide.with(getActivity()).load(mineUserInfo.getHead())
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_default_portrait).error(R.mipmap.icon_default_portrait))
                    .into(mIvPortrait);
            mTvUserName.setText(mineUserInfo.getName());

            mTvMealName.setText(mineUserInfo.getMealName());
            // The status label reads "go bind" only when mealStatus is exactly unBindTelephone.
            // Any other value, including null, reads "renew now".
            if ("unBindTelephone".equals(mineUserInfo.getMealStatus())) {
                mTvStatus.setText("去绑定");
            } else {
                mTvStatus.setText("立即续费");
            }

            // When Utils.isEmpty reports the end date empty, the whole plan block is hidden,
            // including days left and capacity.
            if (Utils.isEmpty(mineUserInfo.getEndDate())) {
                mLayoutDay.setVisibility(View.GONE);
            } else {
                mLayoutDay.setVisibility(View.VISIBLE);
                mTvEndDate.setText(mineUserInfo.getEndDate());
                // Days left carry the Chinese day suffix, e.g. 30 becomes "30天".
                mTvDay.setText(mineUserInfo.getRemainDays() + "天");
                // A capacity of -1 shows "不限" (unlimited). Any other value is shown as a number,
                // e.g. 5 becomes "5".
                mTvRoomCapacity.setText(-1 == mineUserInfo.getRoomCapacity() ? "不限" : mineUserInfo.getRoomCapacity() + "");
            }
        }
    }

    @Override
    public void getGiveDay(GiveDayInfo giveDayInfo) {
        // Fills the meal-name line with a trial offer, e.g. giveDay 7 gives the Chinese for "new
        // users can try free for 7 days". A null result keeps the previous text.
        if (giveDayInfo != null) {
            mTvMealName.setText("新用户可免费试用" + giveDayInfo.getGiveDay() + "天");
        }
    }

    @Override
    public void getUserFail() {
        cancelLoadingDialog();
    }
}
