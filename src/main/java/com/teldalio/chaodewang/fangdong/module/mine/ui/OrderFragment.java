/*
 * Lets the user buy a membership plan for a number of rooms and pay for it through the WeChat SDK.
 * initView builds a three-column grid of plan durations, with a header for the room count and a
 * footer for prices, then asks the presenter for the plan data. getMealSuc fills roomCount,
 * minRoomCount, singleMoney, endDate and the duration list, and calMoney reads these and
 * curPosition to redraw the footer. The buy button calls addMealOrder; its success requests
 * payment parameters, which mealOrderWxPaySuc turns into a PayReq. A WX_PAY_SUCCESS_CODE event on
 * RxBus then fetches the new order and shows it in BuySuccessDialog.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BuySuccessDialog;
import com.teldalio.chaodewang.fangdong.module.mine.adapter.OrderAdapter;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.OrderContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.OrderPresenter;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;
import com.teldalio.chaodewang.fangdong.util.DateUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买会员
 */
public class OrderFragment extends BaseFragment implements OrderContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    private OrderPresenter mPresenter;

    private View mHeaderView;
    private TextView mTvRoomNum;
    private EditText mEtRoomNum;
    private View mFooterView;
    private TextView mTvDate;
    private TextView mTvSingleMoney;
    private TextView mTvTotalMoney;
    private TextView mTvPayMoney;
    private TextView mTvPayMoney2;
    private QMUIRoundButton mBtnBuy;

    private OrderAdapter mAdapter;
    private List<MealInfo.MealDurationListBean> mInfos;
    /**
     * Lowest room count allowed, taken from the server in getMealSuc. The minus button and the
     * keyboard-hide check keep the field at or above it.
     */
    private int minRoomCount = 1;
    private int roomCount = 1;
    /**
     * Index into mInfos of the selected duration; calMoney prices only this entry.
     */
    private int curPosition;
    /**
     * Price per room per month. getMealSuc sets it before it fills mInfos, and calMoney does
     * nothing while mInfos is empty, so calMoney never reads it as null.
     */
    private BigDecimal singleMoney;
    /**
     * Id of the selected duration. It is sent with roomCount when the buy button is pressed.
     */
    private int mealOrderId;
    /**
     * Start of the validity range shown in the footer: the server's effective start date, or today
     * when that is empty.
     */
    private String endDate;

    /**
     * Stays null when no WeChat config is stored, and mealOrderWxPaySuc then sends nothing.
     */
    private IWXAPI mWxApi;
    private WxConfigInfo mWxConfigInfo;
    private QMUIKeyboardHelper.KeyboardVisibilityEventListener mKeyboardListener;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        mPresenter = new OrderPresenter(this, this);
        mTopBar.setTitle(R.string.vip_order).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());


        mList.setLayoutManager(new GridLayoutManager(getContext(),3));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new OrderAdapter(mInfos);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);
        // A tap unchecks every duration and then checks the tapped one, so only one stays
        // selected. It then records that entry's id and index and reprices the footer.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions past the end of the duration list.
                if(mInfos.size() > position) {
                    for(MealInfo.MealDurationListBean info : mInfos) {
                        info.setCheck(false);
                    }
                    mInfos.get(position).setCheck(true);
                    mealOrderId = mInfos.get(position).getId();
                    curPosition = position;
                    calMoney();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        if(getActivity() != null) {
            // The listener is also stored in mKeyboardListener so that it can tell when onDestroy
            // has dropped it.
            QMUIKeyboardHelper.setVisibilityEventListener(getActivity(), mKeyboardListener = new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
                @Override
                public boolean onVisibilityChanged(boolean b, int i) {
                    // After onDestroy clears mKeyboardListener this comparison fails, and the
                    // listener returns true without touching the room field.
                    if(this != mKeyboardListener) return true;
                    // When the keyboard hides, an empty field is reset to minRoomCount and an
                    // integer below it is raised to minRoomCount; other text is left as typed.
                    // Example: with a minimum of 5 and 2 typed, the field becomes 5, and the text
                    // watcher then sets roomCount to 5.
                    if(!b) {
                        String value = mEtRoomNum.getText().toString().trim();
                        if(Utils.isEmpty(value)) {
                            mEtRoomNum.setText(String.valueOf(minRoomCount));
                        } else {
                            if(Utils.isInteger(value)) {
                                if(Integer.parseInt(value) < minRoomCount) {
                                    mEtRoomNum.setText(String.valueOf(minRoomCount));
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        }

        // The WeChat app id comes from a JSON string saved under WX_APP_ID_KEY. If nothing usable
        // is saved, mWxConfigInfo is null and no WeChat API is created.
        String value = SPUtils.getInstance().getString("WX_APP_ID_KEY", "");
        mWxConfigInfo = new Gson().fromJson(value, WxConfigInfo.class);



        if(getActivity() != null && mWxConfigInfo != null) {
            mWxApi = WXAPIFactory.createWXAPI(getActivity(), mWxConfigInfo.getAndroidAppId(),
                    false);
            mWxApi.registerApp(mWxConfigInfo.getAndroidAppId());
        }


        // The subscription is keyed by this fragment and dropped in onDestroyView. Each
        // payment-success event reloads the newest plan order for the success dialog.
        RxBus.getDefault().subscribe(this, "WX_PAY_SUCCESS_CODE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                mPresenter.getNewMealOrder();
            }
        });



        // Data is requested last, once the adapter, header and footer exist, so that getMealSuc
        // can fill them.
        mPresenter.getMeal();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops WX_PAY_SUCCESS_CODE events from reaching the fragment once its views are gone.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is kept while this screen is in the back stack, so the keyboard listener ends
        // only with the fragment: it then removes itself at the next keyboard change.
        mKeyboardListener = null;
    }

    /**
     * Header views are inflated once and kept in fields. The text watcher below keeps roomCount in
     * step with whatever is in the room field.
     */
    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_order, null);
            mTvRoomNum = (TextView)mHeaderView.findViewById(R.id.tv_room_num);
            mEtRoomNum = (EditText) mHeaderView.findViewById(R.id.et_room_num);
            mHeaderView.findViewById(R.id.btn_sub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus stops at minRoomCount. setText also fires the text watcher, which
                    // parses the field again and reprices.
                    if (roomCount > minRoomCount) {
                        roomCount--;
                        mEtRoomNum.setText(roomCount+"");
                        calMoney();
                    }
                }
            });
            mHeaderView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus is capped at 999999 rooms.
                    if (roomCount < 999999) {
                        roomCount++;
                        mEtRoomNum.setText(roomCount+"");
                        calMoney();
                    }
                }
            });
        }
        mEtRoomNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();

                if(!Utils.isEmpty(value) && Utils.isInteger(value)) {

                    roomCount = Integer.parseInt(value);
                } else {
                    roomCount = 1;
                }

                calMoney();
            }
        });
        return mHeaderView;
    }

    private View getFooterView() {
        if (mFooterView == null) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_order, null);
            mTvDate = (TextView)mFooterView.findViewById(R.id.tv_date);
            mTvSingleMoney = (TextView)mFooterView.findViewById(R.id.tv_single_money);
            mTvTotalMoney = (TextView)mFooterView.findViewById(R.id.tv_total_money);
            mTvPayMoney = (TextView)mFooterView.findViewById(R.id.tv_pay_money);
            mTvPayMoney2 = (TextView)mFooterView.findViewById(R.id.tv_pay_money2);
            mBtnBuy = (QMUIRoundButton)mFooterView.findViewById(R.id.btn_buy);
            // isFastClick drops repeated taps that come too close together. The order uses the
            // mealOrderId and roomCount current at the moment of the tap.
            mBtnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ViewOnClickUtils.isFastClick(v)) return;
                    MobclickAgent.onEvent(getActivity(), "huiyuandingdan_click_lijigoumaiicon");
                    mPresenter.addMealOrder(mealOrderId, roomCount);
                }
            });
            mFooterView.findViewById(R.id.tv_show_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ViewOnClickUtils.isFastClick(v)) return;
                    MobclickAgent.onEvent(getActivity(), "huiyuandingdan_click_chakanlishidingdan");
                    startFragment(new OrderListFragment());
                }
            });
        }
        return mFooterView;
    }

    @Override
    public void getMealStart() {
        showLoadingDialog();
    }

    /**
     * A missing or non-positive room count from the server becomes 1, and that value is both the
     * starting count and the minimum. An empty price counts as 0. The first duration is selected
     * by default. The explicit calMoney after the list is refilled is what prices it, because
     * setText on the room field runs its watcher before the list is replaced. If the list comes
     * back empty, the previous mealOrderId and footer are left as they were.
     */
    @Override
    public void getMealSuc(MealInfo bean) {
        cancelLoadingDialog();
        if(bean == null) return;

        roomCount = bean.getRoomCount() > 0 ? bean.getRoomCount() : 1;
        minRoomCount = roomCount;
        singleMoney = new BigDecimal(Utils.isEmpty(bean.getRoomPrice()) ? "0" : bean.getRoomPrice());

        mTvRoomNum.setText("最少购买数量" + roomCount);
        mEtRoomNum.setText(roomCount+"");
        mTvSingleMoney.setText("购买单价：" + singleMoney + "元/间/月");
        endDate = bean.getEffectiveStartDate();

        if(Utils.isEmpty(endDate)) {
            endDate = DateUtils.DateFormat(DateUtils.getCurDate());
        }

        mInfos.clear();
        if(bean.getMealDurationList() != null) {
            mInfos.addAll(bean.getMealDurationList());
        }

        if(mInfos.size() > 0) {
            mInfos.get(0).setCheck(true);
            mealOrderId = mInfos.get(0).getId();
            curPosition = 0;
            calMoney();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The total is rooms × unit price × months, rounded to 2 places with HALF_DOWN. The payable
     * amount is that total times the discount factor, rounded the same way. Example: 3 rooms at 20
     * for 6 months gives 360.00; a discount of 0.8 is shown as 8折 and gives 288.00. A factor equal
     * to 1 by value, so 1.00 too, drops the discount formula from the label. An empty discount
     * counts as 0, which makes the payable 0, and the buy button is enabled only when the payable
     * is above 0.
     */
    private void calMoney() {
        if(mInfos.size() > curPosition) {
            int month = mInfos.get(curPosition).getMonth();
            String discount = mInfos.get(curPosition).getDiscount();

            // The end of the range is computed by DateUtils from endDate and the plan's month
            // count.
            mTvDate.setText("有效时间：" + endDate + "~" + DateUtils.getAfterMonthDay(endDate, month));

            BigDecimal totalMoney = new BigDecimal(roomCount).multiply(singleMoney).multiply(new BigDecimal(month))
                    .setScale(2, RoundingMode.HALF_DOWN);

            mTvTotalMoney.setText("购买金额：" + roomCount + "间x" + singleMoney + "元/间/月x" + month + "月="
                    + "￥" + BigDecimalUtils.toStripZeroString(totalMoney));


            BigDecimal multiply = new BigDecimal(10);
            BigDecimal disMon = new BigDecimal(Utils.isEmpty(discount) ? "0" : discount);
            if(disMon.compareTo(new BigDecimal(1)) == 0) {
                mTvPayMoney.setText("应付金额：");
            } else {
                mTvPayMoney.setText("应付金额：" + totalMoney + "元*" + BigDecimalUtils.toStripZeroString(disMon.multiply(multiply)) + "折=");
            }

            BigDecimal payMoney = totalMoney.multiply(disMon)
                    .setScale(2, RoundingMode.HALF_DOWN);
            mTvPayMoney2.setText("￥" + BigDecimalUtils.toStripZeroString(payMoney));

            if(payMoney.compareTo(new BigDecimal(0)) > 0) {
                mBtnBuy.setEnabled(true);
            } else {
                mBtnBuy.setEnabled(false);
            }

        }
    }


    @Override
    public void getMealFail() {
        cancelLoadingDialog();
    }

    @Override
    public void addMealOrderStart() {
        showLoadingDialog();
    }


    @Override
    public void addMealOrderSuc(OrderInfo info) {
        if(info == null) {
            cancelLoadingDialog();
            return;
        }

        mPresenter.mealOrderWxPay(info.getOrderNumber());

    }

    @Override
    public void addMealOrderFail() {
        cancelLoadingDialog();
    }

    /**
     * Needs both the WeChat API and its config; without them the reply is dropped silently.
     * packageValue is the fixed "Sign=WXPay" that the WeChat SDK expects for app payments, and
     * every other field, including the signature, is copied from the server's reply. The fragment
     * hears of a finished payment only through the WX_PAY_SUCCESS_CODE event subscribed in
     * initView.
     */
    @Override
    public void mealOrderWxPaySuc(WxPayInfo info) {
        cancelLoadingDialog();
        if(info == null) return;

        if(mWxApi != null && mWxConfigInfo != null) {
            if(!mWxApi.isWXAppInstalled()) {
                showToast("您的设备未安装微信客户端");
            } else {
                PayReq request = new PayReq();
                request.appId = info.getAppId();
                request.partnerId = info.getMchId();
                request.prepayId= info.getPrepayId();
                request.packageValue = "Sign=WXPay";
                request.nonceStr= info.getNonceStr();
                request.timeStamp= info.getTimeStamp();
                request.sign= info.getPaySign();
                mWxApi.sendReq(request);
            }
        }




    }

    @Override
    public void mealOrderWxPayFail() {
        cancelLoadingDialog();
    }

    @Override
    public void getNewMealOrderStart() {
        showLoadingDialog();
    }

    /**
     * A room capacity of -1 is shown as unlimited. Status "unUse" is shown as unused, "inUse" as
     * in use, and any other value as used. The dialog is skipped when the fragment is no longer
     * attached to an activity.
     */
    @Override
    public void getNewMealOrderSuc(OrderInfo mealOrderInfo) {
        cancelLoadingDialog();
        if(getActivity() != null) {
            BuySuccessDialog dialog = new BuySuccessDialog(getActivity());
            String data = "房间容量: " + (-1 == mealOrderInfo.getRoomCapacity() ? "不限房间数"
                    : mealOrderInfo.getRoomCapacity() + "间");
            String s1 = "unUse".equals(mealOrderInfo.getMealStatus()) ? "状态: 未使用"
                    : ("inUse".equals(mealOrderInfo.getMealStatus()) ? "状态: 使用中" : "状态: 已使用");
            String s2 = "有效时间: " + mealOrderInfo.getStartDate() + "~" + mealOrderInfo.getEndDate();

            dialog.setData("购买成功",
                    "套餐类型: " + mealOrderInfo.getMealName(),
                    "套餐金额: ￥" + mealOrderInfo.getPayMoney(),
                    data,
                    s1,
                    s2);
            dialog.show();
        }
    }

    @Override
    public void getNewMealOrderFail() {
        cancelLoadingDialog();
    }
}
