/*
 * Lists appointment records fetched page by page from HouseAppointmentListPresenter, filtered by a
 * status string chosen through three tabs. Each row can be cancelled, completed or deleted, or
 * used to open the phone dialer. The fragment owns mInfos, which the adapter displays directly,
 * and pageIndex, which the refresh, tab, load-more and update paths reset or advance before asking
 * the presenter. Results come back through the contract callbacks: page 1 replaces the list, later
 * pages append, and a short page ends load-more. Each row action goes through a confirmation
 * dialog whose confirm calls the presenter, and a successful update reloads page 1.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseAppointmentInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.UpdateReservationDialog;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.HouseAppointmentAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseAppointmentListContract;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseAppointmentListPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约看房
 */
public class HouseAppointmentListFragment extends BaseFragment implements HouseAppointmentListContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.list)
    RecyclerView mList;

    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;

    /**
     * Created first in initView; every list load and row update goes through it, and results
     * return through the contract methods below.
     */
    private HouseAppointmentListPresenter mPresenter;

    /**
     * Backing list handed to the adapter by reference; it is only cleared and appended in place so
     * the adapter keeps the same instance, and row clicks index into it by position.
     */
    private List<HouseAppointmentInfo> mInfos;
    private HouseAppointmentAdapter mAdapter;

    /**
     * 1-based page last requested. Fresh loads assign 1 inline in the call, load-more
     * pre-increments it, and a failed load-more steps it back so the same page is retried.
     */
    private int pageIndex = 1;

    /**
     * Status filter sent with every request; null until tabSelected runs, and unchanged if an
     * index other than 0 to 2 arrives.
     */
    private String seeStatus;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_house_appointment_list;
    }

    @Override
    public void initView() {
        mPresenter = new HouseAppointmentListPresenter(this, this);

        mTopBar.setTitle(R.string.home_appointment).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvEmptyTip.setText("暂无预约要看的房源");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        mInfos = new ArrayList<>();
        mAdapter = new HouseAppointmentAdapter(mInfos);
        mList.setAdapter(mAdapter);
        // On pull-to-refresh the reload waits one second, then requests page 1 for the current tab
        // and stops the spinner itself, without waiting for the response.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            mPresenter.getHouseAppointmentList(seeStatus, pageIndex = 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // Pre-increment so the request asks for the next page; after page 1 the listener requests
        // page 2, and pageIndex is already 2 when the response or failure arrives.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getHouseAppointmentList(seeStatus, ++pageIndex));

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Quick repeat taps on the same view are dropped so a dialog or the dialer is not
                // opened twice.
                if(ViewOnClickUtils.isFastClick(view)){
                     return;
                }

                // The bounds and null checks skip clicks on rows that are no longer in mInfos,
                // such as after a reload cleared the list.
                if (mInfos.size() > position) {
                    HouseAppointmentInfo info = mInfos.get(position);
                    if (info == null) {
                        return;
                    }

                    // Cancel, complete and delete pass the record id; call passes the reservation
                    // phone number. Any other child id does nothing.
                    switch (view.getId()) {
                        case R.id.btn_cancel:
                            showCancelDialog(info.getId());
                            break;
                        case R.id.btn_complete:
                            showCompleteDialog(info.getId());
                            break;
                        case R.id.btn_call:
                            callPhone(info.getReservationTelephone());
                            break;
                        case R.id.btn_delete:
                            showDeleteDialog(info.getId());
                            break;
                    }
                }
            }
        });

        initTabSegment();
    }

    private void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
        // without the user; the tel: scheme makes the string read as a phone number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showCancelDialog(String reservationId){
        UpdateReservationDialog dialog = new UpdateReservationDialog(getActivity());
        // Only the cancel dialog passes true and forwards the entered reason to the presenter; the
        // complete and delete dialogs ignore the reason argument.
        dialog.setData("确定取消看房吗？", true, new UpdateReservationDialog.OnClickListener() {
            @Override
            public void onClick(String reason) {
                mPresenter.cancelReservation(reservationId, reason);
            }
        });
        dialog.show();
    }

    private void showCompleteDialog(String reservationId){
        UpdateReservationDialog dialog = new UpdateReservationDialog(getActivity());
        dialog.setData("确定完成看房吗？", false, new UpdateReservationDialog.OnClickListener() {
            @Override
            public void onClick(String reason) {
                mPresenter.completeReservation(reservationId);
            }
        });
        dialog.show();
    }

    private void showDeleteDialog(String reservationId){
        UpdateReservationDialog dialog = new UpdateReservationDialog(getActivity());
        dialog.setData("确定删除吗？", false, new UpdateReservationDialog.OnClickListener() {
            @Override
            public void onClick(String reason) {
                mPresenter.deleteReservation(reservationId);
            }
        });
        dialog.show();
    }

    private void initTabSegment(){
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_color_normal));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setIndicatorDrawable(getResources().getDrawable(R.drawable.bg_appointment_tab_indicator));

        // A null typeface keeps the default font; only the selected tab is drawn bold.
        mTabSegment.setTypefaceProvider(new QMUITabSegment.TypefaceProvider() {
            @Override
            public Typeface getTypeface() {
                return null;
            }

            @Override
            public boolean isNormalTabBold() {
                return false;
            }

            @Override
            public boolean isSelectedTabBold() {
                return true;
            }
        });

        // Registered before the tabs are added and tab 0 is selected, so that selection runs
        // tabSelected; initView makes no other list request, so the first load comes through this
        // path.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSelected(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

        mTabSegment.addTab(new QMUITabSegment.Tab("待看房"));
        mTabSegment.addTab(new QMUITabSegment.Tab("已看房"));
        mTabSegment.addTab(new QMUITabSegment.Tab("已取消"));

        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();

    }

    /**
     * Maps the tab index to the status filter and reloads from page 1. For example, index 1 sets
     * seeStatus to complete and requests page 1 of that status.
     */
    private void tabSelected(int index) {
        switch (index) {
            case 0:
                seeStatus = "wait";
                break;
            case 1:
                seeStatus = "complete";
                break;
            case 2:
                seeStatus = "cancel";
                break;
        }

        mPresenter.getHouseAppointmentList(seeStatus, pageIndex = 1);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Reloads page 1 whenever a fragment started with request code 888 returns, whatever its
        // result code.
        if (requestCode == 888) {
            mPresenter.getHouseAppointmentList(seeStatus, pageIndex = 1);
        }
    }

    /**
     * The swipe layout wraps the list, so hiding it hides the list too.
     */
    private void showEmptyView() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
    }

    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getHouseAppointmentListStart(int page) {
        // The blocking loading dialog appears only for first-page loads; load-more relies on the
        // adapter's footer view.
        if (page == 1) {
            showLoadingDialog();
        }
    }

    @Override
    public void getHouseAppointmentListSuc(int page, List<HouseAppointmentInfo> list) {
        mSwipeLayout.setRefreshing(false);

        // Page 1 replaces the content, later pages append.
        if (page == 1) {
            mInfos.clear();
        }

        if (list != null && list.size() > 0) {
            mInfos.addAll(list);
        }

        mAdapter.notifyDataSetChanged();

        // An empty total shows the empty view. Otherwise a page of 20 or more rows counts as full
        // and keeps load-more open, and fewer ends it. For example, page 1 returns 20 rows, so
        // loadMoreComplete lets scrolling request page 2. Page 2 then returns 7 rows, and
        // loadMoreEnd shows the footer's end state.
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
            if (list != null && list.size() >= 20) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }

        cancelLoadingDialog();
    }

    @Override
    public void getHouseAppointmentListFail() {
        cancelLoadingDialog();
        // Only a failed load-more rolls the page back: a failed request for page 3 returns
        // pageIndex to 2, so the next load-more asks for page 3 again. A failed first-page load
        // leaves the current list as it is.
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void updateStart() {
        showLoadingDialog();
    }

    @Override
    public void updateSuc() {
        cancelLoadingDialog();
        // After a cancel, complete or delete succeeds, page 1 of the current tab is reloaded so
        // the list reflects the server's state.
        mPresenter.getHouseAppointmentList(seeStatus, pageIndex = 1);
    }

    @Override
    public void updateFail() {
        cancelLoadingDialog();
    }

}
