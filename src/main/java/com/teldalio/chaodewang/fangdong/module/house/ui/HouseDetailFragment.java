/*
 * Shows one house's floors and rooms in a RecyclerView whose header holds the house name, address,
 * a search entry, a manage button and four status tabs, and sends each room action either to the
 * presenter or to another fragment. The selected tab sets roomStatus, which every reload through
 * mPresenter.getHouseDetail sends. Results come back through the HouseDetailContract.View
 * callbacks, where getHouseDetailSuc rewrites the floor list that the adapter shares and draws.
 * Manage mode, marked by mLayoutBottom being visible, turns room items from type 1 into type 2 and
 * adds one type-3 entry per floor; the finish button reverses this. Bottom dialogs are built from
 * three fixed menu lists and choose their action by each entry's id.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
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
import com.teldalio.chaodewang.fangdong.dialog.FloorAddDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseBatchChooseFragment;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseReleaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.HouseDetailAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.HouseDetailContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.HouseDetailPresenter;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillDetailFragment;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillListFragment;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillQuitFragment;
import com.teldalio.chaodewang.fangdong.module.mine.ui.OrderAddFragment;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.QMUIRoundConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter is constructed with this fragment in all five listener slots, so room taps, adds,
 * deletes, edits and edit-state changes from the list all come back to this class.
 */
public class HouseDetailFragment extends BaseFragment implements HouseDetailContract.View,
        HouseDetailAdapter.Callback,
        HouseDetailAdapter.ClickListener,
        HouseDetailAdapter.AddRoomListener,
        HouseDetailAdapter.DeleteRoomListener,
        HouseDetailAdapter.EditRoomListener {

    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Inflated once by getHeaderView and then reused; the header views below are only set after
     * that first call.
     */
    private View mHeaderView;
    private TextView mTvHouseName;
    private TextView mTvHouseAddress;
    /**
     * These two are shown in opposite states: manage mode hides mLayoutTab and shows mLayoutEmpty,
     * and finishing swaps them back.
     */
    private QMUIRoundConstraintLayout mLayoutEmpty, mLayoutTab;

    private QMUITabSegment mTabSegment;
    private QMUIRoundButton mBtnManage;

    /**
     * These three dialogs are created lazily and kept, so later opens reuse one instance and only
     * swap data and listeners through setData; the empty-room, manage and tip dialogs are built
     * anew on each open.
     */
    private BottomRoomInfoDialog mBottomRoomInfoDialog;
    private BottomRoomContinueDialog mBottomRoomContinueDialog;
    private FloorAddDialog mFloorAddDialog;

    private HouseDetailPresenter mPresenter;
    private HouseDetailAdapter mAdapter;
    /**
     * Holds the last non-null detail from getHouseDetailSuc. It is null until the first successful
     * load, and the house-delete confirmation checks for that before reading it.
     */
    private HouseDetailInfo mHouseDetailInfo;

    /**
     * houseId goes with every presenter call about this house; selectId is the index of the tab
     * selected when the header is first built.
     */
    private String houseId;
    private int selectId;
    /**
     * This is the same list instance the adapter was given, so getHouseDetailSuc refills it with
     * clear and addAll instead of replacing it. The manage and finish paths edit the room lists
     * inside it in place.
     */
    private List<HouseDetailInfo.FloorRoomDtoListBean> mFloorRoomDtoList;

    /**
     * Fixed menus for the manage, rented-room and empty-room dialogs, built once in initView.
     * Click handlers switch on each entry's id, not its position, so ids must stay unique within a
     * list.
     */
    private List<BottomRoomInfo> mRoomManageData;
    private List<BottomRoomInfo> mRoomInfoData;
    private List<BottomRoomInfo> mRoomEmptyData;
    /**
     * Handed to the add-floor dialog on every open and cleared on each successful reload.
     */
    private List<Integer> mFloorData = new ArrayList<>();

    /**
     * Status filter sent with every reload: empty for all rooms, or rentOut, inIdle or expire as
     * set by tabSelected. It keeps its value across reloads started from other paths.
     */
    private String roomStatus = "";

    /**
     * Visible only in manage mode; tabSelected reads its visibility as the manage-mode flag when
     * it asks for a reload.
     */
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;

    /**
     * Packs the house id and the initial tab index into arguments, which initView reads back.
     * selectId is used as a tab index, so the values 0 to 3 match the four tabs.
     */
    public static HouseDetailFragment newInstance(String houseId, int selectId) {
        Bundle args = new Bundle();
        args.putString("houseId", houseId);
        args.putInt("selectId", selectId);
        HouseDetailFragment fragment = new HouseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets light status bar mode when the view goes away, undoing the dark mode that onResume sets
     * while this screen is shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    /**
     * Order matters here. The presenter exists before the header is built, because selecting the
     * initial tab inside getHeaderView can run tabSelected, which calls it. Arguments are read
     * before the header so that selectId is set, and the three menu lists are filled before any
     * dialog can open.
     */
    @Override
    public void initView() {
        mPresenter = new HouseDetailPresenter(this, this);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if (getArguments() != null) {
            houseId = getArguments().getString("houseId");
            selectId = getArguments().getInt("selectId");
        }

        // Created empty and passed to the adapter, which keeps drawing this same list after each
        // reload refills it.
        mFloorRoomDtoList = new ArrayList<>();
        mAdapter = new HouseDetailAdapter(mFloorRoomDtoList, this, this, this, this, this);

        // 管理按钮弹窗数据
        initRoomManageDialogData();

        // 房间信息弹窗
        initRoomInfoDialogData();

        // 空房间弹窗数据
        initRoomEmptyDialogData();

        // With setHeaderAndEmpty(true), the header stays above the empty view, so the tabs and
        // manage button stay usable when a filter returns no rooms.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_house_search, null));
        mAdapter.setHeaderAndEmpty(true);
        mList.setAdapter(mAdapter);
    }

    /**
     * 顶部控件
     */
    private View getHeaderView() {
        // The header is built only on the first call; later calls return the same view, so the
        // listeners and tabs below are attached once.
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_house_detail, null);

            mLayoutTab = mHeaderView.findViewById(R.id.layout_tab);
            mLayoutEmpty = mHeaderView.findViewById(R.id.layout_empty);

            mTvHouseName = mHeaderView.findViewById(R.id.tv_house_name);
            mTvHouseAddress = mHeaderView.findViewById(R.id.tv_house_address);

            // 搜索框点击
            mHeaderView.findViewById(R.id.layout_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(getActivity(), "fangchanguanli_click_sousuokuang");
                    // Passing houseId keeps the search scoped to this house.
                    startFragment(HouseSearchFragment.newInstance(houseId));
                }
            });


            mBtnManage = mHeaderView.findViewById(R.id.btn_manage);
            mBtnManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeat taps so that one burst opens only one manage dialog.
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }

                    MobclickAgent.onEvent(getActivity(), "fangchanguanli_click_guanliicon");
                    showBottomRoomManageDialog();
                }
            });

            mTabSegment = mHeaderView.findViewById(R.id.tabSegment);
            mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.house_tab_normal_color));
            mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.house_tab_selected_color));
            mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
            mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int index) {
                    tabSelected(index);
                }

                @Override
                public void onTabUnselected(int index) {}

                @Override
                public void onTabReselected(int index) {
                }

                @Override
                public void onDoubleTap(int index) {
                }
            });
            // Titles start with empty counts, and getHeaderDetailSuc fills them in. The tab order
            // must match the index switch in tabSelected and the index-based setText calls in
            // getHouseDetailSuc.
            mTabSegment.addTab(new QMUITabSegment.Tab("全部()"));
            mTabSegment.addTab(new QMUITabSegment.Tab("出租中()"));
            mTabSegment.addTab(new QMUITabSegment.Tab("空房()"));
            mTabSegment.addTab(new QMUITabSegment.Tab("租约到期()"));
            // 默认选中传入的tab
            mTabSegment.selectTab(selectId);
            // Redraws the segment after the tabs are added and the initial tab is chosen.
            mTabSegment.notifyDataChanged();
        }
        return mHeaderView;
    }

    /**
     * tab点击事件
     * @param index tabIndex
     */
    private void tabSelected(int index) {
        // Maps the tab index to the status filter: 0 clears it, 1 sets rentOut, 2 sets inIdle and
        // 3 sets expire. Any other index keeps the previous roomStatus but still reloads.
        switch (index) {
            case 0:
                roomStatus = "";
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "fangchanguanli_click_chuzuzhongzhuangtai");
                roomStatus = "rentOut";
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "fangchanguanli_click_kongfangjianzhuangtai");
                roomStatus = "inIdle";
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "fangchanguanli_click_zuyuedaoqizhuangtai");
                roomStatus = "expire";
                break;
        }
        // Reloads with the new filter. Passing whether the bottom bar is visible makes a tab
        // switch during manage mode come back in manage layout.
        mPresenter.getHouseDetail(houseId, "", roomStatus, mLayoutBottom.getVisibility() == View.VISIBLE);
    }

    /**
     *
     * 出租中房间弹窗
     * @param rentOutRoomInfo 房间详情
     * @param bean 房间简略信息
     */
    private void showBottomRoomInfoDialog(RentOutRoomInfo rentOutRoomInfo, HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean) {
        // Copies the tapped room's publish flag onto every entry of the shared menu list before
        // showing it. The change stays on the list until the next room is opened.
        for (BottomRoomInfo bottomRoomInfo : mRoomInfoData) {
            bottomRoomInfo.setPublishFlag(bean.getPublishFlag());
        }
        // Created once and reused. The setData call below replaces the listeners each time, so
        // they capture this room's rentOutRoomInfo and bean.
        if (mBottomRoomInfoDialog == null) {
            mBottomRoomInfoDialog = new BottomRoomInfoDialog(getActivity());
        }
        mBottomRoomInfoDialog.setData(bean.getRoomNumber(), mRoomInfoData, rentOutRoomInfo, new BottomRoomInfoDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                // 同住人点击
                if (rentOutRoomInfo.getRenterList().size() > position) {
                    // The last renter-list position opens the add-renter screen. For example, with
                    // 3 entries, position 2 adds a renter while positions 0 and 1 open existing
                    // renters; positions past the end are skipped by the size check.
                    if (position == rentOutRoomInfo.getRenterList().size() - 1) {
                        // A list of exactly 11 entries blocks adding and keeps the dialog open,
                        // showing a toast instead.
                        if (rentOutRoomInfo.getRenterList().size() == 11) {
                            showToast("同住人最多添加九个");
                            return;
                        }
                        MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_tianjiazukeicon");
                        mBottomRoomInfoDialog.dismiss();
                        startFragment(RenterInfoAddFragment.newInstance(rentOutRoomInfo.getLeaseId()));
                    } else {
                        mBottomRoomInfoDialog.dismiss();
                        // Every position before the last is a RenterInfo.
                        startFragment(RenterInfoFragment.newInstance(rentOutRoomInfo.getRenterList().get(position).getId()));
                    }
                }
            }
        }, new BottomRoomInfoDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Ignores positions outside the menu; the switch then picks the action by the
                // entry id set in initRoomInfoDialogData.
                if (mRoomInfoData.size() > position) {
                    switch (mRoomInfoData.get(position).getId()) {
                        case 0:
                            MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_fangjianxinxiicon");
                            mBottomRoomInfoDialog.dismiss();
                            // 房间信息
                            startFragment(RoomInfoFragment.newInstance(mHouseDetailInfo.getName(), bean));
                            break;
                        case 1:
                            MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_zuyuexinxiicon");
                            mBottomRoomInfoDialog.dismiss();
                            // 租约信息
                            startFragment(RentInfoFragment.newInstance(rentOutRoomInfo.getLeaseId(), mHouseDetailInfo.getName() + "-" + bean.getRoomNumber()));
                            break;
                        case 2:
                            MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_lishizuyueicon");
                            mBottomRoomInfoDialog.dismiss();
                            // 历史租约
                            startFragment(RentHistoryFragment.newInstance(bean.getId(), mHouseDetailInfo.getName() + "-" + bean.getRoomNumber()));
                            break;
                        case 3:
                            // Release passes true here because rooms shown in this dialog are
                            // never inIdle; click sends inIdle rooms to the empty-room dialog
                            // instead. Like every startFragmentForResult call here, the return
                            // goes through onFragmentResult, which reloads whatever the request
                            // code is.
                            mBottomRoomInfoDialog.dismiss();
                            // 发布房源
                            startFragmentForResult(HouseReleaseFragment.newInstance(bean.getId() + "", !"inIdle".equals(bean.getRoomStatus())), 333);
                            break;
                        case 4:
                            MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_xuzuicon");
                            mBottomRoomInfoDialog.dismiss();
                            // Renewal closes this dialog, then opens the continue dialog titled
                            // with the room number plus the rented suffix; for example, room 301
                            // gives 301-出租中.
                            showBottomRoomContinueDialog(rentOutRoomInfo.getLeaseId(), bean.getRoomNumber() + "-出租中", rentOutRoomInfo.getStartDate(), rentOutRoomInfo.getEndDate());
                            break;
                        case 5:
                            MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_tuizuicon");

                            // Checks run in order. An existing numeric bill id opens that bill's
                            // detail. Otherwise, pending bills block the move-out with a tip and
                            // leave this dialog open. The move-out screen opens only when no bills
                            // are pending.
                            if (!Utils.isEmpty(rentOutRoomInfo.getBillId()) && Utils.isInteger(rentOutRoomInfo.getBillId())) {
                                mBottomRoomInfoDialog.dismiss();
                                // 退租详情
                                startFragmentForResult(BillDetailFragment.newInstance(Integer.parseInt(rentOutRoomInfo.getBillId())), 2184);
                            } else {
                                // 退租校验
                                if (rentOutRoomInfo.getWaitHandleBill() > 0) {
                                    showQuitErrorDialog(rentOutRoomInfo.getWaitHandleBill());
                                } else {
                                    mBottomRoomInfoDialog.dismiss();
                                    // 退租
                                    startFragmentForResult(BillQuitFragment.newInstance(rentOutRoomInfo.getLeaseId()), 2457);
                                }
                            }
                            break;
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "chuzuzhongfangjiantanchuang_click_zhangdanyoujiantou");
                // The bill arrow leaves this dialog open while the bill list is shown; the return
                // reloads the house through onFragmentResult.
                startFragmentForResult(BillListFragment.newInstance(rentOutRoomInfo.getLeaseId()), 1365);
            }
        });

        mBottomRoomInfoDialog.show();
    }

    /**
     * 空房间弹窗
     * @param bean 空房简略信息
     */
    private void showBottomRoomEmptyDialog(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean) {
        // Copies the publish flag onto the empty-room menu list, the same way as for the
        // rented-room dialog.
        for (BottomRoomInfo bottomRoomInfo : mRoomEmptyData) {
            bottomRoomInfo.setPublishFlag(bean.getPublishFlag());
        }
        // A new dialog is built each time; its title is the room number with the empty suffix, for
        // example 102-空房.
        BottomRoomEmptyDialog bottomRoomEmptyDialog = new BottomRoomEmptyDialog(getActivity());
        bottomRoomEmptyDialog.setData(mRoomEmptyData, bean.getRoomNumber() + "-空房", new BottomRoomManageDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Dispatches by the entry id from initRoomEmptyDialogData. Entry 3 opens release
                // with false, because rooms reaching this dialog have status inIdle.
                if (mRoomEmptyData.size() > position) {
                    switch (mRoomEmptyData.get(position).getId()) {
                        case 0:
                            MobclickAgent.onEvent(getActivity(), "kongfangjiantanchuang_click_ruzhudengjiicon");
                            startFragmentForResult(RenterEnter1Fragment.newInstance(mHouseDetailInfo.getName(), bean.getRoomNumber(), bean.getId()), 777);
                            break;
                        case 1:
                            MobclickAgent.onEvent(getActivity(), "kongfangjiantanchuang_click_jianxinxiicon");
                            startFragmentForResult(RoomInfoFragment.newInstance(mHouseDetailInfo.getName(), bean), 888);
                            break;
                        case 2:
                            MobclickAgent.onEvent(getActivity(), "kongfangjiantanchuang_click_lishizuyueicon");
                            startFragment(RentHistoryFragment.newInstance(bean.getId(), mHouseDetailInfo.getName() + "-" + bean.getRoomNumber()));
                            break;
                        case 3:
                            startFragmentForResult(HouseReleaseFragment.newInstance(bean.getId() + "", !"inIdle".equals(bean.getRoomStatus())), 222);
                            break;
                    }
                }
            }
        });
        bottomRoomEmptyDialog.show();
    }

    /**
     * 租约续租弹窗
     * @param leaseId 租约id
     * @param title 弹窗title
     * @param startDate 租约开始时间
     * @param endDate 租约结束时间
     */
    private void showBottomRoomContinueDialog(int leaseId, String title, String startDate, String endDate) {
        // Reused instance. The listener captures leaseId, and its own endDate parameter shadows
        // the method's endDate, so relet sends the date picked in the dialog.
        if (mBottomRoomContinueDialog == null) {
            mBottomRoomContinueDialog = new BottomRoomContinueDialog(getActivity());
        }
        mBottomRoomContinueDialog.setData(title, startDate, endDate, new BottomRoomContinueDialog.OnClickListener() {
            @Override
            public void onClick(String endDate) {
                MobclickAgent.onEvent(getActivity(), "xuzutanchuang_click_baocunicon");
                // The dialog stays open until reletSuc dismisses it and reloads.
                mPresenter.relet(leaseId, endDate);
            }
        });
        mBottomRoomContinueDialog.show();
    }


    /**
     * 房间管理弹窗
     */
    private void showBottomRoomManageDialog() {
        // Built fresh on each tap of the manage button and dispatched by the ids from
        // initRoomManageDialogData.
        BottomRoomManageDialog bottomRoomManageDialog = new BottomRoomManageDialog(getActivity());
        bottomRoomManageDialog.setData(mRoomManageData, new BottomRoomManageDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (mRoomManageData.size() > position) {
                    switch (mRoomManageData.get(position).getId()) {
                        case 0:
                            MobclickAgent.onEvent(getActivity(), "guanlitanchuang_click_shoufeixiangmuicon");
                            startFragmentForResult(ChargeListFragment.newInstance(houseId), 39321);
                            break;
                        case 1:
                            MobclickAgent.onEvent(getActivity(), "guanlitanchuang_click_guanlifangjianicon");

                            // Enters manage mode. Showing the bottom bar first means any reload
                            // that selectTab(0) starts through tabSelected is requested in manage
                            // layout.
                            mLayoutBottom.setVisibility(View.VISIBLE);
                            mBtnManage.setVisibility(View.GONE);
                            mLayoutTab.setVisibility(View.GONE);
                            mLayoutEmpty.setVisibility(View.VISIBLE);
                            mTabSegment.selectTab(0);

                            // Converts the current lists in place without waiting for a reload:
                            // every type 1 room becomes type 2, and each floor gains one type-3
                            // entry numbered 99999.
                            for (HouseDetailInfo.FloorRoomDtoListBean floorRoomListBean : mFloorRoomDtoList) {
                                List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> floorRoomList = floorRoomListBean.getFloorRoomList();
                                for (HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean : floorRoomList) {
                                    if (1 == bean.getItemType()) {
                                        bean.setItemType(2);
                                    }
                                }
                                floorRoomList.add(new HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean(3, "99999"));
                                // Sorts by room number parsed as an integer, so the type-3 entry
                                // lands after every room numbered below 99999; for example, 101,
                                // 99999, 102 becomes 101, 102, 99999. Every room number must be a
                                // decimal integer, or parseInt throws.
                                Collections.sort(floorRoomList, new Comparator<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean>() {
                                    @Override
                                    public int compare(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean1, HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean2) {
                                        int num1 = Integer.parseInt(bean1.getRoomNumber());
                                        int num2 = Integer.parseInt(bean2.getRoomNumber());
                                        return num1 - num2;
                                    }
                                });
                                floorRoomListBean.setFloorRoomList(floorRoomList);
                            }

                            mAdapter.notifyDataSetChanged();

                            break;
                        case 2:
                            startFragment(HouseBatchChooseFragment.newInstance(houseId));
                            break;
                        case 3:
                            MobclickAgent.onEvent(getActivity(), "guanlitanchuang_click_bianjifangchanicon");
                            startFragmentForResult(HouseEditFragment.newInstance(houseId), 999);
                            break;
                        case 4:
                            MobclickAgent.onEvent(getActivity(), "guanlitanchuang_click_shanchufangchanicon");
                            // Type 1 selects the house-delete path in showTipDialog, with the
                            // house id as the id.
                            showTipDialog(1, houseId, getString(R.string.tip_dialog_house_delete));
                            break;
                    }
                }
            }
        });
        bottomRoomManageDialog.show();
    }

    /**
     * Shared delete confirmation. Type 1 deletes the house with the given id, and any other type
     * deletes the room with that id. House deletion does nothing before a detail has loaded, and
     * shows a tip instead while the loaded detail reports rented rooms.
     */
    private void showTipDialog(int type, String id, String message) {
        TipSureDialog tipSureDialog = new TipSureDialog(getActivity());
        tipSureDialog.setData(getString(R.string.delete_confirm), message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps so that one confirmation sends one delete request.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (type == 1) {
                    if (mHouseDetailInfo == null) {
                        return;
                    }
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
        tipSureDialog.show();
    }

    /**
     * Tip shown in place of deleting a house that still has rented rooms.
     */
    private void showTipDialog() {
        TipDialog tipDialog = new TipDialog(getActivity());
        tipDialog.setData(getString(R.string.delete_error), getString(R.string.tip_dialog_house_delete_error));
        tipDialog.show();
    }

    // 退租校验弹出窗
    private void showQuitErrorDialog(int waitHandleBill) {
        TipDialog tipDialog = new TipDialog(getActivity());
        // %s writes the count as text; for example, 2 pending bills put 2 into the message.
        String message = String.format("在退租之前还有%s个未处理账单，请先处理完账单再进行退租", waitHandleBill);
        tipDialog.setData(getString(R.string.tip), message);
        tipDialog.show();
    }


    /**
     * 增加楼层弹窗
     */
    private void showAddFloorDialog() {
        // Created once and reused. addFloorSuc and addFloorFail dismiss this same instance, and it
        // exists by then because the presenter call comes from its listener.
        if (mFloorAddDialog == null) {
            mFloorAddDialog = new FloorAddDialog(getActivity());
        }
        // Passes the shared mFloorData list, which every successful reload clears.
        mFloorAddDialog.setData(mFloorData, new FloorAddDialog.OnClickListener() {
            @Override
            public void onClick(int floor, int room) {
                mPresenter.addFloor(houseId, floor, room);
            }
        });
        mFloorAddDialog.show();
    }

    /**
     * 房间管理弹窗数据
     */
    private void initRoomManageDialogData() {
        // Ids 0 to 4 select the charge list, manage mode, batch choose, house edit and house
        // delete in showBottomRoomManageDialog; list order sets the display order.
        mRoomManageData = new ArrayList<>();
        mRoomManageData.add(new BottomRoomInfo(0, R.mipmap.icon_bottom_dialog_charge, getString(R.string.bottom_dialog_charge)));
        mRoomManageData.add(new BottomRoomInfo(1, R.mipmap.icon_bottom_dialog_manage, getString(R.string.bottom_dialog_manage)));
        mRoomManageData.add(new BottomRoomInfo(2, R.mipmap.icon_bottom_dialog_batch, getString(R.string.bottom_dialog_batch)));
        mRoomManageData.add(new BottomRoomInfo(3, R.mipmap.icon_bottom_dialog_edit, getString(R.string.bottom_dialog_edit)));
        mRoomManageData.add(new BottomRoomInfo(4, R.mipmap.icon_bottom_dialog_delete, getString(R.string.bottom_dialog_delete)));
    }

    /**
     * 房间信息弹窗数据
     */
    private void initRoomInfoDialogData() {
        // Ids 0 to 5 select room info, lease info, lease history, release, renewal and move-out in
        // showBottomRoomInfoDialog.
        mRoomInfoData = new ArrayList<>();
        mRoomInfoData.add(new BottomRoomInfo(0, R.mipmap.icon_bottom_dialog_message, getString(R.string.bottom_dialog_room_info)));
        mRoomInfoData.add(new BottomRoomInfo(1, R.mipmap.icon_bottom_dialog_lease, getString(R.string.bottom_dialog_rent_info)));
        mRoomInfoData.add(new BottomRoomInfo(2, R.mipmap.icon_bottom_dialog_history, getString(R.string.bottom_dialog_rent_history)));
        mRoomInfoData.add(new BottomRoomInfo(3, R.mipmap.icon_bottom_dialog_release, getString(R.string.bottom_dialog_release)));
        mRoomInfoData.add(new BottomRoomInfo(4, R.mipmap.icon_bottom_dialog_continue, getString(R.string.bottom_dialog_continue)));
        mRoomInfoData.add(new BottomRoomInfo(5, R.mipmap.icon_bottom_dialog_quit, getString(R.string.bottom_dialog_quit)));
    }

    /**
     * 空房间弹窗数据
     */
    private void initRoomEmptyDialogData() {
        // Ids 0 to 3 select check-in, room info, lease history and release in
        // showBottomRoomEmptyDialog.
        mRoomEmptyData = new ArrayList<>();
        mRoomEmptyData.add(new BottomRoomInfo(0, R.mipmap.icon_bottom_dialog_enter, getString(R.string.bottom_dialog_enter)));
        mRoomEmptyData.add(new BottomRoomInfo(1, R.mipmap.icon_bottom_dialog_message, getString(R.string.bottom_dialog_room_info)));
        mRoomEmptyData.add(new BottomRoomInfo(2, R.mipmap.icon_bottom_dialog_history, getString(R.string.bottom_dialog_rent_history)));
        mRoomEmptyData.add(new BottomRoomInfo(3, R.mipmap.icon_bottom_dialog_release, getString(R.string.bottom_dialog_release)));
    }

    /**
     * Handles the back, add-floor and finish-managing taps bound by ButterKnife, after a
     * fast-click guard.
     */
    @OnClick({R.id.iv_back, R.id.tv_add, R.id.tv_finish})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.tv_add:
                showAddFloorDialog();
                break;
            case R.id.tv_finish:
                // Leaving manage mode is refused while any room is still being edited, and this
                // check runs before anything is changed.
                for (HouseDetailInfo.FloorRoomDtoListBean floorRoomListBean : mFloorRoomDtoList) {
                    for (HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean : floorRoomListBean.getFloorRoomList()) {
                        if (bean.isEdit()) {
                            showToast("请先保存房间号");
                            return;
                        }
                    }
                }
                // Reverses manage mode in place. Type 2 rooms go back to type 1, and type-3
                // entries are removed through the iterator, which allows removal during the loop
                // without a ConcurrentModificationException.
                for (HouseDetailInfo.FloorRoomDtoListBean floorRoomListBean : mFloorRoomDtoList) {
                    List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> floorRoomList = floorRoomListBean.getFloorRoomList();
                    Iterator<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> iterator = floorRoomList.iterator();
                    while (iterator.hasNext()) {
                        HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean = iterator.next();
                        if (bean.isEdit()) {
                            showToast("请先保存房间号");
                            return;
                        }

                        if (2 == bean.getItemType()) {
                            bean.setItemType(1);
                        } else if (3 == bean.getItemType()) {
                            iterator.remove();
                        }
                    }
                    floorRoomListBean.setFloorRoomList(floorRoomList);
                }

                // Restores the normal header and hides the bottom bar, which also makes later tab
                // reloads ask for the normal layout.
                mLayoutBottom.setVisibility(View.GONE);
                mBtnManage.setVisibility(View.VISIBLE);
                mLayoutTab.setVisibility(View.VISIBLE);
                mLayoutEmpty.setVisibility(View.GONE);

                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 返回后刷新房屋详情
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Every return from a fragment started for a result reloads in normal layout with the
        // current filter; requestCode, resultCode and data are not read.
        mPresenter.getHouseDetail(houseId, "", roomStatus, false);
    }


    /**
     * 房屋详情获取中
     */
    @Override
    public void getHouseDetailStart() {
        showLoadingDialog();
    }

    /**
     * 房屋详情成功结果加载
     * @param refreshRoomList 是否为房间管理编辑状态
     * @param houseDetailInfo 房屋详情
     */
    @Override
    public void getHouseDetailSuc(boolean refreshRoomList, HouseDetailInfo houseDetailInfo) {
        // Hides loading first, so a null result still clears it; a null result leaves the previous
        // list and header as they were.
        cancelLoadingDialog();

        if (houseDetailInfo == null) {
            return;
        }

        mHouseDetailInfo = houseDetailInfo;

        // Refills the list the adapter holds rather than swapping the reference.
        mFloorRoomDtoList.clear();
        mFloorRoomDtoList.addAll(mHouseDetailInfo.getFloorRoomDtoList());

        for (HouseDetailInfo.FloorRoomDtoListBean floorRoomListBean : mFloorRoomDtoList) {
            List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> floorRoomList = floorRoomListBean.getFloorRoomList();
            for (HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean floorRoom : floorRoomList) {
                floorRoom.setEdit(false);
                // refreshRoomList is true for reloads after adding a floor, adding a room or
                // deleting a room, and for a tab reload in manage mode, so those reloads come back
                // already in manage layout (type 2).
                // Every other reload resets rooms to type 1. Edit flags are always cleared.
                if (refreshRoomList) {
                    floorRoom.setItemType(2);
                } else {
                    floorRoom.setItemType(1);
                }
            }

            // Only manage-mode reloads get a type-3 entry per floor. It is appended at the end,
            // without the numeric sort that the manage menu applies.
            if (refreshRoomList) {
                floorRoomList.add(new HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean(3, "99999"));
            }
            floorRoomListBean.setFloorRoomList(floorRoomList);
        }

        // Turns off the adapter's all-edit state to match the edit flags cleared above, and
        // empties mFloorData.
        mAdapter.setAllEdit(false);
        mFloorData.clear();

        // 设置头部数据
        mTvHouseName.setText(mHouseDetailInfo.getName());
        // Uses the position text when there is one. Otherwise it builds the address from the
        // province, city, county and street parts with the 省, 市 and 区 suffixes.
        if (!Utils.isEmpty(houseDetailInfo.getPosition())) {
            mTvHouseAddress.setText(houseDetailInfo.getPosition());
        } else {
            mTvHouseAddress.setText("地址：" + mHouseDetailInfo.getProvinceName() + "省" + mHouseDetailInfo.getCityName() + "市" + mHouseDetailInfo.getCountyName() + "区" + mHouseDetailInfo.getAddress());
        }
        // Tab titles show the counts from the detail; for example, a roomCount of 12 gives 全部(12).
        // These indexes must match the tab order in getHeaderView.
        mTabSegment.getTab(0).setText("全部(" + mHouseDetailInfo.getRoomCount() + ")");
        mTabSegment.getTab(1).setText("出租中(" + mHouseDetailInfo.getRentOut() + ")");
        mTabSegment.getTab(2).setText("空房(" + mHouseDetailInfo.getInIdle() + ")");
        mTabSegment.getTab(3).setText("租约到期(" + mHouseDetailInfo.getExpire() + ")");
        mTabSegment.notifyDataChanged();
    }

    /**
     * 房屋详情失败
     */
    @Override
    public void getHouseDetailFail() {
        cancelLoadingDialog();
    }

    @Override
    public void getRentOutRoomStart() {
        showLoadingDialog();
    }

    /**
     * 出租中房间加载成功
     * @param rentOutRoomInfo 房间信息
     * @param bean 房间数据
     */
    @Override
    public void getRentOutRoomSuc(RentOutRoomInfo rentOutRoomInfo, HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean) {
        // Second step of a rented-room tap. click asks the presenter for lease details, and this
        // callback opens the dialog with the same bean passed back; a null result only hides
        // loading.
        cancelLoadingDialog();

        if (rentOutRoomInfo == null) {
            return;
        }

        // 出租中房间弹窗
        showBottomRoomInfoDialog(rentOutRoomInfo, bean);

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
        // The house has been deleted, so the screen closes.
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
        // Closes the add-floor dialog and reloads in manage layout.
        mFloorAddDialog.dismiss();
        mPresenter.getHouseDetail(houseId, "", roomStatus, true);
    }

    @Override
    public void addFloorFail(String code, String message) {
        cancelLoadingDialog();

        // Only a room-capacity error closes the add-floor dialog and offers the capacity dialog.
        // Other codes only hide loading and leave the add-floor dialog open.
        if ("roomCapacityError".equals(code)) {
            mFloorAddDialog.dismiss();
            showRoomCapacityErrorDialog(message);
        }

    }

    @Override
    public void addFloorException() {
        cancelLoadingDialog();
    }

    @Override
    public void deleteRoomStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteRoomSuc() {
        cancelLoadingDialog();
        // Reloads with refreshRoomList true, so the list comes back in manage layout.
        mPresenter.getHouseDetail(houseId, "", roomStatus, true);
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
    public void addRoomSuc(String message) {
        cancelLoadingDialog();
        // The message goes into the toast text; for example, 305 gives 已添加305房间. The list then
        // reloads in manage layout.
        showToast("已添加" + message + "房间");
        mPresenter.getHouseDetail(houseId, "", roomStatus, true);
    }

    @Override
    public void addRoomFail(String code, String message) {
        cancelLoadingDialog();
        // Only a capacity error shows the capacity dialog; other codes only hide loading.
        if ("roomCapacityError".equals(code)) {
            showRoomCapacityErrorDialog(message);
        }
    }

    @Override
    public void addRoomException() {
        cancelLoadingDialog();
    }

    @Override
    public void editRoomStart() {
        showLoadingDialog();
    }

    @Override
    public void editRoomSuc() {
        // No reload follows a successful edit, so the list keeps its local state.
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
        // Closes the renewal dialog and reloads in normal layout.
        mBottomRoomContinueDialog.dismiss();
        mPresenter.getHouseDetail(houseId, "", roomStatus, false);
    }

    @Override
    public void reletFail() {
        cancelLoadingDialog();
    }

    /**
     * 房间简略信息item点击回调
     */
    @Override
    public void click(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean) {
        // Empty rooms open their dialog at once. Any other status first fetches lease details
        // through the presenter, and the dialog then opens in getRentOutRoomSuc.
        if ("inIdle".equals(bean.getRoomStatus())) {
            // 空房间弹窗
            showBottomRoomEmptyDialog(bean);
        } else {
            mPresenter.getRentOutRoom(bean);
        }
    }

    @Override
    public void addRoom(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean) {
        // Sends the bean's floor and room number for this house; the outcome arrives in
        // addRoomSuc, addRoomFail or addRoomException.
        mPresenter.addRoom(houseId, bean.getFloor(), bean.getRoomNumber());
    }

    @Override
    public void deleteRoom(int roomId) {
        // Asks for confirmation first. Type 2 makes showTipDialog call deleteRoom with the room id
        // as a string.
        showTipDialog(2, roomId + "", getString(R.string.tip_dialog_room_delete));
    }

    @Override
    public void editRoom(int roomId, String roomNumber) {
        // The outcome arrives in editRoomSuc or editRoomFail.
        mPresenter.editRoom(roomId, roomNumber);
    }

    /**
     * 编辑所有房间数据变化
     * @param position 父楼层下标
     * @param data 编辑后的子房间
     */
    @Override
    public void updateChildData(int position, List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> data) {
        // Replaces one floor's room list by its position, then counts rooms in edit across all
        // floors, skipping type-3 entries. For example, one room in edit anywhere gives a count of
        // 1 and turns all-edit on; a count of 0 turns it off.
        mFloorRoomDtoList.get(position).setFloorRoomList(data);

        int count = 0;
        for (HouseDetailInfo.FloorRoomDtoListBean floorRoomListBean : mFloorRoomDtoList) {
            List<HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean> floorRoomList = floorRoomListBean.getFloorRoomList();
            for (HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean bean : floorRoomList) {
                if (3 != bean.getItemType()) {
                    if (bean.isEdit()) {
                        count++;
                    }
                }
            }
        }

        if (count > 0) {
            mAdapter.setAllEdit(true);
        } else {
            mAdapter.setAllEdit(false);
        }
    }


    private void showRoomCapacityErrorDialog(String message) {
        TipSureDialog tipSureDialog = new TipSureDialog(getActivity());
        // The extra button opens OrderAddFragment; rapid repeat taps are ignored.
        tipSureDialog.setData(getString(R.string.tip), message, "增加容量", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                startFragment(new OrderAddFragment());
            }
        });
        tipSureDialog.show();
    }

    @Override
    public int getContextViewId() {
        // Layout resource this fragment reports as its content view.
        return R.layout.fragment_house_detail;
    }
}
