/*
 * Shows a paged list of houses, each with a rented-out room list and an idle room list, loaded
 * through HouseSourceListPresenter, which reports back through the getHouseSourceList callbacks
 * with the page number. initView wires the list, pull-to-refresh and load-more, then requests page
 * 1. The success callback replaces or extends mInfos, the list the adapter was built on, and the
 * failure callback steps pageIndex back. Taps on a house expand it or switch between its room
 * lists. A tap on a room opens HouseReleaseFragment with request code 888, and onFragmentResult
 * writes the returned publish state back into the matching room.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.HouseSourceListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseSourceListContract;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseSourceListPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:房源列表
 */
public class HouseSourceListFragment extends BaseFragment implements HouseSourceListContract.View, HouseSourceListAdapter.Callback {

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

    /**
     * The same instance is passed to the adapter in initView, so it is always changed in place and
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<HouseSourceInfo> mInfos;
    private HouseSourceListAdapter mAdapter;
    /**
     * Page last requested, 1-based. Load-more raises it before asking, refresh resets it to 1, and
     * a failed later page lowers it again. For example, with pages 1 and 2 shown, load-more asks
     * for 3; if that fails it drops back to 2, so the retry asks for 3 again.
     */
    private int pageIndex = 1;

    private HouseSourceListPresenter mPresenter;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_house_source_list;
    }

    @Override
    public void initView() {
        // Created before the listeners and the first request below, all of which call it.
        mPresenter = new HouseSourceListPresenter(this, this);

        mTopBar.setTitle("房源").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvEmptyTip.setText(R.string.tip_empty_house_source);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new HouseSourceListAdapter(mInfos, this);
        mList.setAdapter(mAdapter);
        // The page-1 request is sent after a 1000 ms delay, and the spinner is hidden right after
        // the request is sent rather than when it returns; getHouseSourceListSuc also clears it.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            mPresenter.getHouseSourceList(pageIndex = 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // The pre-increment updates pageIndex before the request, so a failure can find and undo
        // the page it asked for.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getHouseSourceList(++pageIndex));

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions past the end of the list, such as a tap that arrives after a
                // refresh has cleared mInfos.
                if (mInfos.size() > position) {
                    HouseSourceInfo info = mInfos.get(position);
                    if (info == null) return;
                    switch (view.getId()) {
                        case R.id.tv_set:
                            if (ViewOnClickUtils.isFastClick(view)) {
                                return;
                            }
                            BaseFragment fragment = HouseBatchChooseFragment.newInstance(info.getId());
                            // Request code 777; onFragmentResult in this class acts only on 888,
                            // so this result changes nothing here.
                            startFragmentForResult(fragment, 777);
                            break;
                        case R.id.layout_rentOut:
                            if (ViewOnClickUtils.isFastClick(view)) {
                                return;
                            }
                            // The rentOut flag decides which of the house's two room lists
                            // OnClickListener reads RoomPosition from.
                            mInfos.get(position).setRentOut(true);
                            mAdapter.notifyDataSetChanged();
                            break;
                        case R.id.layout_inIdle:
                            if (ViewOnClickUtils.isFastClick(view)) {
                                return;
                            }
                            mInfos.get(position).setRentOut(false);
                            mAdapter.notifyDataSetChanged();
                            break;
                        case R.id.layout_top:
                            // Only one house is expanded at a time
                            if (info.isShow()) {
                                info.setShow(false);
                            } else {
                                // Collapsing every house before expanding this one keeps at most
                                // one house open.
                                for (HouseSourceInfo item : mInfos) {
                                    item.setShow(false);
                                }
                                info.setShow(true);
                            }
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });

        mPresenter.getHouseSourceList(pageIndex = 1);
    }

    @Override
    public void OnClickListener(int HousePosition, int RoomPosition) {
        if (mInfos.size() > HousePosition) {
            HouseSourceInfo info = mInfos.get(HousePosition);
            if (info != null) {
                List<HouseSourceInfo.RoomBean> inIdleRoomList = info.getInIdleRoomList();
                List<HouseSourceInfo.RoomBean> renOutRoomList = info.getRenOutRoomList();

                if (info.isRentOut()) {
                    if (renOutRoomList != null && renOutRoomList.size() > RoomPosition) {
                        BaseFragment fragment = HouseReleaseFragment.newInstance(renOutRoomList.get(RoomPosition).getRoomId(), info.isRentOut());
                        startFragmentForResult(fragment, 888);

                    }
                } else {
                    if (inIdleRoomList != null && inIdleRoomList.size() > RoomPosition) {
                        BaseFragment fragment = HouseReleaseFragment.newInstance(inIdleRoomList.get(RoomPosition).getRoomId(), info.isRentOut());
                        startFragmentForResult(fragment, 888);
                    }
                }
            }
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A result that is not RESULT_OK, that has another code, or that has no data leaves
            // the list unchanged.
            if (requestCode == 888 && data != null) {
                String houseId = data.getStringExtra("houseId");
                String roomId = data.getStringExtra("roomId");
                // A missing extra reads as false, which marks the room "unPublished".
                boolean publishFlag = data.getBooleanExtra("publishFla", false);
                // Every house whose id matches is searched, and so is every room in both of its
                // lists. For example, a returned flag of true sets each room with that roomId to
                // "publish".
                for (HouseSourceInfo item : mInfos) {
                    if (item.getId().equals(houseId)) {
                        List<HouseSourceInfo.RoomBean> inIdleRoomList = item.getInIdleRoomList();
                        List<HouseSourceInfo.RoomBean> renOutRoomList = item.getRenOutRoomList();
                        if (renOutRoomList != null) {
                            for (HouseSourceInfo.RoomBean room : renOutRoomList) {
                                if (room.getRoomId().equals(roomId)) {
                                    room.setPublishFlag(publishFlag ? "publish" : "unPublished");
                                }
                            }
                        }
                        if (inIdleRoomList != null) {
                            for (HouseSourceInfo.RoomBean room : inIdleRoomList) {
                                if (room.getRoomId().equals(roomId)) {
                                    room.setPublishFlag(publishFlag ? "publish" : "unPublished");
                                }
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The empty layout and the swipe layout are shown one at a time.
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
    public void getHouseSourceListStart(int pageIndex) {
        // Only the first page shows the blocking dialog; later pages rely on the adapter's
        // load-more footer.
        if (pageIndex == 1) {
            showLoadingDialog();
        }
    }

    @Override
    public void getHouseSourceListSuc(int pageIndex, List<HouseSourceInfo> infos) {
        mSwipeLayout.setRefreshing(false);
        // Page 1 replaces the list, and later pages append to it.
        if (pageIndex == 1) {
            mInfos.clear();
        }
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
            // Only page 1 expands the first house; later pages keep the current expanded house.
            if (pageIndex == 1) {
                mInfos.get(0).setShow(true);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Checks the whole list, not this page, so an empty later page keeps the loaded content on
        // screen.
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
            // A page of 20 or more items counts as full, so more may follow. For example, 20 items
            // call loadMoreComplete, while 7 or 0 items call loadMoreEnd and stop further
            // requests.
            if (infos != null && infos.size() >= 20) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        cancelLoadingDialog();
    }

    @Override
    public void getHouseSourceListFail() {
        // A failed load closes the dialog; the loaded list is left as it was. A failed later page
        // steps the page index back and lets the footer offer a retry.
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
        cancelLoadingDialog();
    }
}
