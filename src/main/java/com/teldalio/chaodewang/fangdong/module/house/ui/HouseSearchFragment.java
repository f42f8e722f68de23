/*
 * Shows one house's floors and rooms in a searchable list and sends room taps to bottom-sheet
 * dialogs and follow-up screens. The house id comes in through the fragment arguments. initView
 * builds the adapter and the two dialog menus, then asks HouseSearchPresenter for the house
 * detail, and each keystroke in the search box repeats that request with the typed text. Presenter
 * results return through the HouseSearchContract.View callbacks. There getHouseDetailSuc refills
 * the floor list that the adapter reads, and the floor, room-add and room-delete callbacks request
 * the detail again. Coming back from any screen opened for a result also reloads the detail.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BottomRoomInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentOutRoomInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomRoomContinueDialog;
import com.teldalio.chaodewang.fangdong.dialog.BottomRoomEmptyDialog;
import com.teldalio.chaodewang.fangdong.dialog.BottomRoomInfoDialog;
import com.teldalio.chaodewang.fangdong.dialog.BottomRoomManageDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseReleaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.HouseDetailAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.HouseSearchContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.HouseSearchPresenter;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillDetailFragment;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillListFragment;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillQuitFragment;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is passed to the adapter once for each listener role it implements, so every
 * adapter callback ends up in this class.
 */
public class HouseSearchFragment extends BaseFragment implements
        HouseSearchContract.View, HouseDetailAdapter.Callback, HouseDetailAdapter.ClickListener,
        HouseDetailAdapter.AddRoomListener, HouseDetailAdapter.DeleteRoomListener, HouseDetailAdapter.EditRoomListener {

    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.tv_house_address)
    TextView mTvHouseAddress;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.list)
    RecyclerView mList;

    private HouseSearchPresenter mPresenter;
    private String houseId;
    /**
     * The same list instance is given to the adapter and is never reassigned. Updates clear and
     * refill it, then notify the adapter, so the adapter always reads this object.
     */
    private List<HouseDetailInfo.FloorRoomDtoListBean> mFloorRoomDtoList;
    private HouseDetailAdapter mAdapter;

    /**
     * Holds the latest loaded detail and is null before the first successful load. The dialog
     * actions read its name, which works because room items only appear after a load has filled
     * the list and set this field.
     */
    private HouseDetailInfo mHouseDetailInfo;
    /**
     * Created on the first rented-room tap and reused afterwards. Every tap calls setData again
     * with new listeners bound to that room.
     */
    private BottomRoomInfoDialog mBottomRoomInfoDialog;
    /**
     * Both menus are built once in initView. Their entry ids, not their list positions, are what
     * the click switches dispatch on.
     */
    private List<BottomRoomInfo> mRoomInfoData;
    private List<BottomRoomInfo> mRoomEmptyData;

    /**
     * Stores the id under "houseId", the key initView reads back. Without arguments houseId stays
     * null and the first request is made with null.
     */
    static HouseSearchFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("houseId", id);
        HouseSearchFragment fragment = new HouseSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_house_search;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dark status-bar mode is set each time the fragment resumes, and light mode is restored
        // when its view is destroyed.
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void initView() {
        mPresenter = new HouseSearchPresenter(this, this);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if (getArguments() != null) {
            houseId = getArguments().getString("houseId");
        }

        mFloorRoomDtoList = new ArrayList<>();
        // The menus must exist before any room tap, because the dialog methods iterate them
        // straight away.
        mAdapter = new HouseDetailAdapter(mFloorRoomDtoList, this, this, this, this, this);
        initRoomInfoDialogData();
        initRoomEmptyDialogData();
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_house_search, null);
        mAdapter.setEmptyView(emptyView);
        mList.setAdapter(mAdapter);

        // First load uses an empty keyword and expand false, so rooms get item type 1 and no extra
        // trailing item is added.
        mPresenter.getHouseDetail(houseId, "", "", false);
        mEtSearch.setFocusable(true);
        QMUIKeyboardHelper.showKeyboard(mEtSearch, true);
    }

    @OnTextChanged(R.id.et_search)
    void onTextChanged(CharSequence text) {
        // Every change sends its own request with the whole current text. Clearing the box sends
        // an empty keyword, the same as the initial load.
        mPresenter.getHouseDetail(houseId, text.toString(), "", false);
    }

    /**
     * 显示底部房间信息弹窗
     */
    private void showBottomRoomInfoDialog(RentOutRoomInfo info, HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean listBean) {
        // Copies this room's publishFlag onto every shared menu entry before the list is handed to
        // the dialog. The entries are reused across taps, so each tap overwrites the previous
        // room's flag.
        for (BottomRoomInfo bottomRoomInfo : mRoomInfoData) {
            bottomRoomInfo.setPublishFlag(listBean.getPublishFlag());
        }
        if (mBottomRoomInfoDialog == null) {
            mBottomRoomInfoDialog = new BottomRoomInfoDialog(getActivity());
        }
        // setData takes three handlers: taps in the renter list, taps on the menu entries, and the
        // bill-list arrow.
        mBottomRoomInfoDialog.setData(listBean.getRoomNumber(), mRoomInfoData, info, new BottomRoomInfoDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                // A position past the end of the renter list is ignored.
                if (info.getRenterList().size() <= position) {
                    return;
                }
                // The last renter position acts as the add control. For example, with 5 entries,
                // positions 0 to 3 open RenterInfoFragment for that renter's id and position 4
                // opens RenterInfoAddFragment for the lease. When the list holds exactly 11
                // entries, a toast is shown instead.
                if (position == info.getRenterList().size() - 1) {
                    if (info.getRenterList().size() == 11) {
                        showToast("同住人最多添加九个");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_tianjiazukeicon");
                        mBottomRoomInfoDialog.dismiss();
                        startFragment(RenterInfoAddFragment.newInstance(info.getLeaseId()));
                    }
                } else {
                    mBottomRoomInfoDialog.dismiss();
                    startFragment(RenterInfoFragment.newInstance(info.getRenterList().get(position).getId()));
                }
            }
        }, new BottomRoomInfoDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (mRoomInfoData.size() <= position) {
                    return;
                }
                // Dispatches on the entry id. The ids currently equal the positions set in
                // initRoomInfoDialogData, but dispatch stays correct if the entries are reordered.
                switch (mRoomInfoData.get(position).getId()) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_fangjianxinxiicon");
                        mBottomRoomInfoDialog.dismiss();
                        startFragment(RoomInfoFragment.newInstance(mHouseDetailInfo.getName(), listBean));
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_zuyuexinxiicon");
                        mBottomRoomInfoDialog.dismiss();
                        startFragment(RentInfoFragment.newInstance(info.getLeaseId(), mHouseDetailInfo.getName() + "-" + listBean.getRoomNumber()));
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_lishizuyueicon");
                        mBottomRoomInfoDialog.dismiss();
                        startFragment(RentHistoryFragment.newInstance(listBean.getId(), mHouseDetailInfo.getName() + "-" + listBean.getRoomNumber()));
                        break;
                    case 3:
                        mBottomRoomInfoDialog.dismiss();
                        // The second argument is true unless the room status is "inIdle". Any
                        // result coming back reloads the detail through onFragmentResult, whatever
                        // the request code.
                        startFragmentForResult(HouseReleaseFragment.newInstance(listBean.getId() + "", !"inIdle".equals(listBean.getRoomStatus())), 333);
                        break;
                    case 4:
                        MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_xuzuicon");
                        mBottomRoomInfoDialog.dismiss();
                        showBottomRoomContinueDialog(info.getLeaseId(), listBean.getRoomNumber() + "-出租中", info.getStartDate(), info.getEndDate());
                        break;
                    case 5:
                        MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_tuizuicon");
                        // Check-out takes one of three routes. A non-empty numeric billId opens
                        // that bill's detail. Otherwise any pending bills show an error dialog and
                        // leave this dialog open. Otherwise the quit screen opens for the lease.
                        // For example, billId "" with waitHandleBill 2 shows the error with the
                        // count 2.
                        if (!Utils.isEmpty(info.getBillId()) && Utils.isInteger(info.getBillId())) {
                            mBottomRoomInfoDialog.dismiss();
                            startFragmentForResult(BillDetailFragment.newInstance(Integer.parseInt(info.getBillId())), 2184);
                        } else if (info.getWaitHandleBill() > 0) {
                            showQuitErrorDialog(info.getWaitHandleBill());
                        } else {
                            mBottomRoomInfoDialog.dismiss();
                            startFragmentForResult(BillQuitFragment.newInstance(info.getLeaseId()), 2457);
                        }
                        break;
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_zhangdanyoujiantou");
                // Unlike the menu entries, the bill arrow opens the bill list without dismissing
                // the dialog.
                startFragmentForResult(BillListFragment.newInstance(info.getLeaseId()), 1365);
            }
        });
        mBottomRoomInfoDialog.show();
    }

    /**
     * 显示底部空房间弹窗
     */
    private void showBottomRoomEmptyDialog(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean listBean) {
        for (BottomRoomInfo bottomRoomInfo : mRoomEmptyData) {
            bottomRoomInfo.setPublishFlag(listBean.getPublishFlag());
        }
        // A new dialog is built on each tap. None of its entry handlers dismiss it before starting
        // the next screen.
        BottomRoomEmptyDialog dialog = new BottomRoomEmptyDialog(getActivity());
        dialog.setData(mRoomEmptyData, listBean.getRoomNumber() + "-空房", new BottomRoomManageDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (mRoomEmptyData.size() <= position) {
                    return;
                }
                switch (mRoomEmptyData.get(position).getId()) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), "kongfangjiantanchuang_click_ruzhudengjiicon");
                        startFragmentForResult(RenterEnter1Fragment.newInstance(mHouseDetailInfo.getName(), listBean.getRoomNumber(), listBean.getId()), 777);
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), "kongfangjiantanchuang_click_jianxinxiicon");
                        startFragmentForResult(RoomInfoFragment.newInstance(mHouseDetailInfo.getName(), listBean), 888);
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(), "kongfangjiantanchuang_click_lishizuyueicon");
                        startFragment(RentHistoryFragment.newInstance(listBean.getId(), mHouseDetailInfo.getName() + "-" + listBean.getRoomNumber()));
                        break;
                    case 3:
                        // click only sends "inIdle" rooms to this dialog, so in this path the
                        // second argument always evaluates to false.
                        startFragmentForResult(HouseReleaseFragment.newInstance(listBean.getId() + "", !"inIdle".equals(listBean.getRoomStatus())), 222);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示续租Dialog
     */
    private void showBottomRoomContinueDialog(int leaseId, String address, String rentStart, String rentEnd) {
        // The lease id is captured by the listener. Saving passes only the chosen end date to
        // relet, and reletSuc does not reload the list.
        BottomRoomContinueDialog dialog = new BottomRoomContinueDialog(getActivity());
        dialog.setData(address, rentStart, rentEnd, new BottomRoomContinueDialog.OnClickListener() {
            @Override
            public void onClick(String rentEndDate) {
                MobclickAgent.onEvent(getActivity(), "xuzutanchuang_click_baocunicon");
                mPresenter.relet(leaseId, rentEndDate);
            }
        });
        dialog.show();
    }

    /**
     * A level of 1 means house deletion and any other level means room deletion. A house that
     * still has rented-out rooms (getRentOut() > 0) is not deleted; an explanatory dialog is shown
     * instead. The fast-click check stops one tap from firing twice.
     */
    private void showTipDialog(int level, int id, String message) {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.delete_confirm), message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (level == 1) {
                    if (mHouseDetailInfo.getRentOut() > 0) {
                        showTipDialog();
                    } else {
                        mPresenter.deleteHouse(id);
                    }
                } else {
                    mPresenter.deleteRoom(id);
                }
            }
        });
        dialog.show();
    }

    private void showTipDialog() {
        TipDialog dialog = new TipDialog(getActivity());
        dialog.setData(getString(R.string.delete_error), getString(R.string.tip_dialog_house_delete_error));
        dialog.show();
    }

    private void showQuitErrorDialog(int billCount) {
        TipDialog dialog = new TipDialog(getActivity());
        // billCount is an int, and the %s specifier formats it through String.valueOf.
        String message = String.format("在退租之前还有%s个未处理账单，请先处理完账单再进行退租", billCount);
        dialog.setData(getString(R.string.tip), message);
        dialog.show();
    }

    /**
     * 初始化出租中信息
     */
    private void initRoomInfoDialogData() {
        // The ids run from 0 to 5, and the switch in showBottomRoomInfoDialog handles each of
        // them.
        mRoomInfoData = new ArrayList<>();
        mRoomInfoData.add(new BottomRoomInfo(0, R.mipmap.icon_bottom_dialog_message, getString(R.string.bottom_dialog_room_info)));
        mRoomInfoData.add(new BottomRoomInfo(1, R.mipmap.icon_bottom_dialog_lease, getString(R.string.bottom_dialog_rent_info)));
        mRoomInfoData.add(new BottomRoomInfo(2, R.mipmap.icon_bottom_dialog_history, getString(R.string.bottom_dialog_rent_history)));
        mRoomInfoData.add(new BottomRoomInfo(3, R.mipmap.icon_bottom_dialog_release, getString(R.string.bottom_dialog_release)));
        mRoomInfoData.add(new BottomRoomInfo(4, R.mipmap.icon_bottom_dialog_continue, getString(R.string.bottom_dialog_continue)));
        mRoomInfoData.add(new BottomRoomInfo(5, R.mipmap.icon_bottom_dialog_quit, getString(R.string.bottom_dialog_quit)));
    }

    /**
     * 初始化空房间数据
     */
    private void initRoomEmptyDialogData() {
        // The ids run from 0 to 3, and the switch in showBottomRoomEmptyDialog handles each of
        // them.
        mRoomEmptyData = new ArrayList<>();
        mRoomEmptyData.add(new BottomRoomInfo(0, R.mipmap.icon_bottom_dialog_enter, getString(R.string.bottom_dialog_enter)));
        mRoomEmptyData.add(new BottomRoomInfo(1, R.mipmap.icon_bottom_dialog_message, getString(R.string.bottom_dialog_room_info)));
        mRoomEmptyData.add(new BottomRoomInfo(2, R.mipmap.icon_bottom_dialog_history, getString(R.string.bottom_dialog_rent_history)));
        mRoomEmptyData.add(new BottomRoomInfo(3, R.mipmap.icon_bottom_dialog_release, getString(R.string.bottom_dialog_release)));
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Taps repeated too quickly are dropped before back navigation runs.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reloads whatever the request and result codes are, using an empty keyword and expand
        // false, so any text still in the search box is not applied to this reload.
        mPresenter.getHouseDetail(houseId, "", "", false);
    }

    @Override
    public void getHouseDetailStart() {

    }

    @Override
    public void getHouseDetailSuc(boolean expand, HouseDetailInfo houseDetail) {
        // A null detail leaves the list and header exactly as they were.
        if (houseDetail == null) {
            return;
        }
        mHouseDetailInfo = houseDetail;
        // Clears and refills the list in place instead of replacing it, because the adapter keeps
        // a reference to this exact list.
        mFloorRoomDtoList.clear();
        mFloorRoomDtoList.addAll(houseDetail.getFloorRoomDtoList());
        for (HouseDetailInfo.FloorRoomDtoListBean floorRoomDtoListBean : mFloorRoomDtoList) {
            List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> floorRoomList = floorRoomDtoListBean.getFloorRoomList();
            for (HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean listBean : floorRoomList) {
                // Item type 2 marks expanded loads and type 1 normal loads. When expanded, each
                // floor also gets one extra item of type 3, built with "99999" as its second
                // argument. That item is added to the list returned by getFloorRoomList, which is
                // then set back on the floor.
                if (expand) {
                    listBean.setItemType(2);
                } else {
                    listBean.setItemType(1);
                }
            }
            if (expand) {
                floorRoomList.add(new HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean(3, "99999"));
            }
            floorRoomDtoListBean.setFloorRoomList(floorRoomList);
        }
        mAdapter.notifyDataSetChanged();
        mTvHouseName.setText(mHouseDetailInfo.getName());
        // Shows the position text when it is non-empty. Otherwise the address is built from
        // province, city, county and street, each followed by its suffix.
        if (!Utils.isEmpty(houseDetail.getPosition())) {
            mTvHouseAddress.setText(houseDetail.getPosition());
        } else {
            mTvHouseAddress.setText("地址：" + houseDetail.getProvinceName() + "省" + houseDetail.getCityName() + "市"
                    + houseDetail.getCountyName() + "区" + houseDetail.getAddress());
        }
    }

    @Override
    public void getHouseDetailFail() {

    }

    @Override
    public void getRentOutRoomStart() {
        // Each operation shows the loading dialog on start and cancels it in both its success and
        // its failure callback.
        showLoadingDialog();
    }

    @Override
    public void getRentOutRoomSuc(RentOutRoomInfo info, HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean listBean) {
        cancelLoadingDialog();
        if (info == null) {
            return;
        }
        // The rented-room dialog opens only after the lease information has loaded, paired with
        // the room that was tapped.
        showBottomRoomInfoDialog(info, listBean);
    }

    @Override
    public void getRentOutRoomFail() {
        cancelLoadingDialog();
    }

    @Override
    public void deleteHouseStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteHouseSuc() {
        cancelLoadingDialog();
        // After the house is deleted this screen has nothing left to show, so it pops itself.
        popBackStack();
    }

    @Override
    public void deleteHouseFail() {
        cancelLoadingDialog();
    }

    @Override
    public void addFloorStart() {
        showLoadingDialog();
    }

    @Override
    public void addFloorSuc() {
        cancelLoadingDialog();
        // Reloads with expand true, so rooms get item type 2 and each floor gets its trailing
        // extra item. The room-delete and room-add success callbacks do the same.
        mPresenter.getHouseDetail(houseId, "", "", true);
    }

    @Override
    public void addFloorFail() {
        cancelLoadingDialog();
    }

    @Override
    public void deleteRoomStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteRoomSuc() {
        cancelLoadingDialog();
        mPresenter.getHouseDetail(houseId, "", "", true);
    }

    @Override
    public void deleteRoomFail() {
        cancelLoadingDialog();
    }

    @Override
    public void addRoomStart() {
        showLoadingDialog();
    }

    @Override
    public void addRoomSuc(String name) {
        cancelLoadingDialog();
        showToast("已添加" + name + "房间");
        mPresenter.getHouseDetail(houseId, "", "", true);
    }

    @Override
    public void addRoomFail() {
        cancelLoadingDialog();
    }

    @Override
    public void editRoomStart() {
        showLoadingDialog();
    }

    @Override
    public void editRoomSuc() {
        // A successful edit only closes the loading dialog and does not request the detail again.
        cancelLoadingDialog();
    }

    @Override
    public void editRoomFail() {
        cancelLoadingDialog();
    }

    @Override
    public void reletStart() {
        showLoadingDialog();
    }

    @Override
    public void reletSuc() {
        cancelLoadingDialog();
    }

    @Override
    public void reletFail() {
        cancelLoadingDialog();
    }

    @Override
    public void click(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean listBean) {
        // Rooms with status "rentOut" or "expire" first fetch their lease info, and the dialog
        // opens in getRentOutRoomSuc. "inIdle" rooms open the empty-room dialog directly. Any
        // other status does nothing.
        if ("rentOut".equals(listBean.getRoomStatus()) || "expire".equals(listBean.getRoomStatus())) {
            mPresenter.getRentOutRoom(listBean);
        } else if ("inIdle".equals(listBean.getRoomStatus())) {
            showBottomRoomEmptyDialog(listBean);
        }
    }

    @Override
    public void deleteRoom(int roomId) {
        // Level 2 sends the confirmation to the room-deletion branch.
        showTipDialog(2, roomId, getString(R.string.tip_dialog_room_delete));
    }

    @Override
    public void addRoom(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean listBean) {
        // The new room's floor and number are taken from the bean the adapter supplies.
        mPresenter.addRoom(houseId, listBean.getFloor(), listBean.getRoomNumber());
    }

    @Override
    public void editRoom(int id, String name) {
        mPresenter.editRoom(id, name);
    }

    @Override
    public void updateChildData(int position, List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> data) {
        // Replaces the room list of the floor at that index without notifying the adapter.
        mFloorRoomDtoList.get(position).setFloorRoomList(data);
    }
}
