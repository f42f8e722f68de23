/*
 * Drives the last step of registering a renter: choosing and filling in the charge items for the
 * lease, then creating it. initView reads the lease fields that newInstance packed and asks the
 * presenter for the room's charge items. getLeasePayItemListSuc splits the reply into template
 * tags in mPayItemData, whose last entry is then the custom tag, and chosen rows in mChargeSetData
 * shown by the list. Tag clicks, row deletes and updateEdit keep both lists and curCustom in step.
 * Saving validates the rows, fetches billing cycles, passes two confirm dialogs, calls addLease
 * and opens the success screen for a result.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CycleInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LeaseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LeasePayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomBillConfirmDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.house.adapter.ChargeSetAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RenterEnter3Contract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RenterEnter3Presenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 租客登记-收费设置
 */
public class RenterEnter3Fragment extends BaseFragment implements RenterEnter3Contract.View
        , ChargeSetAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    private View mHeaderView;
    private TagFlowLayout mFlowLayout;
    private View mFooterView;
    private TagAdapter mTagAdapter;
    /**
     * Template charge items shown as tags in the header; once loaded, its last entry is the custom
     * tag, whose label carries the curCustom count.
     */
    private List<PayItemInfo> mPayItemData;
    /**
     * Charge items chosen for this lease, one list row each; template picks are the same objects
     * as in mPayItemData, so name, price and reading edits land on those objects too.
     */
    private List<PayItemInfo> mChargeSetData;
    private ChargeSetAdapter mAdapter;
    private RenterEnter3Presenter mPresenter;
    private int roomId;
    private String houseName;
    private String renterName;
    private String startDate;
    private String endDate;
    private String rent;
    private String deposit;
    private String remark;
    private int paySeveral;//几个月缴费
    private int payDay;
    private ArrayList<RenterInfo> mRenterList;
    private BottomBillConfirmDialog mBottomBillConfirmDialog;
    /**
     * Number of custom rows in mChargeSetData, kept in step on add and delete so the custom tag
     * reads 自定义(n), or just 自定义 at zero.
     */
    private int curCustom = 0;

    /**
     * Starts with an empty template list; getLeasePayItemListSuc later replaces it with the
     * server's list.
     */
    public RenterEnter3Fragment() {
        this.mPayItemData = new ArrayList<>();
    }

    /**
     * Packs every lease field from the earlier steps into the arguments Bundle under the keys
     * initView reads back; the renter list goes in as a parcelable list.
     */
    static RenterEnter3Fragment newInstance(String houseName, String renterName, final int roomId
            , String startDate, String endDate, int paySeveral, String rent, String deposit
            , int payDay, String remark
            , ArrayList<RenterInfo> list) {
        final Bundle args = new Bundle();
        args.putString("houseName", houseName);
        args.putString("renterName", renterName);
        args.putInt("roomId", roomId);
        args.putString("startDate", startDate);
        args.putString("endDate", endDate);
        args.putInt("paySeveral", paySeveral);
        args.putString("rent", rent);
        args.putString("deposit", deposit);
        args.putInt("payDay", payDay);
        args.putString("remark", remark);
        args.putParcelableArrayList("list", list);
        RenterEnter3Fragment fragment = new RenterEnter3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments, builds the list with its cached header and footer, then requests the
     * room's charge items; both lists stay empty until getLeasePayItemListSuc runs.
     */
    @Override
    public void initView() {
        mPresenter = new RenterEnter3Presenter(this, this);
        mTopBar.setTitle(R.string.bottom_dialog_enter).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        // Without arguments every lease field keeps its default, null strings and zero numbers.
        if (getArguments() != null) {
            houseName = getArguments().getString("houseName");
            renterName = getArguments().getString("renterName");
            roomId = getArguments().getInt("roomId");
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
            paySeveral = getArguments().getInt("paySeveral");
            rent = getArguments().getString("rent");
            deposit = getArguments().getString("deposit");
            payDay = getArguments().getInt("payDay");
            remark = getArguments().getString("remark");
            mRenterList = getArguments().getParcelableArrayList("list");
        }
        mChargeSetData = new ArrayList<>();
        mAdapter = new ChargeSetAdapter(mChargeSetData, this, 2);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);

        // Handles a row's delete button and its two pay-type checkboxes; positions past the end of
        // mChargeSetData are ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mChargeSetData.size() > position) {
                    switch (view.getId()) {
                        case R.id.iv_delete:
                            // Deleting a custom row lowers the count and relabels the last tag,
                            // e.g. with 2 custom rows deleting one leaves 自定义(1); deleting a
                            // template row unchecks every template with the same name.
                            if (mChargeSetData.get(position).isCustom()) {//自定义
                                curCustom--;
                                mPayItemData.get(mPayItemData.size() - 1).setName(curCustom > 0 ? "自定义(" + curCustom + ")" : "自定义");
                            } else {
                                for (PayItemInfo info : mPayItemData) {
                                    if (info.getName().equals(mChargeSetData.get(position).getName())) {
                                        info.setCheck(false);
                                    }
                                }
                            }
                            mChargeSetData.remove(position);
                            if (mTagAdapter != null) {
                                mTagAdapter.notifyDataChanged();
                            }
                            break;
                        // The two checkboxes set the row's pay type; only meterReading rows must
                        // carry an initial reading when next() validates.
                        case R.id.cb1:
                            mChargeSetData.get(position).setPayType("fixed");
                            break;
                        case R.id.cb2:
                            mChargeSetData.get(position).setPayType("meterReading");
                            break;
                        default:
                            break;
                    }
                    // Redraws every row after any child click, including ones that change no data.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mPresenter.getLeasePayItemList(roomId);
    }

    /**
     * Inflates the header once and caches it; the tag click handler reads mPayItemData when
     * clicked, so it sees the list getLeasePayItemListSuc installs later.
     */
    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_charge_set, null);
            mFlowLayout = mHeaderView.findViewById(R.id.flow_layout);
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The last tag never toggles: each click adds a fresh custom row with an empty
                    // name and meterReading type and bumps the label, e.g. 自定义(1) to 自定义(2).
                    if (position == mPayItemData.size() - 1) {//自定义
                        MobclickAgent.onEvent(getActivity(), "ruzhudengji3_click_dianjizidingyiicon");
                        curCustom++;
                        mPayItemData.get(position).setName("自定义(" + curCustom + ")");
                        mChargeSetData.add(new PayItemInfo("", "meterReading", true));
                    } else {
                        // A checked template tag removes every row with its name, relabelling the
                        // custom tag if a removed row was custom; an unchecked one adds the
                        // template object itself as a row.
                        if (mPayItemData.get(position).isCheck()) {
                            Iterator<PayItemInfo> it = mChargeSetData.iterator();
                            while (it.hasNext()) {
                                PayItemInfo info = it.next();
                                if (info.getName().equals(mPayItemData.get(position).getName())) {
                                    if (info.isCustom()) {
                                        curCustom--;
                                        mPayItemData.get(mPayItemData.size() - 1).setName(curCustom > 0 ? "自定义(" + curCustom + ")" : "自定义");
                                    }
                                    it.remove();
                                }
                            }
                        } else {
                            mChargeSetData.add(mPayItemData.get(position));
                        }
                        // The check flag flips after the rows change, so the tag icon matches the
                        // new selection on redraw.
                        mPayItemData.get(position).setCheck(!mPayItemData.get(position).isCheck());
                    }
                    if (mTagAdapter != null) {
                        mTagAdapter.notifyDataChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
            });
        }
        return mHeaderView;
    }

    /**
     * Inflates the footer once; its save button ignores taps isFastClick reports as too quick and
     * otherwise runs next().
     */
    private View getFooterView() {
        if (mFooterView == null) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_charge_set, null);
            mFooterView.findViewById(R.id.btn_save).setOnClickListener(v -> {
                if (ViewOnClickUtils.isFastClick(v)) return;
                next();
            });
        }
        return mFooterView;
    }

    /**
     * Checks rows in list order and stops at the first one missing a name, a price, or, for
     * meterReading rows, an initial reading, showing a toast naming the item; only when all pass
     * does it ask the presenter for the billing cycles.
     */
    private void next() {
        for (PayItemInfo info : mChargeSetData) {
            // Custom rows start with an empty name, so this catches those never named.
            if (info.getName() == null || "".equals(info.getName())) {
                showToast("请填写自定义收费项目名称");
                return;
            }
            if (Utils.isEmpty(info.getPrice())) {
                showToast("请填写" + info.getName() + "金额");
                return;
            }
            if ("meterReading".equals(info.getPayType()) && Utils.isEmpty(info.getInitialReading())) {
                showToast("请填写" + info.getName() + "初始读数");
                return;
            }
        }
        MobclickAgent.onEvent(getActivity(), "ruzhudengji3_click_baocun");
        mPresenter.getCycle(startDate, endDate, paySeveral, payDay);
    }

    /**
     * Stores edited text into the row at position: tag 0 sets the name, 1 the price, 2 the initial
     * reading; other tags and out-of-range positions are ignored.
     */
    @Override
    public void updateEdit(int tag, int position, String content) {
        if (mChargeSetData.size() > position) {
            switch (tag) {
                case 0:
                    mChargeSetData.get(position).setName(content);
                    break;
                case 1:
                    mChargeSetData.get(position).setPrice(content);
                    break;
                case 2:
                    mChargeSetData.get(position).setInitialReading(content);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_renter_enter3;
    }

    @Override
    public void getLeasePayItemListStart() {
        showLoadingDialog();
    }

    /**
     * Installs the server's template list and appends the room's own items as rows. Every row
     * starts custom and checked; a name match with a template makes it non-custom and checks that
     * template. Example: 3 room items, 2 sharing a template name, give count 2, curCustom 1 and a
     * final tag reading 自定义(1).
     */
    @Override
    public void getLeasePayItemListSuc(LeasePayItemInfo info) {
        cancelLoadingDialog();
        mPayItemData.clear();
        mPayItemData = info.getPayItemList();//模板
        mChargeSetData.addAll(info.getRoomPayItemList());//房间自定义收费项目
        //匹配已选择
        int count = 0;
        for (PayItemInfo chargeData : mChargeSetData) {
            chargeData.setCustom(true);
            chargeData.setCheck(true);
            for (PayItemInfo payData : mPayItemData) {
                if (chargeData.getName().equals(payData.getName())) {
                    count++;
                    chargeData.setCustom(false);
                    payData.setCheck(true);
                }
            }
        }
        curCustom = mChargeSetData.size() - count;
        mAdapter.notifyDataSetChanged();
        // Appends the custom tag last; the tag click handler and getView both find it by that last
        // position.
        mPayItemData.add(new PayItemInfo(curCustom > 0 ? "自定义(" + curCustom + ")" : "自定义", "meterReading", true));
        if (mPayItemData != null && mPayItemData.size() > 0) {
            mTagAdapter = new TagAdapter<PayItemInfo>(mPayItemData) {
                @Override
                public View getView(FlowLayout parent, int position, PayItemInfo temp) {
                    View view = LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_charge_set_header, mFlowLayout, false);
                    LinearLayout layout = view.findViewById(R.id.layout_normal);
                    ImageView iv = view.findViewById(R.id.iv);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tv_custom = view.findViewById(R.id.tv_custom);
                    if (position == mPayItemData.size() - 1) {
                        tv_custom.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                    } else {
                        tv_custom.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                    }
                    tv_custom.setText(temp.getName());
                    tv_name.setText(temp.getName());
                    iv.setImageResource(temp.isCheck() ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
                    return view;
                }
            };
            // Marks the custom tag as selected in the flow layout.
            mTagAdapter.setSelectedList(mPayItemData.size() - 1);
            mFlowLayout.setAdapter(mTagAdapter);
        }
    }

    @Override
    public void getLeasePayItemListFail() {
        cancelLoadingDialog();
    }

    @Override
    public void getCycleStart() {
        showLoadingDialog();
    }

    /**
     * Reuses one bill confirm dialog across saves, filling it with the returned cycles and a title
     * giving their count; its confirm leads to one more check before the lease is created.
     */
    @Override
    public void getCycleSuc(List<CycleInfo> cycles) {
        cancelLoadingDialog();
        if (mBottomBillConfirmDialog == null) {
            mBottomBillConfirmDialog = new BottomBillConfirmDialog(getActivity());
        }
        mBottomBillConfirmDialog.setData("将产生" + cycles.size() + "个账单，请确认", cycles, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "qingquerenzhangdantanchuang_quedingicon");
                showTipDialog();
            }
        });
        mBottomBillConfirmDialog.show();
    }

    @Override
    public void getCycleFail() {
        cancelLoadingDialog();
    }

    /**
     * Builds a new dialog each time; its confirm sends the lease fields, the charge rows and the
     * renter list to addLease, skipping taps isFastClick flags.
     */
    private void showTipDialog() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData("提示", "确定数据填写准确吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) return;
                mPresenter.addLease(roomId, startDate, endDate, paySeveral, rent, deposit, payDay, remark
                        , mChargeSetData, mRenterList);
            }
        });
        dialog.show();
    }

    @Override
    public void addLeaseStart() {
        showLoadingDialog();
    }

    /**
     * Dismisses the bill confirm dialog if one was made, then opens the success screen with
     * request code 888, which onFragmentResult matches.
     */
    @Override
    public void addLeaseSuc(LeaseInfo info) {
        cancelLoadingDialog();
        if (mBottomBillConfirmDialog != null) {
            mBottomBillConfirmDialog.dismiss();
        }
        startFragmentForResult(RenterEnterSucFragment.newInstance(houseName, renterName, info), 888);
    }

    @Override
    public void addLeaseFail() {
        cancelLoadingDialog();
    }

    /**
     * When the success screen returns RESULT_OK under request code 888, passes RESULT_OK on to
     * this screen's caller and pops the back stack through this fragment; other results leave the
     * screen in place.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            setFragmentResult(Activity.RESULT_OK, null);
            getBaseFragmentActivity().popBackStackInclusive(RenterEnter3Fragment.class);
        }
    }

}
