/*
 * Lists a house's rooms, grouped into RoomChooseInfo entries that each hold FloorRoomListBean
 * rooms, lets the user tick them, and returns the result to the calling fragment. initView reads
 * the house id and the preselected room ids from the arguments. It then builds the adapter with a
 * select-all header and a save footer and asks ChargeChoosePresenter for the rooms, which arrive
 * through getRoomListStart, getRoomListSuc or getRoomListFail. Group taps, the header toggle and
 * adapter updates all edit the shared mChooseInfoList in place and then refresh the select-all
 * icon.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomChooseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.ChargeChooseAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeChooseContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeChoosePresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeRoomChooseFragment extends BaseFragment implements ChargeChooseContract.View, ChargeChooseAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    private ChargeChooseAdapter mAdapter;
    /**
     * The adapter holds this same list object, so its contents are cleared and refilled rather
     * than the field being reassigned. A new list would leave the adapter showing the old one.
     */
    private List<RoomChooseInfo> mChooseInfoList;

    private View mHeaderView;
    private ImageView mIv;
    /**
     * Drives the header's select-all icon. isChooseAll() recomputes it, while a header tap flips
     * it directly.
     */
    private boolean isChooseAll;

    private View mFooterView;

    private String houseId;//房源id
    /**
     * Ids of rooms already chosen, which getRoomListSuc ticks. When arguments exist, the value
     * read in initView replaces this default.
     */
    private List<Integer> mRoomIdList = new ArrayList<>();

    /**
     * Stores both values in the arguments Bundle so that they outlive fragment recreation;
     * initView reads them back.
     */
    static ChargeRoomChooseFragment newInstance(String houseId, ArrayList<Integer> roomIdList) {
        Bundle args = new Bundle();

        args.putString("houseId", houseId);
        args.putIntegerArrayList("roomIdList", roomIdList);
        ChargeRoomChooseFragment fragment = new ChargeRoomChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_charge_choose;
    }

    @Override
    public void initView() {
        // The presenter is kept only as a local because it is used just once, for the load at the
        // end of initView.
        ChargeChoosePresenter presenter = new ChargeChoosePresenter(this, this);

        mTopBar.setTitle(R.string.charge_room_choose).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        if (getArguments() != null) {
            houseId = getArguments().getString("houseId");
            mRoomIdList = getArguments().getIntegerArrayList("roomIdList");
        }
        mChooseInfoList = new ArrayList<>();
        mAdapter = new ChargeChooseAdapter(mChooseInfoList, this);
        // getHeaderView also assigns mIv, which isChooseAll() writes to, so the header has to
        // exist before any selection callback runs.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the data list change nothing. The icon is still recomputed
                // below.
                if (mChooseInfoList.size() > position) {
                    RoomChooseInfo info = mChooseInfoList.get(position);
                    info.setCheck(!info.isCheck());
                    for (RoomChooseInfo.FloorRoomListBean infoBean : mChooseInfoList.get(position).getFloorRoomList()) {
                        // A room is eligible only when it has no pay item set and its status is
                        // neither rentOut nor expire. Ineligible rooms keep their check state. The
                        // header handler and isChooseAll use the same test.
                        if (!infoBean.isIsSetPayItem() && !"rentOut".equals(infoBean.getRoomStatus()) && !"expire".equals(infoBean.getRoomStatus())) {
                            infoBean.setCheck(info.isCheck());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                isChooseAll();
            }
        });
        presenter.getRoomList(houseId);
    }

    private View getHeaderView() {
        if (null == mHeaderView) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_charge_choose, null);
            mIv = mHeaderView.findViewById(R.id.iv);
            mHeaderView.findViewById(R.id.layout_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored flag is flipped rather than recomputed. When only some rooms are
                    // ticked the flag is false, so one tap ticks every group and eligible room,
                    // and the next tap clears them.
                    isChooseAll = !isChooseAll;
                    mIv.setImageResource(isChooseAll ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
                    for (RoomChooseInfo info : mChooseInfoList) {
                        info.setCheck(isChooseAll);
                        for (RoomChooseInfo.FloorRoomListBean infoBean : info.getFloorRoomList()) {
                            if (!infoBean.isIsSetPayItem() && !"rentOut".equals(infoBean.getRoomStatus()) && !"expire".equals(infoBean.getRoomStatus())) {
                                infoBean.setCheck(isChooseAll);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        return mHeaderView;
    }

    private View getFooterView() {
        if (null == mFooterView) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_charge_set, null);
            mFooterView.findViewById(R.id.btn_save).setOnClickListener(view->{
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                next();
            });
        }
        return mFooterView;
    }

    /**
     * Flattens every group into one list, unticked rooms included, so the receiver has to read
     * each bean's check flag. The cast holds because the list is built as an ArrayList here.
     */
    private void next() {
        List<RoomChooseInfo.FloorRoomListBean> list = new ArrayList<>();
        for (RoomChooseInfo info : mChooseInfoList) {
            list.addAll(info.getFloorRoomList());
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("roomList", (ArrayList<RoomChooseInfo.FloorRoomListBean>) list);
        setFragmentResult(Activity.RESULT_OK, intent);
        popBackStack();
    }

    @Override
    public void getRoomListStart() {
        showLoadingDialog();
    }

    @Override
    public void getRoomListSuc(List<RoomChooseInfo> list) {
        cancelLoadingDialog();
        // Refills the shared list in place, then ticks each room whose id is in mRoomIdList. For
        // example, with ids [12, 15], rooms 12 and 15 start ticked whichever group holds them.
        // Group flags and the header icon stay as received.
        mChooseInfoList.clear();
        mChooseInfoList.addAll(list);
        for (RoomChooseInfo info : mChooseInfoList) {
            for (RoomChooseInfo.FloorRoomListBean bean : info.getFloorRoomList()) {
                for (int roomId : mRoomIdList) {
                    if (bean.getId() == roomId) {
                        bean.setCheck(true);
                    }
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRoomListFail() {
        cancelLoadingDialog();

    }

    @Override
    public void updateChildData(int position, List<RoomChooseInfo.FloorRoomListBean> list) {
        // The adapter passes a group's new room list, and the position indexes mChooseInfoList
        // directly before the header icon is recomputed.
        mChooseInfoList.get(position).setFloorRoomList(list);
        isChooseAll();
    }

    /**
     * The result is true only when every group is checked and every eligible room is ticked. For
     * example, a checked group with one ticked eligible room and one unticked rentOut room yields
     * true. An empty list also yields true. The method writes to mIv, so the header must already
     * be built.
     */
    private void isChooseAll() {
        isChooseAll = true;
        for (RoomChooseInfo i : mChooseInfoList) {
            if (!i.isCheck()) {
                isChooseAll = false;
            }
            for (RoomChooseInfo.FloorRoomListBean infoBean : i.getFloorRoomList()) {
                if (!infoBean.isIsSetPayItem() && !"rentOut".equals(infoBean.getRoomStatus()) && !"expire".equals(infoBean.getRoomStatus())) {
                    if (!infoBean.isCheck()) {
                        isChooseAll = false;
                    }
                }
            }
        }
        mIv.setImageResource(isChooseAll ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
    }
}
