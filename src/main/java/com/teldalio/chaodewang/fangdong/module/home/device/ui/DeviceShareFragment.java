/*
 * Lets the user share one device, plus any other held devices ticked in a list, either with a
 * phone-number account or as a WeChat mini program card. initView reads deviceId and from (the
 * mode), sets the title, and shows the phone field only outside WeChat mode. It then asks the
 * presenter for the WeChat config and the device list; the presenter answers through the
 * Contract.View callbacks below. The share button validates the input, builds a comma-separated id
 * string that starts with deviceId, and calls addDeviceShare. On success, phone mode closes at
 * once, while WeChat mode sends the mini program message and closes only when the RxBus event
 * "WX_SHARE_SUCCESS_CODE" arrives.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceHeldInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.ShareInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceShareAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceShareContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSharePresenter;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.BitmapUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分享
 */
public class DeviceShareFragment extends BaseFragment implements DeviceShareContract.View {

    /**
     * Values for the "from" argument: only SHARE_TO_WX selects the WeChat path, and any other
     * value, including SHARE_TO_TELEPHONE or null, takes the phone path.
     */
    static final String SHARE_TO_WX = "wx";
    static final String SHARE_TO_TELEPHONE = "telephone";
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_totalNum)
    TextView mTvTotalNum;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.layout_account)
    ConstraintLayout mLayoutAccount;
 
    /**
     * Created first in initView; every request and callback below goes through it.
     */
    private DeviceSharePresenter mPresenter;

    /**
     * The device that is always shared; it is the first id sent, and it is not taken from the
     * list.
     */
    private String deviceId;
    private String from;
    /**
     * Backs the adapter; the same instance is cleared and refilled so the adapter keeps a valid
     * reference, and each item's isCheck flag marks an extra device to share.
     */
    private List<DeviceHeldInfo> mInfos;
    private DeviceShareAdapter mAdapter;
    /**
     * Starts false, so the first tap on layout_more_device sets it true and shows the list.
     */
    private boolean isShow;//是否显示设备列表

    /**
     * Stays null until getWxConfigSuc receives a non-null config while the fragment has an
     * activity; the share button refuses the WeChat path while it is null.
     */
    private IWXAPI mWxApi;

    //微信相关配置信息
    private WxConfigInfo mWxConfigInfo;

    /**
     * Package-private factory; the values go into the arguments Bundle so initView can read them
     * back.
     */
    static DeviceShareFragment newInstance(String deviceId, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("from", from);
        DeviceShareFragment deviceShareFragment = new DeviceShareFragment();
        deviceShareFragment.setArguments(bundle);
        return deviceShareFragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_share;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceSharePresenter(this, this);

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Without arguments, deviceId and from stay null, no title is set, and the phone path is
        // used on share.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
            from = getArguments().getString("from");
            if (SHARE_TO_WX.equals(from)) {
                mTopBar.setTitle(R.string.share_wx).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLayoutAccount.setVisibility(View.GONE);
            } else {
                mTopBar.setTitle(R.string.share_account).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLayoutAccount.setVisibility(View.VISIBLE);
            }
        }

        // Vertical scrolling is turned off for the list's own layout manager.
        mList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new DeviceShareAdapter(mInfos);
        mList.setAdapter(mAdapter);

        // Tapping a row flips its check, except row 0, which cannot be toggled. The count then
        // starts at 1 for deviceId itself and adds one for each checked row, so two checked rows
        // show 3. The position guard skips clicks on positions beyond the current list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mInfos.size() > position) {
                if(position != 0){
                    mInfos.get(position).setCheck(!mInfos.get(position).isCheck());
                }
                mAdapter.notifyDataSetChanged();
                int num = 1;
                for (DeviceHeldInfo info : mInfos) {
                    if (info.isCheck()) {
                        num = num + 1;
                    }
                }
                mTvTotalNum.setText(String.valueOf(num));
            }
        });

        // Both requests are sent without waiting for each other, so the config may still be
        // missing when share is pressed; the checks in onViewClicked cover that case.
        mPresenter.getWxConfig();

        mPresenter.getDeviceList(deviceId);

        // Fires after WeChat reports a successful share; it shows a toast and pops back through
        // this fragment. The subscription is keyed on this fragment so onDestroyView can remove
        // it.
        RxBus.getDefault().subscribe(this, "WX_SHARE_SUCCESS_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String tag) {
                //分享成功
                showToast("分享成功");
                getBaseFragmentActivity().popBackStackInclusive(DeviceShareFragment.class);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every RxBus subscription tied to this fragment, so the success callback cannot run
        // against destroyed views.
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_clear_phone, R.id.iv_clear_remark, R.id.layout_more_device, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.iv_clear_remark:
                mEtRemark.setText("");
                break;
            case R.id.layout_more_device:
                isShow = !isShow;
                mIvArrow.setImageResource(isShow ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
                mList.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case R.id.btn_share:
                // Only the share button is guarded against fast repeat clicks; the other three
                // actions run on every click.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if(SHARE_TO_WX.equals(from)){
                    // The WeChat path checks, in order, that the API object exists, that the
                    // WeChat app is installed, and that the config was loaded; each failure shows
                    // a toast and sends nothing.
                    if(mWxApi == null){
                        showToast("获取微信小程序配置失败，请稍后再试");
                        return;
                    }
                    if(!mWxApi.isWXAppInstalled()){
                        showToast("您的设备未安装微信客户端");
                        return;
                    }
                    if (mWxConfigInfo == null) {
                        showToast("获取微信小程序配置失败，请稍后再试");
                        return;
                    }
                }else{
                    String phone = mEtPhone.getText().toString().trim();
                    // The only phone check is a trimmed length of exactly 11; the characters
                    // themselves are not checked.
                    if(Utils.isEmpty(phone) || phone.length() != 11){
                        showToast("请输入正确的手机号码");
                        return;
                    }
                }

                // For deviceId "A" with rows "B" and "C" checked, ids is "A,B,C". The phone text
                // is sent in both modes, even though the field is hidden in WeChat mode.
                StringBuilder ids = new StringBuilder();
                ids.append(deviceId);
                for(DeviceHeldInfo info : mInfos){
                    if(info.isCheck()){
                        ids.append(",").append(info.getDeviceId());
                    }
                }
                mPresenter.addDeviceShare( ids.toString(),
                        mEtPhone.getText().toString().trim(),
                        mEtRemark.getText().toString().trim(),
                        from);
                break;
            default:
                break;
        }
    }

    @Override
    public void getWxConfigSuc(WxConfigInfo info) {
        if (info == null) {
            return;
        }
        this.mWxConfigInfo = info;
        if(getActivity() != null){
            mWxApi = WXAPIFactory.createWXAPI(getActivity(), mWxConfigInfo.getAndroidAppId(),false);
            mWxApi.registerApp(mWxConfigInfo.getAndroidAppId());
        }
    }

    @Override
    public void getDeviceListStart() {
        showLoadingDialog();
    }

    @Override
    public void getDeviceListSuc(List<DeviceHeldInfo> list) {
        // Clearing first keeps repeated loads from duplicating rows; a null or empty list leaves
        // the list empty. The total count text is not recomputed here.
        mInfos.clear();
        if (list != null && list.size() > 0) {
            mInfos.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        cancelLoadingDialog();
    }

    @Override
    public void getDeviceListFail() {
        cancelLoadingDialog();
    }

    @Override
    public void shareStart() {
        showLoadingDialog();
    }

    @Override
    public void shareSuc(ShareInfo data) {
        cancelLoadingDialog();
        if(SHARE_TO_WX.equals(from)){
            if(data != null) {
                shareWXLaunchMiniProgram(data.getIds());
            }
        }else{
            showToast("分享成功");
            popBackStack();
        }

    }

    @Override
    public void shareFail() {
        cancelLoadingDialog();
    }

    /**
     * 微信启动小程序
     */
    private void shareWXLaunchMiniProgram(String ids) {
        if (mWxConfigInfo == null) {
            return;
        }

        if (mWxApi == null) {
            return;
        }


        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "https://www.share-site.example/";
        miniProgram.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = mWxConfigInfo.getOriginalId();  //小程序原始id
        miniProgram.path = "/pages/index/intelligentAccessControl/intelligentAccessControl?shareid=" + ids;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = "分享设备";                    // 小程序消息title
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_img);
        // The cover image is scaled to 200 x 160. The full-size bitmap is recycled after the copy
        // is made, unless it already had that size and is the copy itself.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 160, true);
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix makes each request's transaction string differ from earlier ones.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        mWxApi.sendReq(req);

    }

}
