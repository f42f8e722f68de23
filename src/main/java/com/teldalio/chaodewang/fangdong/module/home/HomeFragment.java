/*
 * Builds the landlord home screen: a banner, shortcut tiles, rent and room statistics, and a list
 * of frequently used smart devices (multi-outlet switches, single switches, door access units and
 * curtains) that can be operated directly from their rows. initView sets up the presenter, the
 * adapter with its header and footer, and the WeChat API. onResume and onHiddenChanged ask the
 * presenter for fresh index data and device lists, which the HomeContract.View callbacks below
 * write into the footer views and into the shared lists mInfos and mAllInfos. RxBus events push
 * live device state into those same lists. The fragment also runs the SMS-code login dialog, the
 * device service plan purchase through WeChat Pay, and the app update download, whose progress
 * arrives by local broadcast.
 */
package com.teldalio.chaodewang.fangdong.module.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AccessControlInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BannerInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HomeInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UpdateConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsUpdateInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;
import com.teldalio.chaodewang.fangdong.api.update.UpdateService;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.constant.Constants;
import com.teldalio.chaodewang.fangdong.dialog.BottomDeviceServiceMealDialog;
import com.teldalio.chaodewang.fangdong.dialog.SendCodeDialog;
import com.teldalio.chaodewang.fangdong.dialog.UpdateDialog;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseAppointmentListFragment;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseSourceListFragment;
import com.teldalio.chaodewang.fangdong.module.home.bill.ui.BillStatisticsListFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceDetailCameraFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceListFragment;
import com.teldalio.chaodewang.fangdong.module.home.finance.ui.FinanceStatisticsFragment;
import com.teldalio.chaodewang.fangdong.module.home.lease.ExpireLeaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.meter.ui.MeterHouseListFragment;
import com.teldalio.chaodewang.fangdong.module.home.notice.ui.NoticeFragment;
import com.teldalio.chaodewang.fangdong.module.home.renter.ui.RenterEnterListFragment;
import com.teldalio.chaodewang.fangdong.module.home.renter.ui.RenterManageListFragment;
import com.teldalio.chaodewang.fangdong.module.home.repair.ui.RepairFragment;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.CheckAppCodeUtils;
import com.teldalio.chaodewang.fangdong.util.TimeUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements HomeContract.View {

    /**
     * Injected by ButterKnife from fragment_home. initView reads it, so the binding must already
     * be in place when initView runs.
     */
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    /**
     * The only list on the screen. It shows the header (banner and shortcut tiles), one row per
     * device in mInfos, and the footer (counters and statistics).
     */
    @BindView(R.id.list)
    RecyclerView mList;

    // 下载广播
    private UpdateBroadcast mUpdateBroadcast;

    /**
     * Created in initView with this fragment as its view. Every network action on this screen goes
     * through it, and the HomeContract.View callbacks further down handle the results.
     */
    private HomePresenter mPresenter;

    /**
     * The list the adapter displays. HomeAdapter is built on this exact instance, so the list is
     * only cleared and refilled, never reassigned, and each change is followed by
     * notifyDataSetChanged. When collapsed it holds just the first device; when expanded it holds
     * the same entries as mAllInfos.
     */
    private List<AccessControlInfo> mInfos;

    /**
     * Full device list from the last successful fetch. Its entries are the same objects that
     * mInfos holds, and every status handler walks both lists before refreshing the adapter.
     */
    private List<AccessControlInfo> mAllInfos;

    /**
     * Renders the device rows. Taps on child views inside a row go to the listener set in initView
     * and are dispatched by view id.
     */
    private HomeAdapter mAdapter;

    /**
     * Inflated once, on the first call to getHeaderView, and then reused. The banner and top
     * section fields are read from it at that time.
     */
    private View mHeaderView;

    /**
     * Banner inside the header. setBannerInfo replaces its item adapter and data each time index
     * data arrives.
     */
    private BGABanner mBanner;

    /**
     * Title area above the device rows. getAccessControlListSuc shows it only when at least one
     * device is returned.
     */
    private ConstraintLayout mLayoutCommonTop;

    /**
     * Footer built once in getFooterView. The TextViews declared after it are looked up there, and
     * getLandlordIndexDataSuc fills them with numbers.
     */
    private View mFooterView;
    private TextView mTvCollectRents;
    private TextView mTvSettlement;
    private TextView mTvLease;
    private TextView mTvRepair;
    private TextView mTvHouseNum;
    private TextView mTvRoomNum;
    private TextView mTvEmptyNum;
    private TextView mTvEmptyRate;
    private TextView mTvReceivable;
    private TextView mTvReceived;
    private TextView mTvUncollected;
    /**
     * Tappable row that switches the device list between collapsed (first device only) and
     * expanded (all devices). It is shown only when more than one device exists.
     */
    private ConstraintLayout mLayoutCommonBottom;
    /**
     * Label and arrow of the expand row. They are changed together with isMore so the text always
     * matches the current mode.
     */
    private TextView mTvMore;
    private ImageView mIvArrow;
    // 是否展开更多
    private boolean isMore;

    // 更新弹框
    private UpdateDialog mUpdateDialog;
    // 获取验证码弹框
    private SendCodeDialog mSendCodeDialog;

    // 微信API
    private IWXAPI mWxApi;

    // 设备服务套餐弹框
    private BottomDeviceServiceMealDialog mBottomDeviceServiceMealDialog;

    /**
     * Created again in every onResume and cleared in onDestroyView. The click handlers use it to
     * post 500 ms resets of temporary pressed flags on device entries.
     */
    private Handler mHandler;

    /**
     * Layout resource for this fragment. The ButterKnife-bound fields above must exist in it.
     */
    @Override
    public int getContextViewId() {
        return R.layout.fragment_home;
    }

    /**
     * Order matters here: the lists must exist before the adapter is built on them, and the header
     * and footer must be inflated before any data callback writes into their views.
     */
    @Override
    public void initView() {
        // The presenter receives this fragment as its view, so it can deliver results to the
        // callback methods of this class.
        mPresenter = new HomePresenter(this, this);

        mTopBar.setTitle("首页")
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Fixed size tells RecyclerView that adapter changes do not alter the list's own
        // dimensions, which lets it skip some layout passes on notifyDataSetChanged.
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        mInfos = new ArrayList<>();
        mAllInfos = new ArrayList<>();

        // The adapter keeps a reference to mInfos, which is why later code mutates that list in
        // place instead of replacing it.
        mAdapter = new HomeAdapter(mInfos);
        // Both calls also build the views and cache their child references, such as mBanner and
        // the footer counters, that later callbacks depend on.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());

        mList.setAdapter(mAdapter);

        // Handles every control inside a device row. Each action either asks the presenter to
        // change a device or moves local UI flags briefly, and the confirmed state later comes
        // back through updateSuc, childControlSuc or RxBus events.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated quick taps on the same view are ignored so one gesture cannot send
                // several commands.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Device control needs the access token from LoginInfo. If the token is empty, the
                // verification-code login dialog is shown instead, and no device action happens.
                if (Utils.isEmpty(LoginInfo.getInstance().getAt())) {
                    showSendCodeDialog();
                } else {
                    // The position is checked against the current list size, because the list may
                    // have shrunk (for example after collapsing) since the row was bound.
                    if (mInfos.size() > position) {
                        AccessControlInfo info = mInfos.get(position);
                        if (null == info) {
                            return;
                        }

                        // channelNums decides the meaning of the four channel icons: "4" means a
                        // four-outlet switch whose icons map to outlets 0 to 3, and "0" means a
                        // door access unit whose icons mean open, pause, close and child lock.
                        switch (view.getId()) {
                            case R.id.layout_item:
                                MobclickAgent.onEvent(getActivity(), "home_click_changyongzhinengshebeiquyu");
                                // Opens the camera detail screen with the device id, its channel
                                // count and its monitor device id.
                                startFragment(DeviceDetailCameraFragment.newInstance(info.getDeviceId(),info.getChannelNums(),info.getMonitorDeviceId()));
                                break;
                            case R.id.btn_expire:
                                //获取套餐
                                mPresenter.getDeviceServiceMeal();
                                break;
                            case R.id.iv_channel1:
                                // For a four-outlet device, the first icon toggles outlet 0. The
                                // current status decides the command: a status of "on" sends
                                // "close", and any other value sends "open". The outlet is passed
                                // as the string "0", which is the same form updateSuc later
                                // compares against.
                                if ("4".equals(info.getChannelNums())) {
                                    // 4路
                                    if (info.getSwitchesList() != null) {
                                        for (AccessControlInfo.SwitchesListBean s : info.getSwitchesList()) {
                                            if (s.getOutlet() == 0) {
                                                if ("on".equals(s.getSwitchStatus())) {
                                                    // 打开状态
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "0");
                                                } else {
                                                    // 关闭状态
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "0");
                                                }
                                            }
                                        }
                                    }
                                } else if ("0".equals(info.getChannelNums())) {
                                    // 门禁
                                    // 是否儿童锁
                                    if (!info.isChild()) {
                                        // A door access unit under child lock ignores the first
                                        // three icons. Otherwise the "on" command is sent and the
                                        // open flag is set, so the row shows a pressed state.
                                        mPresenter.volumeGateControl(info.getDeviceId(), "on");
                                        info.setOpen(true);
                                        mAdapter.notifyDataSetChanged();
                                        // The handler clears the open flag after 500 ms and
                                        // refreshes the list. The runnable keeps the same info
                                        // object, so it resets that entry even if the list has
                                        // been refilled since.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                info.setOpen(false);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }, 500);
                                    }
                                }
                                break;
                            case R.id.iv_channel2:
                                // Same toggle as the first icon, but for outlet 1 ("1"). For door
                                // access the icon sends "pause" and flashes the pause flag for 500
                                // ms.
                                if ("4".equals(info.getChannelNums())) {
                                    // 4路
                                    if (info.getSwitchesList() != null) {
                                        for (AccessControlInfo.SwitchesListBean s : info.getSwitchesList()) {
                                            if (1 == s.getOutlet()) {
                                                if ("on".equals(s.getSwitchStatus())) {
                                                    // 打开状态
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "1");
                                                } else {
                                                    // 关闭状态
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "1");
                                                }
                                            }
                                        }
                                    }
                                } else if ("0".equals(info.getChannelNums())) {
                                    // 门禁
                                    // 是否儿童锁
                                    if (!info.isChild()) {
                                        mPresenter.volumeGateControl(info.getDeviceId(), "pause");
                                        info.setPause(true);
                                        mAdapter.notifyDataSetChanged();
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                info.setPause(false);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }, 500);
                                    }

                                }
                                break;
                            case R.id.iv_channel3:
                                // Same toggle for outlet 2 ("2"). For door access the icon sends
                                // "off" and flashes the close flag for 500 ms.
                                if ("4".equals(info.getChannelNums())) {
                                    // 4路
                                    if (info.getSwitchesList() != null) {
                                        for (AccessControlInfo.SwitchesListBean s : info.getSwitchesList()) {
                                            if (2 == s.getOutlet()) {
                                                if ("on".equals(s.getSwitchStatus())) {
                                                    // 打开状态
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "2");
                                                } else {
                                                    // 关闭状态
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "2");
                                                }
                                            }
                                        }
                                    }
                                } else if ("0".equals(info.getChannelNums())) {
                                    // 门禁
                                    // 是否儿童锁
                                    if (!info.isChild()) {
                                        mPresenter.volumeGateControl(info.getDeviceId(), "off");
                                        info.setClose(true);
                                        mAdapter.notifyDataSetChanged();
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                info.setClose(false);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }, 500);
                                    }

                                }
                                break;
                            case R.id.iv_channel4:
                                // Same toggle for outlet 3 ("3"). For door access, this icon is
                                // the only one that still works under child lock: it requests 1
                                // when the unit is not locked and 0 when it is, so tapping an
                                // unlocked unit asks for the lock to be turned on.
                                if ("4".equals(info.getChannelNums())) {
                                    // 4路
                                    if (info.getSwitchesList() != null) {
                                        for (AccessControlInfo.SwitchesListBean s : info.getSwitchesList()) {
                                            if (3 == s.getOutlet()) {
                                                if ("on".equals(s.getSwitchStatus())) {
                                                    // 打开状态
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "3");
                                                } else {
                                                    // 关闭状态
                                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "3");
                                                }
                                            }
                                        }
                                    }
                                } else if ("0".equals(info.getChannelNums())) {
                                    // 门禁
                                    // 是否儿童锁
                                    mPresenter.childControl(info.getDeviceId(), !info.isChild() ? 1 : 0);
                                }
                                break;
                            // A single-channel switch uses the entry's own switchStatus and always
                            // outlet "0". A status of "on" sends "close", and any other value
                            // sends "open".
                            case R.id.iv_switch:
                                // 开关
                                if ("on".equals(info.getSwitchStatus())) {
                                    // 打开状态
                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "0");
                                } else {
                                    // 关闭状态
                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "0");
                                }
                                break;
                            // For a curtain, a setclose value of 0 makes the open icon only show a
                            // tip, and no command is sent. Any other value sends "open" and marks
                            // only the open-curtain flag, so exactly one of the three curtain
                            // flags is set.
                            case R.id.iv_curtain_open:
                                // 打开
                                if (info.getSetclose() == 0) {
                                    showToast(getString(R.string.tip_curtain_open_all));
                                } else {
                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "open", "0");
                                    info.setOpenCurtain(true);
                                    info.setPauseCurtain(false);
                                    info.setCloseCurtain(false);
                                    mAdapter.notifyDataSetChanged();
                                }

                                break;
                            // Mirror of the open case: a setclose value of 100 only shows a tip.
                            // Otherwise "close" is sent and only the close-curtain flag is marked.
                            case R.id.iv_curtain_close:
                                // 关闭
                                if (info.getSetclose() == 100) {
                                    showToast(getString(R.string.tip_curtain_close_all));
                                } else {
                                    mPresenter.updateDeviceThingStatus(info.getDeviceId(), "close", "0");
                                    info.setOpenCurtain(false);
                                    info.setPauseCurtain(false);
                                    info.setCloseCurtain(true);
                                    mAdapter.notifyDataSetChanged();
                                }

                                break;
                            // Pause is always sent without checking setclose. The pause flag is
                            // shown for 500 ms and then cleared, while the open and close flags
                            // stay cleared.
                            case R.id.iv_curtain_pause:
                                // 暂停
                                mPresenter.updateDeviceThingStatus(info.getDeviceId(), "pause", "0");
                                info.setOpenCurtain(false);
                                info.setPauseCurtain(true);
                                info.setCloseCurtain(false);
                                showToast(getString(R.string.tip_curtain_pause));
                                mAdapter.notifyDataSetChanged();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        info.setPauseCurtain(false);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, 500);
                                break;
                        }

                    }
                }
            }
        });
        // The update config is fetched only for a logged-in user and only while no update dialog
        // exists. The dialog's onDismiss sets mUpdateDialog back to null, so the check applies
        // again later.
        if (LoginInfo.getInstance().isLogin() && null == mUpdateDialog) {
            // 获取更新配置文件
            mPresenter.getAppUpdateConfig();
        }
        // The WeChat configuration is stored as JSON under a preference key. If nothing is stored
        // or parsing yields null, mWxApi stays null, and deviceMealOrderWxPaySuc then returns
        // without starting a payment.
        String appId = SPUtils.getInstance().getString("WX_APP_ID_KEY", "");
        WxConfigInfo wxConfig = new Gson().fromJson(appId, WxConfigInfo.class);
        if (null != getActivity() && null != wxConfig) {
            // The WeChat API object is created and registered with the app id from the stored
            // config, before any pay request is sent through it.
            mWxApi = WXAPIFactory.createWXAPI(getActivity(), wxConfig.getAndroidAppId(), false);
            mWxApi.registerApp(wxConfig.getAndroidAppId());
        }
    }

    /**
     * Runs on every return to this screen, so the index data, token and device list are refreshed
     * each time rather than once.
     */
    @Override
    public void onResume() {
        super.onResume();

        // A new Handler is created on the main thread for the delayed flag resets. onDestroyView
        // removes its callbacks and clears it.
        mHandler = new Handler();

        // 注册消息
        initBus();
        // 获取首页消息
        mPresenter.getLandlordIndexData();
        // The token refresh and the device list are requested only for a logged-in user. Index
        // data is requested in every case.
        if (LoginInfo.getInstance().isLogin()) {
            // 刷新token
            mPresenter.getAccessToken();
            // 获取门禁列表
            boolean hideOffline = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);
            // The hide-offline preference defaults to false, so offline devices are included
            // unless the user has turned that setting on.
            mPresenter.getCommonUseAccessControlList(hideOffline);

        }

        MobclickAgent.onEvent(getActivity(), "home_page_view");
    }

    /**
     * A fragment switched with show and hide does not pass through onResume again. The same
     * refresh is therefore repeated here each time the fragment becomes visible. Becoming hidden
     * does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 获取首页消息
            mPresenter.getLandlordIndexData();
            if (LoginInfo.getInstance().isLogin()) {
                // 刷新token
                mPresenter.getAccessToken();
                // 获取门禁列表
                boolean hideOffline = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);
                mPresenter.getCommonUseAccessControlList(hideOffline);

            }

            MobclickAgent.onEvent(getActivity(), "home_page_view");
        }
    }

    /**
     * Teardown for everything started outside the view hierarchy: pending handler callbacks, the
     * update broadcast receiver and the RxBus subscriptions.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mHandler) {
            // Passing null removes every pending runnable and message. The 500 ms flag resets
            // therefore do not run against an adapter whose view is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The receiver exists only after a download has started, and unregistering needs an
        // attached activity. Both conditions are checked first.
        if (null != mUpdateBroadcast && null != getActivity()) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateBroadcast);
        }
        // 解除订阅
        RxBus.getDefault().unregister(this);
    }

    // 注册消息
    private void initBus() {
        // Each event carries a device id or a WsUpdateInfo. It is handed to a helper that updates
        // the matching entries in both lists on the UI thread and then refreshes the adapter.
        RxBus.getDefault().subscribe(this, "OPEN_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOpenStatus(deviceId, true);
            }
        });
        RxBus.getDefault().subscribe(this, "CLOSE_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOpenStatus(deviceId, false);
            }
        });

        RxBus.getDefault().subscribe(this, "OPEN_CHILD_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeChildStatus(deviceId, true);
            }
        });
        RxBus.getDefault().subscribe(this, "CLOSE_CHILD_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeChildStatus(deviceId, false);
            }
        });
        RxBus.getDefault().subscribe(this, "ONLINE_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOnlineStatus(deviceId, true);
            }
        });
        RxBus.getDefault().subscribe(this, "OFFLINE_DEVICE_SUC_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String deviceId) {
                changeOnlineStatus(deviceId, false);
            }
        });
        // Channel and curtain events carry a full WsUpdateInfo rather than an id, because they
        // update per-outlet status or a setclose value.
        RxBus.getDefault().subscribe(this, "CHANNEL_DEVICE_SWITCH_CODE", new RxBus.Callback<WsUpdateInfo>() {
            @Override
            public void onEvent(WsUpdateInfo wsInfo) {
                changeChannelStatus(wsInfo);
            }
        });
        RxBus.getDefault().subscribe(this, "CURTAIN_DEVICE_SWITCH_CODE", new RxBus.Callback<WsUpdateInfo>() {
            @Override
            public void onEvent(WsUpdateInfo wsInfo) {
                changeCurtainStatus(wsInfo);
            }
        });
        // A successful WeChat payment closes the service plan dialog if one was created. No other
        // state changes here.
        RxBus.getDefault().subscribe(this, "WX_PAY_SUCCESS_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String result) {
                if (null != mBottomDeviceServiceMealDialog) {
                    mBottomDeviceServiceMealDialog.dismiss();
                }
            }
        });
    }

    // 修改开关状态
    private void changeOpenStatus(String deviceId, boolean isOpen) {
        // If the fragment has no activity, the update is dropped. Otherwise the work is posted to
        // the UI thread so the lists and the adapter are changed only there. The status becomes
        // "on" or "off" on every entry whose device id matches.
        if (null != getActivity()) {
            getActivity().runOnUiThread(() -> {

                for (AccessControlInfo info : mAllInfos) {
                    if (deviceId.equals(info.getDeviceId())) {
                        info.setSwitchStatus(isOpen ? "on" : "off");
                    }
                }
                for (AccessControlInfo info : mInfos) {
                    if (deviceId.equals(info.getDeviceId())) {
                        info.setSwitchStatus(isOpen ? "on" : "off");
                    }
                }
                mAdapter.notifyDataSetChanged();
            });
        }
    }

    // 修改儿童锁状态
    private void changeChildStatus(String deviceId, boolean isOpen) {
        // Sets the child lock flag on every matching entry in both lists. The click handler reads
        // that flag to block or allow the door access icons.
        if (null != getActivity()) {
            getActivity().runOnUiThread(() -> {
                for (AccessControlInfo info : mAllInfos) {
                    if (deviceId.equals(info.getDeviceId())) {
                        info.setChild(isOpen);
                    }
                }
                for (AccessControlInfo info : mInfos) {
                    if (deviceId.equals(info.getDeviceId())) {
                        info.setChild(isOpen);
                    }
                }
                mAdapter.notifyDataSetChanged();
            });
        }
    }

    // 修改在线状态
    private void changeOnlineStatus(String deviceId, boolean isOnline) {
        // Sets the online flag on every entry with a matching device id, then redraws the rows.
        if (null != getActivity()) {
            getActivity().runOnUiThread(() -> {

                for (AccessControlInfo info : mAllInfos) {
                    if (deviceId.equals(info.getDeviceId())) {
                        info.setOnline(isOnline);
                    }
                }
                for (AccessControlInfo info : mInfos) {
                    if (deviceId.equals(info.getDeviceId())) {
                        info.setOnline(isOnline);
                    }
                }
                mAdapter.notifyDataSetChanged();
            });
        }
    }

    // 修改通道状态
    private void changeChannelStatus(WsUpdateInfo wsInfo) {
        // Each switch in the message updates the outlet with the same number on the matching
        // device. For example, a message with device id D and the switch {outlet 2, "on"} sets
        // outlet 2 of device D to "on" and leaves the other outlets unchanged. Entries without a
        // switches list are skipped.
        if (null != getActivity()) {
            getActivity().runOnUiThread(() -> {
                if (wsInfo != null) {
                    String deviceid = wsInfo.getDeviceid();
                    if (wsInfo.getParams() != null && wsInfo.getParams().getSwitches() != null) {
                        for (WsUpdateInfo.ParamsBean.SwitchesBean s : wsInfo.getParams().getSwitches()) {
                            for (AccessControlInfo info : mAllInfos) {
                                if (deviceid.equals(info.getDeviceId()) && info.getSwitchesList() != null) {
                                    for (AccessControlInfo.SwitchesListBean b : info.getSwitchesList()) {
                                        if (s.getOutlet() == b.getOutlet()) {
                                            b.setSwitchStatus(s.getSwitchX());
                                        }
                                    }
                                }
                            }
                            for (AccessControlInfo info : mInfos) {
                                if (deviceid.equals(info.getDeviceId()) && info.getSwitchesList() != null) {
                                    for (AccessControlInfo.SwitchesListBean b : info.getSwitchesList()) {
                                        if (s.getOutlet() == b.getOutlet()) {
                                            b.setSwitchStatus(s.getSwitchX());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    // 窗帘状态
    private void changeCurtainStatus(WsUpdateInfo wsInfo) {
        // A setClose value of -1 means the message carries no position, and nothing changes.
        // Otherwise the open and close curtain flags are cleared on matching entries and the new
        // setclose value is stored. The pause flag is left to its own 500 ms timer.
        if (null != getActivity()) {
            getActivity().runOnUiThread(() -> {
                if (wsInfo != null) {
                    String deviceid = wsInfo.getDeviceid();
                    if (wsInfo.getParams() != null && -1 != wsInfo.getParams().getSetClose()) {
                        int setClose = wsInfo.getParams().getSetClose();
                        for (AccessControlInfo info : mAllInfos) {
                            if (deviceid.equals(info.getDeviceId())) {
                                info.setOpenCurtain(false);
                                info.setCloseCurtain(false);
                                info.setSetclose(setClose);
                            }
                        }
                        for (AccessControlInfo info : mInfos) {
                            if (deviceid.equals(info.getDeviceId())) {
                                info.setOpenCurtain(false);
                                info.setCloseCurtain(false);
                                info.setSetclose(setClose);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Builds the header once and wires its click handlers. Later calls return the cached view, so
     * the handlers are never attached twice.
     */
    private View getHeaderView() {
        if (null == mHeaderView) {
            // Inflated without a parent; the adapter attaches it as a header.
            mHeaderView = getLayoutInflater().inflate(R.layout.header_home, null);
            mBanner = (BGABanner) mHeaderView.findViewById(R.id.banner);
            mLayoutCommonTop = (ConstraintLayout) mHeaderView.findViewById(R.id.layout_common_top);

            // The banner click handler only filters quick repeated taps and null models, then
            // records an analytics event. It opens nothing.
            mBanner.setDelegate(new BGABanner.Delegate<View, BannerInfo>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, BannerInfo model, int position) {
                    if (ViewOnClickUtils.isFastClick(itemView)) {
                        return;
                    }
                    if (null == model) {
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(), "home_click_banner");
                }
            });

            // 账单统计
            mHeaderView.findViewById(R.id.layout_bill).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    // Each tile continues only when isLoginAndStart returns true for the current
                    // activity. The tile then records its analytics event and opens its screen.
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_zhangdantongji");
                        startFragment(new BillStatisticsListFragment());
                    }
                }
            });
            // 财务统计
            mHeaderView.findViewById(R.id.layout_finance).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_caiwutongji");
                        startFragment(new FinanceStatisticsFragment());
                    }
                }
            });
            // 租客管理
            mHeaderView.findViewById(R.id.layout_renter_manage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_zukeguanli");
                        startFragment(new RenterManageListFragment());
                    }
                }
            });
            // 租客登记
            mHeaderView.findViewById(R.id.layout_renter_enter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_zukedengji");
                        startFragment(new RenterEnterListFragment());
                    }
                }
            });
            // 集中抄表
            mHeaderView.findViewById(R.id.layout_meter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_jizhongchaobiao");
                        startFragment(new MeterHouseListFragment());
                    }
                }
            });
            // 智能设备
            mHeaderView.findViewById(R.id.layout_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        // The smart device tile also needs an access token, so it falls back to
                        // the verification-code dialog when the token is empty, in the same way as
                        // the device rows.
                        if (Utils.isEmpty(LoginInfo.getInstance().getAt())) {
                            showSendCodeDialog();
                        } else {
                            MobclickAgent.onEvent(getActivity(), "home_click_zhinengshebei");
                            startFragment(new DeviceFragment());
                        }
                    }
                }
            });
            // 发布通知
            mHeaderView.findViewById(R.id.layout_notice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_fabutongzhi");
                        startFragment(new NoticeFragment());
                    }
                }
            });
            // 房源发布
            mHeaderView.findViewById(R.id.layout_release).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        // The listing-publish and appointment tiles follow the same login check
                        // but record no analytics event.
                        startFragment(new HouseSourceListFragment());
                    }
                }
            });
            // 预约管理
            mHeaderView.findViewById(R.id.layout_appointment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        startFragment(new HouseAppointmentListFragment());
                    }
                }
            });
            // 全部
            mHeaderView.findViewById(R.id.layout_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        // The "all devices" tile uses the same token check as the smart device
                        // tile before opening the full device list.
                        if (Utils.isEmpty(LoginInfo.getInstance().getAt())) {
                            showSendCodeDialog();
                        } else {
                            startFragment(new DeviceListFragment());
                        }
                    }
                }
            });
        }
        return mHeaderView;
    }

    /**
     * Builds the footer once, caching the counter and statistics views that
     * getLandlordIndexDataSuc writes into, and wires the footer handlers.
     */
    private View getFooterView() {
        if (null == mFooterView) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_home, null);
            mTvCollectRents = (TextView) mFooterView.findViewById(R.id.tv_collect_rents);
            mTvSettlement = (TextView) mFooterView.findViewById(R.id.tv_settlement);
            mTvLease = (TextView) mFooterView.findViewById(R.id.tv_lease);
            mTvRepair = (TextView) mFooterView.findViewById(R.id.tv_repair);
            mTvHouseNum = (TextView) mFooterView.findViewById(R.id.tv_house_num);
            mTvRoomNum = (TextView) mFooterView.findViewById(R.id.tv_room_num);
            mTvEmptyNum = (TextView) mFooterView.findViewById(R.id.tv_empty_num);
            mTvEmptyRate = (TextView) mFooterView.findViewById(R.id.tv_empty_rate);
            mTvReceivable = (TextView) mFooterView.findViewById(R.id.tv_receivable);
            mTvReceived = (TextView) mFooterView.findViewById(R.id.tv_received);
            mTvUncollected = (TextView) mFooterView.findViewById(R.id.tv_uncollected);

            mLayoutCommonBottom = (ConstraintLayout) mFooterView.findViewById(R.id.layout_common_bottom);
            mTvMore = (TextView) mFooterView.findViewById(R.id.tv_more);
            mIvArrow = (ImageView) mFooterView.findViewById(R.id.iv_arrow);

            mLayoutCommonBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current mode decides the action. Expanded collapses to the first entry
                    // of mAllInfos, or to nothing if it is empty. Collapsed copies all entries.
                    // The label, arrow and analytics event follow the new state.
                    if (isMore) {
                        // 当前展开，点击收起
                        mInfos.clear();
                        if (mAllInfos.size() > 0) {
                            mInfos.add(mAllInfos.get(0));
                        }
                        mAdapter.notifyDataSetChanged();
                        mTvMore.setText("点击展开更多");
                        mIvArrow.setImageResource(R.mipmap.ic_arrow_down);
                        MobclickAgent.onEvent(getActivity(), "home_click_shouqi");
                    } else {
                        mInfos.clear();
                        mInfos.addAll(mAllInfos);
                        mAdapter.notifyDataSetChanged();
                        mTvMore.setText("点击收起");
                        mIvArrow.setImageResource(R.mipmap.ic_arrow_up);
                        MobclickAgent.onEvent(getActivity(), "home_click_dianjizhankaigengduo");
                    }

                    // isMore is flipped only after the lists are rebuilt. getAccessControlListSuc
                    // reads it to keep the same mode when a fresh list arrives.
                    isMore = !isMore;
                }
            });
            // 待收租
            mFooterView.findViewById(R.id.layout_collect_rents).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_daishouzu");
                        // The pending-rent entry opens the bill statistics list with the argument
                        // 2; the pending-settlement entry below passes 1.
                        startFragment(BillStatisticsListFragment.newInstance(2));
                    }

                }
            });
            // 待结算
            mFooterView.findViewById(R.id.layout_settlement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_daijiesuan");
                        startFragment(BillStatisticsListFragment.newInstance(1));
                    }
                }
            });
            // 租约到期
            mFooterView.findViewById(R.id.layout_lease).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_zuyuedaoqi");
                        startFragment(new ExpireLeaseFragment());
                    }
                }
            });
            // 报修
            mFooterView.findViewById(R.id.layout_repair).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                    if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                        MobclickAgent.onEvent(getActivity(), "home_click_baoxiu");
                        startFragment(new RepairFragment());
                    }
                }
            });
        }
        return mFooterView;
    }

    // 填充banner
    private void setBannerInfo(List<BannerInfo> infos) {
        // Autoplay is turned on only when there is more than one image. With one image or none,
        // the banner stays still.
        mBanner.setAutoPlayAble(infos.size() > 1);

        // A new item adapter is set on each call. Each item is loaded by Glide, but only while an
        // activity is attached, and it is stretched to fill the item view.
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo model, int position) {
                if (null == model) {
                    return;
                }
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (null != getActivity()) {
                    Glide.with(getActivity())
                            .load(model.getPictureUrl())
                            .into(itemView);
                }
            }
        });

        // The previous position is kept if it still fits the new data. For example, index 3 with 2
        // new items gives min(3, max(0, 1)) = 1. Index 3 with 5 items stays 3. An index of -1
        // resets to 0, and so does an empty list, because max(0, -1) = 0.
        int index = mBanner.getCurrentItem();
        mBanner.setData(infos, null);
        mBanner.setCurrentItem(-1 != index ? Math.min(index, Math.max(0, infos.size() - 1)) : 0);
    }

    // 显示发送验证码弹框
    private void showSendCodeDialog() {
        // The dialog is created on first use and reused after that. loginSuc dismisses it and sets
        // it to null, so the next call builds a new one. Its two listeners start the login chain:
        // send a code, then fetch the public key and log in.
        if (null != getActivity()) {
            if (null == mSendCodeDialog) {
                mSendCodeDialog = new SendCodeDialog(getActivity());
                mSendCodeDialog.setData(new SendCodeDialog.OnSendCodeListener() {
                    @Override
                    public void onSendCodeClick(QMUIAlphaTextView tvView, String mobile) {
                        //发送验证码
                        mPresenter.landlordGetVerifyCode(tvView, mobile);
                    }
                }, new SendCodeDialog.OnSureListener() {
                    @Override
                    public void onSureClick(String mobile, String captcha) {
                        // 获取公钥后登录
                        mPresenter.getPublicKey(mobile, captcha);
                    }
                });
            }
            mSendCodeDialog.show();
        }
    }


    @Override
    public void getLandlordIndexDataStart() {
        // Shows the loading dialog for the index data request. The matching success and failure
        // callbacks both cancel it.
        showLoadingDialog();
    }

    @Override
    public void getLandlordIndexDataSuc(HomeInfo info) {
        // The loading dialog is cancelled before the null check, so an empty response cannot leave
        // the spinner showing.
        cancelLoadingDialog();
        if (null == info) {
            return;
        }
        //banner图
        if (null != info.getSlideshowList()) {
            setBannerInfo(info.getSlideshowList());
        }
        // The counters are turned into strings by concatenating them with an empty string before
        // being set on the footer TextViews.
        mTvCollectRents.setText("" + info.getCollectRentsNum());
        mTvSettlement.setText("" + info.getSettlementNum());
        mTvLease.setText("" + info.getLeaseNum());
        mTvRepair.setText("" + info.getRepairNum());

        mTvHouseNum.setText("" + info.getHouseNum());
        mTvRoomNum.setText("" + info.getRoomNum());
        mTvEmptyNum.setText("" + info.getInIdleRoomNum());
        // The idle room rate gets a percent sign appended. For example, a rate of 25 is shown as
        // "25%".
        mTvEmptyRate.setText(info.getInIdleRoomRate() + "%");

        mTvReceivable.setText(info.getReceivable());
        mTvReceived.setText(info.getReceived());
        mTvUncollected.setText(info.getUncollected());

    }

    @Override
    public void getLandlordIndexDataFail() {
        cancelLoadingDialog();
    }

    /**
     * Both lists are cleared first, so an empty or null response shows no devices and hides both
     * device sections.
     */
    @Override
    public void getAccessControlListSuc(List<AccessControlInfo> infos) {
        mInfos.clear();
        mAllInfos.clear();
        if (null != infos && infos.size() > 0) {
            mLayoutCommonTop.setVisibility(View.VISIBLE);
            // The expand row appears only when there is more than one device. With exactly one
            // device, collapsed and expanded would look the same.
            if (infos.size() > 1) {
                mLayoutCommonBottom.setVisibility(View.VISIBLE);
            } else {
                mLayoutCommonBottom.setVisibility(View.GONE);
            }
            // The current mode is kept. If the list is expanded, every device is shown. If
            // collapsed, only the first one is shown. For example, 3 devices in collapsed mode
            // give mInfos one entry and mAllInfos three.
            if (isMore) {
                mInfos.addAll(infos);
            } else {
                mInfos.add(infos.get(0));
            }
            mAllInfos.addAll(infos);
        } else {
            mLayoutCommonTop.setVisibility(View.GONE);
            mLayoutCommonBottom.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the stored user profile and replaces only its at and rt tokens with the refreshed
     * ones, then passes the whole profile to LoginInfo.refreshInfo.
     */
    @Override
    public void getAccessTokeSuc(UserInfo info) {
        if (null == info) {
            return;
        }

        UserInfo userInfo = new Gson().fromJson(SPUtils.getInstance().getString("USER_INFO_KEY", ""), UserInfo.class);
        userInfo.setAt(info.getAt());
        userInfo.setRt(info.getRt());

        LoginInfo.getInstance().refreshInfo(userInfo);
    }

    @Override
    public void sendCodeSuc(QMUIAlphaTextView tvView) {
        // Starts the resend countdown on the send-code button that the dialog passed in, using the
        // shared countdown length from Constants.
        TimeUtils.countDownTimer(tvView, Constants.COUNTDOWN_TIME, this);
    }

    @Override
    public void getPublicKeyStart() {
        // Shows the loading dialog that stays up through the whole login chain. It is cancelled
        // when the chain ends in success or failure.
        showLoadingDialog();
    }

    @Override
    public void getPublicKeySuc(PublicKeyInfo info, String mobile, String captcha) {
        // With public key data, login continues and the loading dialog stays open until loginSuc
        // or loginFail. Without it, the chain stops here and only the loading dialog is closed.
        if (null != info && null != info.getData()) {
            mPresenter.userLogin(info.getData(), mobile, captcha);
        } else {
            cancelLoadingDialog();
        }
    }

    @Override
    public void getPublicKeyFail() {
        cancelLoadingDialog();
    }

    @Override
    public void loginSuc(UserInfo info) {
        // After a successful login, the dialog is dismissed and the reference is set to null, so a
        // later token loss shows a fresh dialog.
        cancelLoadingDialog();
        if (null == info) {
            return;
        }
        LoginInfo.getInstance().refreshInfo(info);

        mSendCodeDialog.dismiss();
        mSendCodeDialog = null;
    }

    @Override
    public void loginFail() {
        cancelLoadingDialog();
    }

    /**
     * Applies a confirmed switch command to matching devices in both lists. "open" sets "on", and
     * any other type sets "off". Four-outlet devices update only the outlet whose number, as a
     * string, equals outlet. For example, outlet "2" matches the entry with outlet 2. Other
     * devices update their single status.
     */
    @Override
    public void updateSuc(String deviceId, String type, String outlet) {
        if ("open".equals(type)) {
            for (AccessControlInfo info : mAllInfos) {
                if (deviceId.equals(info.getDeviceId())) {
                    if ("4".equals(info.getChannelNums())) {
                        // 4路
                        if (info.getSwitchesList() != null) {
                            for (AccessControlInfo.SwitchesListBean s : info.getSwitchesList()) {
                                if (outlet.equals("" + s.getOutlet())) {
                                    s.setSwitchStatus("on");
                                }
                            }
                        }
                    } else {
                        info.setSwitchStatus("on");
                    }
                }
            }
            for (AccessControlInfo info : mInfos) {
                if (deviceId.equals(info.getDeviceId())) {
                    if ("4".equals(info.getChannelNums())) {
                        // 4路
                        if (info.getSwitchesList() != null) {
                            for (AccessControlInfo.SwitchesListBean s : info.getSwitchesList()) {
                                if (outlet.equals("" + s.getOutlet())) {
                                    s.setSwitchStatus("on");
                                }
                            }
                        }
                    } else {
                        info.setSwitchStatus("on");
                    }
                }
            }
        } else {
            for (AccessControlInfo info : mAllInfos) {
                if (deviceId.equals(info.getDeviceId())) {
                    if ("4".equals(info.getChannelNums())) {
                        // 4路
                        if (info.getSwitchesList() != null) {
                            for (AccessControlInfo.SwitchesListBean s : info.getSwitchesList()) {
                                if (outlet.equals("" + s.getOutlet())) {
                                    s.setSwitchStatus("off");
                                }
                            }
                        }
                    } else {
                        info.setSwitchStatus("off");
                    }
                }
            }
            for (AccessControlInfo info : mInfos) {
                if (deviceId.equals(info.getDeviceId())) {
                    if ("4".equals(info.getChannelNums())) {
                        // 4路
                        if (info.getSwitchesList() != null) {
                            for (AccessControlInfo.SwitchesListBean s : info.getSwitchesList()) {
                                if (outlet.equals("" + s.getOutlet())) {
                                    s.setSwitchStatus("off");
                                }
                            }
                        }
                    } else {
                        info.setSwitchStatus("off");
                    }
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a confirmed child lock change to door access entries (channelNums "0") in the
     * displayed list. A state of 1 sets the lock, and any other value clears it.
     */
    @Override
    public void childControlSuc(String deviceId, int childLockState) {
        for (AccessControlInfo info : mInfos) {
            if (deviceId.equals(info.getDeviceId())) {
                if ("0".equals(info.getChannelNums())) {
                    boolean isChild = false;
                    if (1 == childLockState) {
                        isChild = true;
                    }
                    info.setChild(isChild);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAppUpdateConfigSuc(UpdateConfigInfo info) {
        if (null == info) {
            return;
        }
        // 版本比较
        int result = CheckAppCodeUtils.compareVersion(info.getVersion());

        if (-1 == result) {
            // 需要更新
            showUpdateDialog(info);
        }
    }

    /**
     * The plan dialog is created once and reused, but its data and listener are set again on every
     * call, so it always shows the latest plans. A choice passes the plan position on to the order
     * request.
     */
    @Override
    public void getDeviceServiceMealSuc(DeviceServiceMealInfo info) {
        if (null != info) {
            if (null == mBottomDeviceServiceMealDialog) {
                mBottomDeviceServiceMealDialog = new BottomDeviceServiceMealDialog(getActivity());
            }
            mBottomDeviceServiceMealDialog.setData(info, new BottomDeviceServiceMealDialog.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // 添加套餐订单
                    mPresenter.addDeviceMealOrder(position);
                }
            });
            mBottomDeviceServiceMealDialog.show();
        }
    }

    @Override
    public void addDeviceMealOrderStart() {
        // This loading dialog stays up through order creation and the pay request, and it is
        // cancelled when either step fails or the pay step returns.
        showLoadingDialog();
    }

    @Override
    public void addDeviceMealOrderSuc(OrderInfo data) {
        if (null == data) {
            cancelLoadingDialog();
            return;
        }
        // The order number from the new order is used at once to request WeChat Pay parameters.
        // The loading dialog is left open for that next step.
        mPresenter.deviceMealOrderWxPay(data.getOrderNumber());
    }

    @Override
    public void addDeviceMealOrderFail() {
        cancelLoadingDialog();
    }

    @Override
    public void deviceMealOrderWxPaySuc(WxPayInfo info) {
        cancelLoadingDialog();
        if (null == info) {
            return;
        }
        // Without a registered WeChat API (no stored config), the payment cannot start, and the
        // callback returns silently.
        if (null == mWxApi) {
            return;
        }
        if (!mWxApi.isWXAppInstalled()) {
            // 当前设备未安装微信
            showToast("您的设备未安装微信客户端");
        } else {
            // The pay request fields are copied one by one from the server response. The package
            // value is the fixed string that WeChat's app payment request expects.
            PayReq req = new PayReq();
            req.appId = info.getAppId();
            req.partnerId = info.getMchId();
            req.prepayId = info.getPrepayId();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = info.getNonceStr();
            req.timeStamp = info.getTimeStamp();
            req.sign = info.getPaySign();

            mWxApi.sendReq(req);
        }
    }

    @Override
    public void deviceMealOrderWxPayFail() {
        cancelLoadingDialog();
    }

    // 显示更新弹框
    private void showUpdateDialog(UpdateConfigInfo info) {
        // A new dialog is created on each call. The UPDATE choice starts the download; any other
        // choice hands the same URL to CheckAppCodeUtils.install.
        mUpdateDialog = new UpdateDialog(getActivity());
        mUpdateDialog.setDate(info, new UpdateDialog.OnUpdateListener() {
            @Override
            public void onUpdate(UpdateDialog.UpdateTypeEnum type) {
                if (type == UpdateDialog.UpdateTypeEnum.UPDATE) {
                    // 点击更新
                    startDown(info.getUrl());
                } else {
                    CheckAppCodeUtils.install(info.getUrl());
                }
            }

            @Override
            public void onDismiss() {
                // Setting the field back to null lets initView fetch the update config again, and
                // stops the broadcast receiver from updating a closed dialog.
                mUpdateDialog = null;
            }
        });
        mUpdateDialog.show();
    }

    // 开始下载
    private void startDown(String url) {
        // Storage read and write permissions are requested before downloading. With both granted,
        // the broadcast receiver is registered and then the download service is started.
        RxPermissions mRxPermission = new RxPermissions(this);
        mRxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (granted && null != getActivity()) {

                    // Any receiver from an earlier download is unregistered before a new one is
                    // registered, so only one receiver is listening at a time.
                    if (null != mUpdateBroadcast) {
                        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateBroadcast);
                    }
                    mUpdateBroadcast = new UpdateBroadcast();
                    // The receiver listens only on the local broadcast manager for this action,
                    // which carries the download status.
                    LocalBroadcastManager
                            .getInstance(getActivity())
                            .registerReceiver(mUpdateBroadcast, new IntentFilter("com.chaodewang.fangdong.UPDATE_APP"));

                    // The download service is built with broadcasting enabled, so UpdateBroadcast
                    // gets status and progress for the update dialog.
                    UpdateService.Builder.create(url)
                            .setIsSendBroadcast(true)
                            .build(getActivity());
                } else {
                    // If the permissions are refused or the activity is gone, only a toast is
                    // shown, and no download starts.
                    showToast("需允许读写权限，才可以更新哦～");
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 广播接收器
    private class UpdateBroadcast extends BroadcastReceiver {
        /**
         * Turns download broadcasts into dialog updates: status 0 means progress, -1 means error
         * and 1 means finished. Each update is applied only while the update dialog is showing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to 0, so an intent with no status is treated as a progress
            // update, with a progress of 0 if that is missing too.
            int state = intent.getIntExtra("status", 0);
            int progress = intent.getIntExtra("progress", 0);
            if (state == 0) { // 更新进度
                if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                    mUpdateDialog.updateProgress(progress);
                }
            } else if (state == -1) { // 更新异常
                if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                    mUpdateDialog.updateError();
                }
            } else if (state == 1) { // 更新完成
                if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                    mUpdateDialog.updateFinish();
                }
            }
        }
    }
}
