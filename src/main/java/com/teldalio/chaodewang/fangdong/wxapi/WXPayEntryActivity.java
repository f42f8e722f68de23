package com.teldalio.chaodewang.fangdong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.teldalio.chaodewang.fangdong.constant.RxBusCode;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;

/**
 * 微信支付回调
 * A paid order posts its prepay id on WX_PAY_SUCCESS_CODE (OrderFragment, OrderAddFragment,
 * HomeFragment and DeviceListFragment wait for it); a cancelled or failed payment posts nothing.
 * The activity shows nothing and finishes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXEntryActivity.createWxApi(this);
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

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getDefault().post(RxBusCode.WX_PAY_SUCCESS_CODE, ((PayResp) baseResp).prepayId);
        }
    }
}
