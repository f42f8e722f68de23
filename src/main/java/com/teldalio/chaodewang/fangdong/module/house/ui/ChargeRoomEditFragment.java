/*
 * Edits which rooms of a house a pay-item configuration, identified by projectGroup, applies to,
 * and saves the change through ChargeEditPresenter. initView reads houseId and projectGroup,
 * builds the list with a select-all header and a save footer, and loads the rooms;
 * getPayItemRoomListSuc then derives check flags from each room's settingStatus. The selection
 * handlers keep check and settingStatus in step, writing brightColor for ticked and lightGrey for
 * unticked eligible rooms, and they never alter darkGrey rooms. Saving collects the brightColor
 * rooms, asks for confirmation in a TipSureDialog, calls editRoomPayItem, and pops back once
 * editSuc arrives.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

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
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.house.adapter.ChargeEditAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeEditContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeEditPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeRoomEditFragment extends BaseFragment implements ChargeEditContract.View, ChargeEditAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    private ChargeEditAdapter mAdapter;
    /**
     * The adapter holds this same object, so every load refills it in place.
     */
    private List<RoomChooseInfo> mChooseInfoList;

    private View mHeaderView;
    private ImageView mIv;
    private boolean isChooseAll;

    private View mFooterView;

    /**
     * Kept as a field because the confirm dialog's listener calls it after initView has returned.
     */
    private ChargeEditPresenter mPresenter;
    private String houseId;//房源id
    private String projectGroup;

    static ChargeRoomEditFragment newInstance(String houseId, String projectGroup) {
        Bundle args = new Bundle();

        args.putString("houseId", houseId);
        args.putString("projectGroup", projectGroup);
        ChargeRoomEditFragment fragment = new ChargeRoomEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        // Reuses the choose screen's layout, which supplies the top_bar and list ids that the
        // binding needs.
        return R.layout.fragment_charge_choose;
    }

    @Override
    public void initView() {
        mPresenter = new ChargeEditPresenter(this, this);

        mTopBar.setTitle(R.string.charge_room_edit).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        if (getArguments() != null) {
            houseId = getArguments().getString("houseId");
            projectGroup = getArguments().getString("projectGroup");
        }
        mChooseInfoList = new ArrayList<>();
        mAdapter = new ChargeEditAdapter(mChooseInfoList, this);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mChooseInfoList.size() > position) {
                    RoomChooseInfo info = mChooseInfoList.get(position);
                    info.setCheck(!info.isCheck());
                    for (RoomChooseInfo.FloorRoomListBean infoBean : mChooseInfoList.get(position).getFloorRoomList()) {
                        // A room is eligible when its settingStatus is not darkGrey and its
                        // roomStatus is neither rentOut nor expire. Only these rooms follow the
                        // group toggle, and their settingStatus is rewritten because next()
                        // selects rooms by status, not by the check flag.
                        if (!"darkGrey".equals(infoBean.getSettingStatus()) && !"rentOut".equals(infoBean.getRoomStatus()) && !"expire".equals(infoBean.getRoomStatus())) {
                            infoBean.setCheck(info.isCheck());
                            infoBean.setSettingStatus(infoBean.isCheck() ? "brightColor" : "lightGrey");
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                }
                // Runs even for an out-of-range position, so the icon always reflects the current
                // data.
                isChooseAll();

            }
        });
        mPresenter.getPayItemRoomInfo(houseId, projectGroup);
    }

    private View getHeaderView() {
        if (null == mHeaderView) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_charge_choose, null);
            mIv = mHeaderView.findViewById(R.id.iv);
            mHeaderView.findViewById(R.id.layout_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipped rather than recomputed: a tap when the flag is false ticks every
                    // eligible room and sets it to brightColor, and the next tap sets all of them
                    // to lightGrey.
                    isChooseAll = !isChooseAll;
                    mIv.setImageResource(isChooseAll ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
                    for (RoomChooseInfo info : mChooseInfoList) {
                        info.setCheck(isChooseAll);
                        for (RoomChooseInfo.FloorRoomListBean infoBean : info.getFloorRoomList()) {
                            if (!"darkGrey".equals(infoBean.getSettingStatus()) && !"rentOut".equals(infoBean.getRoomStatus()) && !"expire".equals(infoBean.getRoomStatus())) {
                                infoBean.setCheck(isChooseAll);
                                infoBean.setSettingStatus(isChooseAll ? "brightColor" : "lightGrey");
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
     * Only brightColor rooms are collected, so settingStatus decides what is saved. Rooms outside
     * the set the user can change are left out unless the server already sent them as brightColor.
     */
    private void next() {
        List<RoomChooseInfo.FloorRoomListBean> list = new ArrayList<>();
        for (RoomChooseInfo info : mChooseInfoList) {
            for (RoomChooseInfo.FloorRoomListBean bean : info.getFloorRoomList()) {
                if ("brightColor".equals(bean.getSettingStatus())) {
                    list.add(bean);
                }
            }
        }
        // An empty selection is still saved after a different warning. The first message asks the
        // user to confirm changing the applied rooms; the second warns that with no room chosen,
        // saving deletes this configuration.
        if (list.size() > 0) {
            showTipDialog("确定修改应用的房间吗？", list);
        } else {
            showTipDialog("您没有选择应用房间，保存将删除该配置", list);
        }

    }

    /**
     * Nothing is sent unless the user confirms. The list captured here is exactly what
     * editRoomPayItem receives, together with houseId and projectGroup from the arguments.
     */
    private void showTipDialog(String content, List<RoomChooseInfo.FloorRoomListBean> list) {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                mPresenter.editRoomPayItem(houseId, projectGroup, list);
            }
        });
        dialog.show();
    }

    @Override
    public void getPayItemRoomListStart() {
        showLoadingDialog();
    }

    @Override
    public void getPayItemRoomListSuc(List<RoomChooseInfo> list) {
        cancelLoadingDialog();
        mChooseInfoList.clear();
        mChooseInfoList.addAll(list);
        isChooseAll = true;
        for (RoomChooseInfo i : mChooseInfoList) {
            boolean b = true;
            for (RoomChooseInfo.FloorRoomListBean infoBean : i.getFloorRoomList()) {
                if (!"darkGrey".equals(infoBean.getSettingStatus()) && !"rentOut".equals(infoBean.getRoomStatus()) && !"expire".equals(infoBean.getRoomStatus())) {
                    if ("brightColor".equals(infoBean.getSettingStatus())) {
                        infoBean.setCheck(true);
                    }
                    // A room's incoming check flag also counts, so an eligible room that arrives
                    // already checked but lightGrey keeps the group checked.
                    if (!infoBean.isCheck()) {
                        b = false;
                        isChooseAll = false;
                    }
                }
            }
            // The group's own flag is overwritten here, so whatever value arrived with it is
            // discarded.
            i.setCheck(b);
            if (!i.isCheck()) {
                isChooseAll = false;
            }
        }
        mIv.setImageResource(isChooseAll ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPayItemRoomListFail() {
        cancelLoadingDialog();

    }

    @Override
    public void editStart() {
        showLoadingDialog();
    }

    /**
     * The screen closes only on success; after editFail the user stays with the edits in place.
     */
    @Override
    public void editSuc() {
        cancelLoadingDialog();
        popBackStack();
    }

    @Override
    public void editFail() {
        cancelLoadingDialog();
    }

    @Override
    public void updateChildData(int position, List<RoomChooseInfo.FloorRoomListBean> list) {
        // The position indexes mChooseInfoList directly; the header icon is then recomputed from
        // the new rooms.
        mChooseInfoList.get(position).setFloorRoomList(list);
        isChooseAll();
    }

    /**
     * True only when every group is checked and every eligible room (settingStatus not darkGrey,
     * roomStatus neither rentOut nor expire) is ticked. Ineligible rooms never block it, and an
     * empty list gives true.
     */
    private void isChooseAll() {
        isChooseAll = true;
        for (RoomChooseInfo i : mChooseInfoList) {
            if (!i.isCheck()) {
                isChooseAll = false;
            }
            for (RoomChooseInfo.FloorRoomListBean infoBean : i.getFloorRoomList()) {
                if (!"darkGrey".equals(infoBean.getSettingStatus()) && !"rentOut".equals(infoBean.getRoomStatus()) && !"expire".equals(infoBean.getRoomStatus())) {
                    if (!infoBean.isCheck()) {
                        isChooseAll = false;
                    }
                }
            }
        }
        mIv.setImageResource(isChooseAll ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
    }

}
