package com.teldalio.chaodewang.fangdong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.constant.RxBusCode;
import com.teldalio.chaodewang.fangdong.constant.SpKeyConstant;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;

/**
 * 微信登录、分享回调
 * WeChat opens this activity with its answer. A granted login posts the auth code on
 * WX_LOGIN_SUCCESS_CODE (the login screens pass it to wxLogin); a finished share posts the request's
 * transaction on WX_SHARE_SUCCESS_CODE. Cancelled or refused answers post nothing. The activity
 * shows nothing and finishes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = createWxApi(this);
        mWxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
        finish();
    }

    /**
     * The app id is the one the login screens stored as JSON under WX_APP_ID_KEY; without it the
     * API is made with a null id.
     */
    static IWXAPI createWxApi(Activity activity) {
        WxConfigInfo info = new Gson().fromJson(SPUtils.getInstance().getString(SpKeyConstant.WX_APP_ID_KEY, ""), WxConfigInfo.class);
        return WXAPIFactory.createWXAPI(activity, info == null ? null : info.getAndroidAppId(), false);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH://登录
                RxBus.getDefault().post(RxBusCode.WX_LOGIN_SUCCESS_CODE, ((SendAuth.Resp) baseResp).code);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://分享
                RxBus.getDefault().post(RxBusCode.WX_SHARE_SUCCESS_CODE, baseResp.transaction);
                break;
        }
    }
}
