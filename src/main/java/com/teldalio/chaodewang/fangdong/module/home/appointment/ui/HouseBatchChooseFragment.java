/*
 * Lets the user pick rooms of one house, held in groups, for batch setup, then hands the chosen
 * room ids to HouseReleaseBatchFragment. The house id arrives in the arguments set by newInstance
 * and is sent to HouseBatchChoosePresenter. The result fills a header with the house name and
 * address, and fills the grouped list in mInfos. Group taps, adapter callbacks and the header's
 * select-all row all change check flags on the same beans, and isChooseAll() recomputes the header
 * tick from them. A started batch screen returning RESULT_OK triggers a reload.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseBatchChooseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.HouseBatchChooseAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseBatchChooseContract;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseBatchChoosePresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择批量设置的房间
 */
public class HouseBatchChooseFragment extends BaseFragment implements HouseBatchChooseContract.View,
        HouseBatchChooseAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.list)
    RecyclerView mList;

    private HouseBatchChoosePresenter mPresenter;

    /**
     * Group beans shown by the adapter; each may carry a room list, and the rooms' check flags are
     * what next() collects.
     */
    private List<HouseBatchChooseInfo.BatchFloorRoomListBean> mInfos;
    private HouseBatchChooseAdapter mAdapter;

    /**
     * Created once by getHeaderView; mIvCheck must exist before isChooseAll() runs, which holds
     * because initView adds the header before requesting data.
     */
    private View mHeaderView;
    private TextView mTvHouseName;
    private TextView mTvHouseAddress;
    private ImageView mIvCheck;

    private String houseId; // 房源id
    /**
     * Stored select-all state; the method of the same name recomputes it from every check flag.
     */
    private boolean isChooseAll; // 是否全选

    /**
     * Stores houseId in the arguments so initView can read it back; without arguments houseId
     * stays null and is sent as null.
     */
    public static HouseBatchChooseFragment newInstance(String houseId) {
        Bundle args = new Bundle();
        args.putString("houseId", houseId);
        HouseBatchChooseFragment fragment = new HouseBatchChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_house_batch_choose;
    }

    @Override
    public void initView() {
        mPresenter = new HouseBatchChoosePresenter(this, this);

        mTopBar.setTitle("选择批量设置的房间").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if (getArguments() != null) {
            houseId = getArguments().getString("houseId");
        }

        mInfos = new ArrayList<>();
        mAdapter = new HouseBatchChooseAdapter(mInfos, this);
        mAdapter.addHeaderView(getHeaderView());
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child view click on a group row toggles that group and copies its new state
                // to every room in it, then the header tick is recomputed. For example, tapping a
                // checked group with three rooms unchecks the group and all three rooms.
                if (mInfos.size() > position) {
                    HouseBatchChooseInfo.BatchFloorRoomListBean info = mInfos.get(position);
                    info.setCheck(!info.isCheck());

                    if (info.getBatchRoomDtoList() != null) {
                        for (HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean child : mInfos.get(position).getBatchRoomDtoList()) {
                            child.setCheck(info.isCheck());
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }

                isChooseAll();

            }
        });

        mPresenter.getBatchSettingRoom(houseId);
    }

    private View getHeaderView() {
        if (mHeaderView == null) {
            // Inflated with a null parent because the adapter places it as its header.
            mHeaderView = getLayoutInflater().inflate(R.layout.header_house_batch_choose, null);
            mTvHouseName = mHeaderView.findViewById(R.id.tv_houseName);
            mTvHouseAddress = mHeaderView.findViewById(R.id.tv_houseAddress);
            mIvCheck = mHeaderView.findViewById(R.id.iv_check);

            mHeaderView.findViewById(R.id.layout_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored state and pushes it onto every group and room. With only
                    // some rooms checked the state is false, so one tap checks everything and a
                    // second tap clears everything.
                    isChooseAll = !isChooseAll;
                    mIvCheck.setVisibility(isChooseAll ? View.VISIBLE : View.GONE);

                    for (HouseBatchChooseInfo.BatchFloorRoomListBean group : mInfos) {
                        group.setCheck(isChooseAll);
                        if (group.getBatchRoomDtoList() == null) {
                            continue;
                        }

                        for (HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean child : group.getBatchRoomDtoList()) {
                            child.setCheck(isChooseAll);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        return mHeaderView;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_set})
    public void onViewClicked(View view) {
        if(ViewOnClickUtils.isFastClick(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                popBackStack();
                break;
            case R.id.btn_set:
                next();
                break;
        }
    }

    // 下一步
    private void next() {
        // Only room flags are read, so a checked group with no room list adds nothing; ids keep
        // list order.
        ArrayList<String> roomIdList = new ArrayList<>();

        for (HouseBatchChooseInfo.BatchFloorRoomListBean group : mInfos) {
            List<HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean> childs = group.getBatchRoomDtoList();
            if (childs != null) {
                for (HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean child : childs) {
                    if (child.isCheck()) {
                        roomIdList.add(child.getRoomId());
                    }
                }
            }
        }

        // With no room checked, a toast is shown and no screen opens.
        if (roomIdList.size() == 0) {
            showToast("请选择需要设置的房间");
            return;
        }

        // Request code 888 is matched in onFragmentResult below.
        startFragmentForResult(HouseReleaseBatchFragment.newInstance(houseId, roomIdList), 888);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Any other result, such as backing out, keeps the current checks.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            mPresenter.getBatchSettingRoom(houseId);
        }
    }

    /**
     * Adapter callback that swaps in a group's edited room list and recomputes the header tick;
     * groupIndex must be a valid index into mInfos.
     */
    @Override
    public void updateChildData(int groupIndex, List<HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean> childs) {
        mInfos.get(groupIndex).setBatchRoomDtoList(childs);
        isChooseAll();
    }

    /**
     * Starts at true and clears it if any group or any room is unchecked, so an empty list shows
     * the tick. Example: two checked groups with one unchecked room leave the tick hidden.
     */
    private void isChooseAll() {
        isChooseAll = true;
        for (HouseBatchChooseInfo.BatchFloorRoomListBean group : mInfos) {
            if (!group.isCheck()) {
                isChooseAll = false;
            }
            if (group.getBatchRoomDtoList() == null) {
                continue;
            }

            for (HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean child : group.getBatchRoomDtoList()) {
                if (!child.isCheck()) {
                    isChooseAll = false;
                    break;
                }
            }
        }

        mIvCheck.setVisibility(isChooseAll ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getBatchSettingRoomStart() {
        showLoadingDialog();
    }

    @Override
    public void getBatchSettingRoomSuc(HouseBatchChooseInfo info) {
        // A null result only closes the loading dialog, leaving the header and list unchanged.
        if(info == null){
            cancelLoadingDialog();
            return;
        }

        mTvHouseName.setText(info.getHouseName());
        // The address line gets its prefix and is shown only when a position is present; otherwise
        // it is hidden.
        if (!Utils.isEmpty(info.getPosition())) {
            mTvHouseAddress.setText("地址:" + info.getPosition());
            mTvHouseAddress.setVisibility(View.VISIBLE);
        } else {
            mTvHouseAddress.setVisibility(View.GONE);
        }

        // Replaced in place so the adapter's reference stays valid; a null group list leaves it
        // empty.
        mInfos.clear();
        if(info.getBatchFloorRoomDtoList() != null){
            mInfos.addAll(info.getBatchFloorRoomDtoList());
        }

        mAdapter.notifyDataSetChanged();
        isChooseAll();

        cancelLoadingDialog();
    }

    @Override
    public void getBatchSettingRoomFail() {
        cancelLoadingDialog();
    }

}
