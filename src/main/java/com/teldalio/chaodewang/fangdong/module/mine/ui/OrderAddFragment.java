/*
 * Screen state is set in a fixed order. The buy button starts disabled, and only a non-null result
 * from getCurrentMealOrder stores mealOrderId and enables it. The room count has no stored copy:
 * every click re-reads the EditText through getRoomCount. mWxApi is created and registered only
 * when the saved config parses, and the pay step checks it before use. The RxBus subscription
 * taken in initView is released in onDestroyView, tying its life to the view.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.OrderAddContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.OrderAddPresenter;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

/**
 * 增加容量
 * Shows the meal in use and buys extra rooms for it: addCapacityOrder, then mealOrderWxPay, then a
 * WeChat PayReq; the WX_PAY_SUCCESS_CODE event reloads the meal with its new capacity.
 */
public class OrderAddFragment extends BaseFragment implements OrderAddContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_meal_name)
    TextView mTvMealName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_room_capacity)
    TextView mTvRoomCapacity;
    @BindView(R.id.tv_room_price)
    TextView mTvRoomPrice;
    @BindView(R.id.et_room_num)
    EditText mEtRoomNum;
    @BindView(R.id.btn_buy)
    QMUIRoundButton mBtnBuy;

    private OrderAddPresenter mPresenter;
    /**
     * Id of the meal in use; 0 until it has loaded, and buying waits for it.
     */
    private int mealOrderId;

    /**
     * Created in initView only when an Activity exists and the stored config parsed; otherwise it
     * stays null.
     */
    private IWXAPI mWxApi;
    private WxConfigInfo mWxConfigInfo;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_order_add;
    }

    @Override
    public void initView() {
        mPresenter = new OrderAddPresenter(this, this);
        mTopBar.setTitle("增加容量").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // The WeChat config stored by the login screens; without it the pay step does nothing.
        mWxConfigInfo = new Gson().fromJson(SPUtils.getInstance().getString("WX_APP_ID_KEY", ""), WxConfigInfo.class);
        // Gson returns null for the empty default string, so an absent config reaches this check
        // as null.
        if (getActivity() != null && mWxConfigInfo != null) {
            mWxApi = WXAPIFactory.createWXAPI(getActivity(), mWxConfigInfo.getAndroidAppId(), false);
            mWxApi.registerApp(mWxConfigInfo.getAndroidAppId());
        }

        // RxBus delivers on the main thread, so the callback can touch views and call the
        // presenter directly. onDestroyView unregisters this owner, so a recreated view subscribes
        // afresh here.
        RxBus.getDefault().subscribe(this, "WX_PAY_SUCCESS_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                showToast("购买成功");
                mPresenter.getCurrentMealOrder();
            }
        });

        // Disabled until getCurrentMealOrderSuc has a meal; that is where mealOrderId is set and
        // the button enabled.
        mBtnBuy.setEnabled(false);
        mPresenter.getCurrentMealOrder();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Empty or non-integer text counts as 0 rooms.
     */
    private int getRoomCount() {
        String value = mEtRoomNum.getText().toString().trim();
        return !Utils.isEmpty(value) && Utils.isInteger(value) ? Integer.parseInt(value) : 0;
    }

    @OnClick({R.id.btn_sub, R.id.btn_add, R.id.btn_buy})
    public void onViewClicked(View view) {
        // The count is read once before the switch, so minus and plus step from what the field
        // shows now, including typed text.
        int roomCount = getRoomCount();
        switch (view.getId()) {
            case R.id.btn_sub:
                // Minus stops at 1: "5" becomes 4, while "1", "0" or empty text stay as they are.
                if (roomCount > 1) {
                    mEtRoomNum.setText(String.valueOf(roomCount - 1));
                }
                break;
            case R.id.btn_add:
                // Plus caps at 999999, and from empty text goes to 1 (0 + 1).
                if (roomCount < 999999) {
                    mEtRoomNum.setText(String.valueOf(roomCount + 1));
                }
                break;
            case R.id.btn_buy:
                // Only buy runs isFastClick; the stepper buttons are not filtered here.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Rejects both empty text and a typed 0. mealOrderId is not checked here because
                // the button stays disabled until it is set.
                if (roomCount < 1) {
                    showToast("请输入增加的房间数");
                    return;
                }
                mPresenter.addCapacityOrder(mealOrderId, roomCount);
                break;
        }
    }

    @Override
    public void getCurrentMealOrderStart() {
        showLoadingDialog();
    }

    @Override
    public void getCurrentMealOrderSuc(OrderInfo orderInfo) {
        cancelLoadingDialog();
        // With no meal in use, the button is not enabled here and mealOrderId keeps its previous
        // value.
        if (orderInfo == null) {
            mTvMealName.setText("暂无使用中的套餐");
            return;
        }
        mealOrderId = orderInfo.getMealOrderId();
        mTvMealName.setText(orderInfo.getMealName());
        mTvDate.setText("有效时间：" + orderInfo.getStartDate() + "~" + orderInfo.getEndDate()
                + "（剩余" + orderInfo.getRemainDays() + "天）");
        // A room capacity of -1 means unlimited.
        mTvRoomCapacity.setText("房间容量：" + (-1 == orderInfo.getRoomCapacity() ? "不限房间数" : orderInfo.getRoomCapacity() + "间"));
        mTvRoomPrice.setText("购买单价：" + orderInfo.getRoomPrice() + "元/间/月");
        mBtnBuy.setEnabled(true);
    }

    @Override
    public void getCurrentMealOrderFail() {
        cancelLoadingDialog();
    }

    @Override
    public void addCapacityOrderStart() {
        showLoadingDialog();
    }

    /**
     * The loading dialog stays open through the wx-pay request.
     */
    @Override
    public void addCapacityOrderSuc(OrderInfo orderInfo) {
        if (orderInfo == null) {
            cancelLoadingDialog();
            return;
        }
        // The new capacity order's number is what the pay request is made for. The dialog opened
        // at addCapacityOrderStart is closed by mealOrderWxPaySuc or mealOrderWxPayFail.
        mPresenter.mealOrderWxPay(orderInfo.getOrderNumber());
    }

    @Override
    public void addCapacityOrderFail() {
        cancelLoadingDialog();
    }

    @Override
    public void mealOrderWxPaySuc(WxPayInfo info) {
        // Closed first, so the dialog is gone whichever branch follows, including the early
        // return.
        cancelLoadingDialog();
        if (info == null) return;
        if (mWxApi != null && mWxConfigInfo != null) {
            // Without the WeChat app no PayReq is sent; the user gets only this toast.
            if (!mWxApi.isWXAppInstalled()) {
                showToast("您的设备未安装微信客户端");
            } else {
                PayReq request = new PayReq();
                request.appId = info.getAppId();
                request.partnerId = info.getMchId();
                request.prepayId = info.getPrepayId();
                // Sign=WXPay is the fixed package value WeChat app payment expects; the other
                // fields are copied from the server's response unchanged.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = info.getNonceStr();
                request.timeStamp = info.getTimeStamp();
                request.sign = info.getPaySign();
                // sendReq only hands the request to WeChat. The outcome comes back later as the
                // WX_PAY_SUCCESS_CODE event subscribed in initView.
                mWxApi.sendReq(request);
            }
        }
    }

    @Override
    public void mealOrderWxPayFail() {
        cancelLoadingDialog();
    }
}
