/*
 * Shows one room's house name, room number and rental status, all taken from the arguments, and
 * lets the user delete the room when it is idle. initView fills the views without a network call.
 * The delete button opens a confirmation dialog, and its confirm click asks RoomInfoPresenter to
 * delete the room by its id. The presenter reports back through deleteRoomStart, deleteRoomSuc and
 * deleteRoomFail. On success the fragment returns RESULT_OK to its opener and closes.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseDetailInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RoomInfoContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RoomInfoPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class RoomInfoFragment extends BaseFragment implements RoomInfoContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.tv_room_num)
    TextView mTvRoomNum;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.btn_delete)
    QMUIRoundButton mBtnDelete;
    private RoomInfoPresenter mPresenter;

    /**
     * Parcelled room entry read from the arguments; its id is what the delete request sends.
     */
    private HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean mInfo;

    /**
     * Stores the house name under "name" and the room under "info", the keys initView reads back.
     */
    static RoomInfoFragment newInstance(String houseName, HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean info) {
        Bundle args = new Bundle();
        args.putString("name", houseName);
        args.putParcelable("info", info);
        RoomInfoFragment fragment = new RoomInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new RoomInfoPresenter(this, this);
        mTopBar.setTitle(R.string.bottom_dialog_room_info).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });

        if (getArguments() != null) {
            String name = getArguments().getString("name");
            mTvHouseName.setText(name);
            mInfo = getArguments().getParcelable("info");
        }

        // With no room entry, the room number and status keep their layout values.
        if (mInfo != null) {
            mTvRoomNum.setText(mInfo.getRoomNumber());
            switch (mInfo.getRoomStatus()) {
                // Any status other than rented or expired is shown as idle
                default:
                    mTvStatus.setText("闲置");
                    mBtnDelete.setVisibility(View.VISIBLE);
                    break;
                // Rented and expired rooms hide the delete button, so only rooms in any other
                // status can be deleted from here.
                case "rentOut":
                    mTvStatus.setText("出租中");
                    mBtnDelete.setVisibility(View.GONE);
                    break;
                case "expire":
                    mTvStatus.setText("租约到期");
                    mBtnDelete.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_room_info;
    }


    @OnClick(R.id.btn_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                showTipDialog();
                break;
        }
    }

    private void showTipDialog() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.delete_confirm), getString(R.string.tip_dialog_room_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ViewOnClickUtils.isFastClick rejects send no request.
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                mPresenter.deleteRoom(mInfo.getId());
            }
        });
        dialog.show();
    }

    @Override
    public void deleteRoomStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteRoomSuc() {
        cancelLoadingDialog();
        // The result must be set before popping so the opening fragment receives RESULT_OK and can
        // tell the room is gone.
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void deleteRoomFail() {
        // On failure the screen stays open, so the user can try the delete button again.
        cancelLoadingDialog();
    }


}
