/*
 * Shows the user's devices either as a single-column list or as a two-column grid, and lets the
 * user control them and buy service plans. Both RecyclerViews wrap the same mInfos list, so each
 * status change edits items in place and then refreshes the adapters. User taps go to
 * DeviceListPresenter, which reports back through the DeviceListContract.View callbacks in the
 * lower half of the class. RxBus events keyed by string codes make the same kind of in-place edits
 * on the UI thread. initView must run before onResume because it creates mPresenter, mInfos and
 * the adapters that later steps use. The plan purchase runs as a chain: fetch plans, show a
 * dialog, create an order, request pay parameters, then send a WeChat PayReq.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AccessControlInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsUpdateInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomDeviceServiceMealDialog;
import com.teldalio.chaodewang.fangdong.dialog.DeviceTopPop;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceListAdapter2;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceListContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceListPresenter;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description 设备-列表
 */
public class DeviceListFragment extends BaseFragment implements DeviceListContract.View {

    /**
     * Holds the single-column layout, shown when SHOW_DOUBLE_DEVICE_KEY is false.
     */
    @BindView(R.id.list)
    RecyclerView mList;
    /**
     * Holds the two-column grid layout, shown when SHOW_DOUBLE_DEVICE_KEY is true.
     */
    @BindView(R.id.list2)
    RecyclerView mList2;
    /**
     * Shown in place of both lists whenever mInfos is empty.
     */
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;

    /**
     * Posts the 500 ms delayed runnables that clear short-lived button highlights after a tap. It
     * is created near the end of initView and released in onDestroy.
     */
    private Handler mHandler;
    private DeviceListAdapter mAdapter;
    private DeviceListAdapter2 mAdapter2;
    /**
     * Backing list for both adapters. It is only refilled in place with clear and addAll, so both
     * adapters keep seeing the same instance.
     */
    private List<AccessControlInfo> mInfos;
    private DeviceListPresenter mPresenter;
    /**
     * Created lazily the first time plans arrive, then reused. The WeChat pay-success event
     * dismisses it.
     */
    private BottomDeviceServiceMealDialog mBottomDeviceServiceMealDialog;
    //微信支付
    private IWXAPI mWxApi;

    @Override
    public int getContextViewId() {
        // Layout inflated by BaseFragment for this screen.
        return R.layout.fragment_device_list;
    }

    @Override
    public void initView() {
        // Created first because every click handler, onResume and the menu actions call into the
        // presenter.
        mPresenter = new DeviceListPresenter(this, this);
        //单列
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item changes never resize the RecyclerView, so adapter updates skip a full relayout.
        mList.setHasFixedSize(true);
        //双列
        mList2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mList2.setHasFixedSize(true);
        // Must exist before the adapters are built, since both take this exact list instance.
        mInfos = new ArrayList<>();
        //设备单列
        mAdapter = new DeviceListAdapter(mInfos);
        mList.setAdapter(mAdapter);
        //设备双列
        mAdapter2 = new DeviceListAdapter2(mInfos);
        mList2.setAdapter(mAdapter2);
        //设备列表点击
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops repeated taps on the same view, so one tap cannot send a device command
                // twice.
                if (ViewOnClickUtils.isFastClick(view)) return;
                // Guards against a position that no longer exists after the list was cleared and
                // refilled between binding and the tap.
                if (mInfos.size() > position) {
                    final AccessControlInfo info = mInfos.get(position);
                    if (info != null) {
                        // Dispatches on the tapped child view, since one row holds several control
                        // buttons.
                        switch (view.getId()) {
                            case R.id.iv_switch://开关
                            {
                                // The current status picks the command: "on" sends close, and any
                                // other value, including null, sends open. The outlet argument is
                                // "0".
                                if ("on".equals(info.getSwitchStatus())) {//关
                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "0");
                                } else {
                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "0");
                                }
                            }
                            break;
                            case R.id.iv_channel1://第1路
                            {
                                // The four channel buttons mean different things by channel count.
                                // For "0" rows with child lock off, buttons 1 to 3 send the
                                // volumeGateControl commands on, pause and off. For "4" rows they
                                // toggle outlets 0 to 3. A "0" row with child lock on sends
                                // nothing from buttons 1 to 3.
                                if ("0".equals(info.getChannelNums()) && !info.isChild()) {//打开
                                    mPresenter.volumeGateControl(info.getDeviceId(), "on");

                                    // Highlights the button at once, without waiting for a result;
                                    // the posted runnable clears it 500 ms later.
                                    info.setOpen(true);
                                    mAdapter.notifyDataSetChanged();
                                    //恢复背景
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            info.setOpen(false);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else if ("4".equals(info.getChannelNums())) {
                                    // Finds the switch whose outlet is 0 and toggles it from that
                                    // switch's own status. Every matching entry sends a command.
                                    if (info.getSwitchesList() != null) {
                                        for (AccessControlInfo.SwitchesListBean item : info.getSwitchesList()) {
                                            if (0 == item.getOutlet()) {//第1路
                                                if ("on".equals(item.getSwitchStatus())) {//关
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "0");
                                                } else {
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "0");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                            case R.id.iv_channel2://第2路
                            {
                                // Same pattern as channel 1, but with the pause command and the
                                // pause highlight.
                                if ("0".equals(info.getChannelNums()) && !info.isChild()) {//暂停
                                    mPresenter.volumeGateControl(info.getDeviceId(), "pause");

                                    info.setPause(true);
                                    mAdapter.notifyDataSetChanged();
                                    //恢复背景
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            info.setPause(false);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else if ("4".equals(info.getChannelNums())) {
                                    if (info.getSwitchesList() != null) {
                                        for (AccessControlInfo.SwitchesListBean item : info.getSwitchesList()) {
                                            // The outlet is zero-based, so the second button
                                            // matches outlet 1 and sends "1" as the electric
                                            // argument.
                                            if (1 == item.getOutlet()) {//第2路
                                                if ("on".equals(item.getSwitchStatus())) {//关
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "1");
                                                } else {
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "1");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                            case R.id.iv_channel3://第3路
                            {
                                // Same pattern with the off command and the close highlight.
                                if ("0".equals(info.getChannelNums()) && !info.isChild()) {//关闭
                                    mPresenter.volumeGateControl(info.getDeviceId(), "off");

                                    info.setClose(true);
                                    mAdapter.notifyDataSetChanged();
                                    //恢复背景
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            info.setClose(false);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else if ("4".equals(info.getChannelNums())) {
                                    if (info.getSwitchesList() != null) {
                                        for (AccessControlInfo.SwitchesListBean item : info.getSwitchesList()) {
                                            // The third button matches outlet 2 and sends "2".
                                            if (2 == item.getOutlet()) {//第3路
                                                if ("on".equals(item.getSwitchStatus())) {//关
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "2");
                                                } else {
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "2");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                            case R.id.iv_channel4://第4路
                            {
                                // For "0" rows this button toggles child lock whatever its current
                                // state: it sends 0 when locked and 1 when unlocked.
                                // childControlSuc applies the result.
                                if ("0".equals(info.getChannelNums())) {
                                    mPresenter.childControl(info.getDeviceId(), info.isChild() ? 0 : 1);//0关闭儿童锁；1开启儿童锁
                                } else if ("4".equals(info.getChannelNums())) {
                                    if (info.getSwitchesList() != null) {
                                        for (AccessControlInfo.SwitchesListBean item : info.getSwitchesList()) {
                                            // For four-channel rows, the fourth button matches
                                            // outlet 3 and sends "3".
                                            if (3 == item.getOutlet()) {//第4路
                                                if ("on".equals(item.getSwitchStatus())) {//关
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "3");
                                                } else {
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "3");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                            case R.id.iv_curtain_open://打开
                            {
                                // A setclose of 0 blocks open, with the tip_curtain_open_all
                                // toast, and the close case blocks at 100. Any other value sends
                                // the command.
                                if (info.getSetclose() == 0) {
                                    showToast(getString(R.string.tip_curtain_open_all));
                                    return;
                                }
                                // Exactly one of the three curtain flags is set at a time. Open
                                // and close stay highlighted until changeCurtainStatus clears them
                                // on a websocket update.
                                mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "0");
                                info.setOpenCurtain(true);
                                info.setPauseCurtain(false);
                                info.setCloseCurtain(false);
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                            case R.id.iv_curtain_close://关闭
                            {
                                if (info.getSetclose() == 100) {
                                    showToast(getString(R.string.tip_curtain_close_all));
                                    return;
                                }
                                mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "0");
                                info.setOpenCurtain(false);
                                info.setPauseCurtain(false);
                                info.setCloseCurtain(true);
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                            case R.id.iv_curtain_pause://暂停
                            {
                                // Pause is never blocked by position. Its highlight lasts only 500
                                // ms, unlike open and close.
                                mPresenter.updateDeviceThingStatus(info.getDeviceId(), "pause", "0");
                                info.setOpenCurtain(false);
                                info.setPauseCurtain(true);
                                info.setCloseCurtain(false);
                                showToast(getString(R.string.tip_curtain_pause));
                                mAdapter.notifyDataSetChanged();
                                //恢复背景
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        info.setPauseCurtain(false);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, 500);
                            }
                            break;
                            case R.id.layout_item://item点击, 进入详情
                                // The detail page gets the device id, the channel count and the
                                // monitor device id.
                                startFragment(DeviceDetailCameraFragment.newInstance(info.getDeviceId(),
                                        info.getChannelNums(),info.getMonitorDeviceId()));
                                break;
                            //离线、免费设备，购买服务套餐
                            case R.id.btn_expire:
                                // Fetches the plan list; getDeviceServiceMealSuc shows the
                                // purchase dialog with the result.
                                mPresenter.getDeviceServiceMeal();
                                break;
                        }
                    }
                }
            }
        });
        //设备列表点击
        mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The grid handler reacts to only three ids. Taps on any other child id fall
                // through the switch with no action.
                if (ViewOnClickUtils.isFastClick(view)) return;
                if (mInfos.size() > position) {
                    final AccessControlInfo info = mInfos.get(position);
                    if (info != null) {
                        switch (view.getId()) {
                            case R.id.iv_switch://开关
                            {
                                // Same toggle rule as the single list: "on" sends close, anything
                                // else sends open.
                                if ("on".equals(info.getSwitchStatus())) {//关
                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "0");
                                } else {
                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "0");
                                }
                            }
                            break;
                            case R.id.layout_item://item点击, 进入详情
                                startFragment(DeviceDetailCameraFragment.newInstance(info.getDeviceId(),
                                        info.getChannelNums(),info.getMonitorDeviceId()));
                                break;
                            //离线、免费设备，购买服务套餐
                            case R.id.btn_expire:
                                // Starts the same plan purchase flow as the single list.
                                mPresenter.getDeviceServiceMeal();
                                break;
                        }
                    }
                }
            }
        });

        // Assigned after the listeners are set; the handlers that post to it only run on later
        // user taps.
        mHandler = new Handler();
        //空布局
        showEmptyView();
        // Reads the WeChat config, stored as JSON under WX_APP_ID_KEY. If nothing usable is
        // stored, configInfo is null, mWxApi stays null, and deviceMealOrderWxPaySuc returns
        // without paying.
        WxConfigInfo configInfo = new Gson().fromJson(SPUtils.getInstance().getString("WX_APP_ID_KEY", ""), WxConfigInfo.class);
        if (getActivity() != null && configInfo != null) {
            // Registers the app id with the SDK so that later sendReq calls can reach WeChat.
            mWxApi = WXAPIFactory.createWXAPI(getActivity(), configInfo.getAndroidAppId(), false);
            mWxApi.registerApp(configInfo.getAndroidAppId());
        }
    }

    @Override
    public void onResume() {
        // Reloads the list on every resume with the loading dialog, using the stored hide-offline
        // flag.
        super.onResume();
        //获取是否隐藏离线设备
        boolean isEndHide = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);
        // Subscribes the event callbacks under this fragment as the key, so that onDestroyView can
        // drop them together.
        initBus();
        //获取门禁列表
        mPresenter.getAccessControlList(isEndHide,true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every RxBus subscription keyed by this fragment, so events stop editing mInfos
        // after the view is gone.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending 500 ms highlight resets so they cannot run after the fragment is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @OnClick({R.id.btn_add, R.id.iv_add, R.id.iv_back, R.id.iv_more})
    public void onViewClicked(View view) {
        // Same fast-click guard as the row handlers.
        if (ViewOnClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            // Both the empty-layout button and the toolbar icon open the add-device page.
            case R.id.btn_add://空布局添加设备
            case R.id.iv_add://添加设备
                MobclickAgent.onEvent(getActivity(), "zhinengjiajushebei_click_tianjiaicon");
                startFragment(new DeviceAddFragment());
                break;
            case R.id.iv_back://返回
                popBackStack();
                break;
            case R.id.iv_more://更多
            {
                // Stops without showing the menu when there is no activity or when isLoginAndStart
                // returns false.
                if (getActivity() == null || !LoginInfo.getInstance().isLoginAndStart(getActivity())) return;
                MobclickAgent.onEvent(getActivity(), "zhinengjiajushebei_click_shenglueicon");
                new DeviceTopPop().init(getActivity(), new DeviceTopPop.OnClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Menu index 0 toggles the layout, 1 opens sorting, and 2 toggles hiding
                        // offline devices.
                        switch (index) {
                            case 0:
                            {
                                MobclickAgent.onEvent(getActivity(), "zhinengjiajushebei_click_dan/shuangxianshiicon");
                                // Reads the old flag, shows the other list, then stores the
                                // negation. For example, false (single list) shows the grid and
                                // stores true. If the list is empty, showEmptyView then hides both
                                // lists again.
                                boolean isDouble = SPUtils.getInstance().getBoolean("SHOW_DOUBLE_DEVICE_KEY", false);
                                if (isDouble) {//成双
                                    mList.setVisibility(View.VISIBLE);
                                    mList2.setVisibility(View.GONE);
                                } else {//成单
                                    mList.setVisibility(View.GONE);
                                    mList2.setVisibility(View.VISIBLE);
                                }
                                SPUtils.getInstance().put("SHOW_DOUBLE_DEVICE_KEY", !isDouble);
                                if (mInfos.size() == 0) showEmptyView();
                            }
                            break;
                            case 1:
                                MobclickAgent.onEvent(getActivity(), "zhinengjiajushebei_click_paixuicon");
                                startFragment(new DeviceSortFragment());
                                break;
                            case 2:
                            {
                                MobclickAgent.onEvent(getActivity(), "zhinengjiajushebei_click_quanbuxianshi/yingcanglixian");
                                boolean isEndHide = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);
                                // Reloads with the new value (!isEndHide) and no loading dialog,
                                // then stores it so the next onResume uses the same setting.
                                mPresenter.getAccessControlList(!isEndHide,false);
                                SPUtils.getInstance().put("HIDE_OFFLINE_DEVICE_KEY", !isEndHide);
                            }
                            break;
                        }
                    }
                }).showAsDropDown(view, 0, -12);
            }
            break;
        }
    }

    /**
     * 接收消息
     */
    private void initBus() {
        //开
        RxBus.getDefault().subscribe(this, "OPEN_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                // The payload is the device id. Each change method hops to the UI thread before
                // editing mInfos.
                changeOpenStatus(deviceId, true);
            }
        });
        //关
        RxBus.getDefault().subscribe(this, "CLOSE_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOpenStatus(deviceId, false);
            }
        });
        //儿童锁打开
        RxBus.getDefault().subscribe(this, "OPEN_CHILD_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeChildStatus(deviceId, true);
            }
        });
        //儿童锁关闭
        RxBus.getDefault().subscribe(this, "CLOSE_CHILD_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeChildStatus(deviceId, false);
            }
        });
        //上线
        RxBus.getDefault().subscribe(this, "ONLINE_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                // Online and offline events change only the online flag of matching rows.
                changeOnlineStatus(deviceId, true);
            }
        });
        //离线
        RxBus.getDefault().subscribe(this, "OFFLINE_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOnlineStatus(deviceId, false);
            }
        });
        //websocket消息-通道开关
        RxBus.getDefault().subscribe(this, "CHANNEL_DEVICE_SWITCH_CODE", new RxBus.Callback<WsUpdateInfo>() {
            @Override
            public void onEvent(WsUpdateInfo wsInfo) {
                // Websocket payload carrying per-outlet switch states for one device.
                changeChannelStatus(wsInfo);
            }
        });
        //websocket消息-窗帘
        RxBus.getDefault().subscribe(this, "CURTAIN_DEVICE_SWITCH_CODE", new RxBus.Callback<WsUpdateInfo>() {
            @Override
            public void onEvent(WsUpdateInfo wsInfo) {
                // Websocket payload carrying a curtain position for one device.
                changeCurtainStatus(wsInfo);
            }
        });
        //微信支付成功
        RxBus.getDefault().subscribe(this, "WX_PAY_SUCCESS_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String code) {
                // The dialog is null if no plan was ever shown; otherwise it closes after payment
                // succeeds.
                if (mBottomDeviceServiceMealDialog != null) {
                    mBottomDeviceServiceMealDialog.dismiss();
                }
            }
        });
    }

    //开关状态改变
    private void changeOpenStatus(String deviceId, boolean isOpen) {
        // Drops the event when the fragment has no activity. Otherwise it runs the edit and
        // refresh on the main thread, whatever thread delivered the event.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                for (AccessControlInfo item : mInfos) {
                    // deviceId must be non-null because equals is called on it. Every row with
                    // that id is updated.
                    if (deviceId.equals(item.getDeviceId())) {
                        // Sets only the top-level switchStatus; per-outlet statuses of
                        // four-channel rows are left unchanged.
                        item.setSwitchStatus(isOpen ? "on" : "off");
                    }
                }
                // Both adapters are refreshed because they share mInfos, even though only one list
                // is visible.
                mAdapter.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();
            });
        }
    }

    //儿童锁状态改变
    private void changeChildStatus(String deviceId, boolean isChild) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                for (AccessControlInfo item : mInfos) {
                    if (deviceId.equals(item.getDeviceId())) {
                        // Sets the child-lock flag, which the channel 1 to 3 handlers check for
                        // "0" rows.
                        item.setChild(isChild);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();
            });
        }
    }

    //在线状态改变
    private void changeOnlineStatus(String deviceId, boolean isOnline) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                for (AccessControlInfo item : mInfos) {
                    if (deviceId.equals(item.getDeviceId())) {
                        // The online flag is stored on the item; the row adapters decide how it is
                        // shown.
                        item.setOnline(isOnline);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();
            });
        }
    }

    //通道开关状态
    private void changeChannelStatus(WsUpdateInfo wsInfo) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (wsInfo != null) {
                    // For each switch in the message, each row with this device id gets every
                    // outlet with the same number set to the reported value. For example, device X
                    // with [{outlet 2, "on"}] sets X's outlet 2 to "on".
                    String deviceid = wsInfo.getDeviceid();
                    if (wsInfo.getParams() != null && wsInfo.getParams().getSwitches() != null) {
                        for (WsUpdateInfo.ParamsBean.SwitchesBean wsSwitch : wsInfo.getParams().getSwitches()) {
                            for (AccessControlInfo deviceInfo : mInfos) {
                                if (deviceid.equals(deviceInfo.getDeviceId()) && deviceInfo.getSwitchesList() != null) {
                                    for (AccessControlInfo.SwitchesListBean switchItem : deviceInfo.getSwitchesList()) {
                                        if (wsSwitch.getOutlet() == switchItem.getOutlet()) {
                                            switchItem.setSwitchStatus(wsSwitch.getSwitchX());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //刷新界面
                    mAdapter.notifyDataSetChanged();
                    // Refreshes both adapters even when the message had no switches.
                    mAdapter2.notifyDataSetChanged();
                }
            });
        }
    }

    //窗帘状态
    private void changeCurtainStatus(WsUpdateInfo wsInfo) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (wsInfo != null) {
                    String deviceid = wsInfo.getDeviceid();
                    // A setClose of -1 carries no position, so rows stay unchanged, though both
                    // adapters are still refreshed.
                    if (wsInfo.getParams() != null && -1 != wsInfo.getParams().getSetClose()) {
                        for (AccessControlInfo info : mInfos) {
                            if (deviceid.equals(info.getDeviceId())) {
                                // Clears the open and close highlights set on tap and stores the
                                // reported position, which the tap handlers check against 0 and
                                // 100. The pause flag is left to its own timer.
                                info.setOpenCurtain(false);
                                info.setCloseCurtain(false);
                                info.setSetclose(wsInfo.getParams().getSetClose());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter2.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 显示空列表布局
     */
    private void showEmptyView() {
        // Hides both lists whatever the layout setting is.
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mList.setVisibility(View.GONE);
        mList2.setVisibility(View.GONE);
    }

    /**
     * 显示有数据内容布局
     */
    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        //判断显示方式
        boolean isDouble = SPUtils.getInstance().getBoolean("SHOW_DOUBLE_DEVICE_KEY", false);
        if (isDouble) {//成双
            mList.setVisibility(View.GONE);
            mList2.setVisibility(View.VISIBLE);
        } else {//成单
            mList.setVisibility(View.VISIBLE);
            mList2.setVisibility(View.GONE);
        }
    }

    //--------View接口------------

    //获取门禁列表开始
    @Override
    public void getAccessControlListStart(boolean isShowLoading) {
        // Only the onResume load passes true; the hide-offline toggle reloads silently.
        if (isShowLoading) {
            showLoadingDialog();
        }
    }

    //获取门禁列表
    @Override
    public void getAccessControlListSuc(List<AccessControlInfo> infos) {
        // Refills in place so the adapters keep the shared reference. A null or empty result
        // leaves the list empty and shows the empty view.
        mInfos.clear();
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
        }

        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }

        mAdapter.notifyDataSetChanged();
        mAdapter2.notifyDataSetChanged();
        // Called whether or not the dialog was shown, which also covers the silent reload.
        cancelLoadingDialog();
    }

    @Override
    public void getAccessControlListFail() {
        // On failure the current list and views stay as they were; only the loading dialog is
        // closed.
        cancelLoadingDialog();
    }

    //操作状态成功
    @Override
    public void updateSuc(String deviceId, String status, String electric) {
        // The status "open" sets "on", and every other status sets "off". For "4" rows, electric
        // is compared with the outlet as a decimal string, so "2" matches outlet 2. Other rows
        // ignore electric and change the top-level status.
        if ("open".equals(status)) {//打开
            for (AccessControlInfo item : mInfos) {
                if (deviceId.equals(item.getDeviceId())) {
                    if ("4".equals(item.getChannelNums())) {
                        if (item.getSwitchesList() != null) {
                            for (AccessControlInfo.SwitchesListBean bean : item.getSwitchesList()) {
                                if (electric.equals("" + bean.getOutlet())) {
                                    bean.setSwitchStatus("on");
                                }
                            }
                        }
                    } else {
                        item.setSwitchStatus("on");
                    }
                }
            }
        } else {//关闭
            for (AccessControlInfo item : mInfos) {
                if (deviceId.equals(item.getDeviceId())) {
                    if ("4".equals(item.getChannelNums())) {
                        if (item.getSwitchesList() != null) {
                            for (AccessControlInfo.SwitchesListBean bean : item.getSwitchesList()) {
                                if (electric.equals("" + bean.getOutlet())) {
                                    bean.setSwitchStatus("off");
                                }
                            }
                        }
                    } else {
                        item.setSwitchStatus("off");
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        mAdapter2.notifyDataSetChanged();
    }

    //儿童锁状态
    @Override
    public void childControlSuc(String deviceId, int status) {
        for (AccessControlInfo item : mInfos) {
            // Only "0" rows carry child lock, and status 1 means locked.
            if (deviceId.equals(item.getDeviceId()) && "0".equals(item.getChannelNums())) {
                item.setChild(1 == status);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    //获取设备服务套餐成功
    @Override
    public void getDeviceServiceMealSuc(DeviceServiceMealInfo info) {
        if (info != null) {
            // Created once; each setData call replaces the data and the selection listener.
            if (mBottomDeviceServiceMealDialog == null) {
                mBottomDeviceServiceMealDialog = new BottomDeviceServiceMealDialog(getActivity());
            }
            mBottomDeviceServiceMealDialog.setData(info, new BottomDeviceServiceMealDialog.OnClickListener() {
                @Override
                public void onClick(int suitTypeIndex) {
                    // The chosen plan index starts order creation. The presenter then calls
                    // addDeviceMealOrderStart followed by Suc or Fail.
                    mPresenter.addDeviceMealOrder(suitTypeIndex);
                }
            });
            mBottomDeviceServiceMealDialog.show();
        }
    }

    //添加订单
    @Override
    public void addDeviceMealOrderStart() {
        // This loading dialog stays open across order creation and the pay request. It is closed
        // by either Fail callback, a null order, or deviceMealOrderWxPaySuc.
        showLoadingDialog();
    }

    @Override
    public void addDeviceMealOrderSuc(OrderInfo orderInfo) {
        // With no order there is nothing to pay, so the flow ends here and the loading dialog
        // closes.
        if (orderInfo == null) {
            cancelLoadingDialog();
            return;
        }
        // Chains straight into the pay-parameter request, keeping the loading dialog open.
        mPresenter.deviceMealOrderWxPay(orderInfo.getOrderNumber());
    }

    @Override
    public void addDeviceMealOrderFail() {
        // Ends the purchase flow; the plan dialog stays open so the user can pick again.
        cancelLoadingDialog();
    }

    //订单微信支付
    @Override
    public void deviceMealOrderWxPaySuc(WxPayInfo payInfo) {
        // Closes the loading dialog first, so every return path below leaves the screen without
        // it.
        cancelLoadingDialog();
        if (payInfo == null) return;
        if (mWxApi == null) return;
        // Shows a toast that WeChat is not installed instead of sending a request that has nowhere
        // to go.
        if (!mWxApi.isWXAppInstalled()) {
            showToast("您的设备未安装微信客户端");
        } else {
            // Copies the server-signed parameters into the SDK request: mchId becomes partnerId
            // and paySign becomes sign. packageValue is the fixed "Sign=WXPay" that WeChat app pay
            // expects.
            PayReq req = new PayReq();
            req.appId = payInfo.getAppId();
            req.partnerId = payInfo.getMchId();
            req.prepayId = payInfo.getPrepayId();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = payInfo.getNonceStr();
            req.timeStamp = payInfo.getTimeStamp();
            req.sign = payInfo.getPaySign();
            // The payment result is not returned here; this fragment only reacts to the
            // WX_PAY_SUCCESS_CODE event.
            mWxApi.sendReq(req);
        }
    }

    @Override
    public void deviceMealOrderWxPayFail() {
        // On failure only the loading dialog is closed; the plan dialog stays open.
        cancelLoadingDialog();
    }
}
