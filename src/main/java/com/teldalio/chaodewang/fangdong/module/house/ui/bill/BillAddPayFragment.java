/*
 * Lets the user pick charge items, either for an existing bill or for a room checkout, and fill in
 * their amounts before saving. The presenter loads the available items into mBillPayItemData. That
 * list feeds a tag flow in the list header, whose last tag always adds a custom item. Tapping tags
 * adds or removes entries in mBillPayAddData, which is the row data of BillPayAddAdapter. Row
 * edits come back through updateEdit, which also recomputes meter-reading totals. The footer's
 * save button runs next(), which validates every row and then either sends the rows to the
 * presenter for the bill or returns them as a fragment result for checkout.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.bill;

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
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillPayItemInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.BillPayAddAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillAddPayContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillAddPayPresenter;
import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 账单添加收费项目
 */

public class BillAddPayFragment extends BaseFragment implements BillAddPayContract.View, BillPayAddAdapter.Callback {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.list)
    RecyclerView mList;

    private TagAdapter mTagAdapter;
    private View mHeaderView;
    private View mFooterView;
    private BillPayAddAdapter mAdapter;
    /**
     * Bill id to save into; only set in bill mode, otherwise it stays at the Bundle default of 0.
     */
    private int billId;
    /**
     * Mode flag: 1 means adding items to bill billId, 0 means choosing items for a checkout.
     */
    private int type;

    /**
     * Drives the custom tag's label: 2 gives "自定义(2)" and 0 gives plain "自定义".
     */
    private int curCustom = 0;//记录自定义条数

    private BillAddPayPresenter mPresenter;

    private TagFlowLayout mFlowLayout;

    /**
     * Tag source list. After loading, its last element is always the custom entry, and onTagClick
     * and the tag view both depend on that position.
     */
    private List<BillPayItemInfo> mBillPayItemData = new ArrayList<>();
    /**
     * Rows shown and edited in the adapter, which holds this same list, so changes here only
     * appear after notifyDataSetChanged. Selected tags are added as the same objects, so editing a
     * row also changes its tag entry.
     */
    private ArrayList<BillPayItemInfo> mBillPayAddData;

    /**
     * When false, meter-reading tags are drawn disabled and taps on them are ignored.
     */
    private boolean showMeterReadingFlag = true;//是否支持抄表

    /**
     * Item names to leave out of the tags in checkout mode.
     */
    private List<String> mQuitItemData = new ArrayList<>();

    /**
     * Bill mode: items are loaded and saved for billId, and the caller decides whether meter
     * reading is offered.
     */
    static BillAddPayFragment newInstance(int billId, boolean showMeterReadingFlag) {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putInt("billId", billId);
        args.putBoolean("showMeterReadingFlag", showMeterReadingFlag);
        BillAddPayFragment fragment = new BillAddPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //退房设置收费项目,传入的项目名称不再列出
    static BillAddPayFragment newInstance(ArrayList<String> quitItemData) {
        Bundle args = new Bundle();
        // Checkout mode always allows meter reading and carries no bill id.
        args.putInt("type", 0);
        args.putStringArrayList("list", quitItemData);
        args.putBoolean("showMeterReadingFlag", true);
        BillAddPayFragment fragment = new BillAddPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bill_add_pay;
    }

    @Override
    public void initView() {
        mPresenter = new BillAddPayPresenter(this, this);
        mTopBar.setTitle(R.string.bill_add_pay_item).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        // Arguments are read before the adapter is built because the adapter takes
        // showMeterReadingFlag.
        if (getArguments() != null) {
            billId = getArguments().getInt("billId");
            type = getArguments().getInt("type");
            showMeterReadingFlag = getArguments().getBoolean("showMeterReadingFlag");
            mQuitItemData = getArguments().getStringArrayList("list");
        }

        mBillPayAddData = new ArrayList<>();
        mAdapter = new BillPayAddAdapter(mBillPayAddData, showMeterReadingFlag, this);
        //设置RecyclerView头部局
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions past the end of the row data are ignored. cb1 and cb2 switch a row
                // between a fixed amount and meter reading. The delete icon removes the row; for a
                // custom row it also lowers curCustom and relabels the last tag, and for any other
                // row it unchecks every tag whose name matches.
                if (mBillPayAddData.size() > position) {
                    switch (view.getId()) {
                        case R.id.cb1:
                            mBillPayAddData.get(position).setPayType("fixed");
                            break;
                        case R.id.cb2:
                            mBillPayAddData.get(position).setPayType("meterReading");
                            break;
                        case R.id.iv_delete:
                            if (mBillPayAddData.get(position).isCustom()) {
                                curCustom--;
                                mBillPayItemData.get(mBillPayItemData.size() - 1).setName(curCustom > 0 ? "自定义(" + curCustom + ")" : "自定义");
                            } else {
                                for (BillPayItemInfo info : mBillPayItemData) {
                                    if (info.getName().equals(mBillPayAddData.get(position).getName())) {
                                        info.setCheck(false);
                                    }
                                }
                            }
                            mBillPayAddData.remove(position);
                            // The tag adapter only exists once the item list has loaded.
                            if (mTagAdapter != null) {
                                mTagAdapter.notifyDataChanged();
                            }

                            break;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Loading starts last, after the header and adapter exist, because the success callback
        // fills the header's flow layout.
        if (type == 1) {
            mPresenter.getBillPayItemList(billId);
        } else {
            mPresenter.getQuitPayItemList();
        }
    }

    //用于设置收费项目的头部标签
    private View getHeaderView() {
        // Built once and reused. Every tap ends by refreshing both the tags and the rows.
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_charge_set, null);
            mFlowLayout = mHeaderView.findViewById(R.id.flow_layout);
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The last tag never toggles. Each tap adds a new fixed custom row with an
                    // empty name and bumps the label, so a third tap shows 自定义(3).
                    if (position == mBillPayItemData.size() - 1) {
                        curCustom++;
                        mBillPayItemData.get(position).setName("自定义(" + curCustom + ")");
                        mBillPayAddData.add(new BillPayItemInfo("", "fixed", true));
                    } else if (!showMeterReadingFlag) {
                        if ("fixed".equals(mBillPayItemData.get(position).getPayType())) {
                            if (mBillPayItemData.get(position).isCheck()) {
                                // Unchecking removes every row with the same name as the tag, so
                                // two rows sharing that name are both removed.
                                Iterator<BillPayItemInfo> iter = mBillPayAddData.iterator();
                                while (iter.hasNext()) {
                                    BillPayItemInfo info = iter.next();
                                    if (info.getName().equals(mBillPayItemData.get(position).getName())) {
                                        if (info.isCustom()) {
                                            curCustom--;
                                            mBillPayItemData.get(mBillPayItemData.size() - 1).setName(curCustom > 0 ? "自定义(" + curCustom + ")" : "自定义");
                                        }
                                        iter.remove();
                                    }
                                }
                            } else {
                                mBillPayAddData.add(mBillPayItemData.get(position));
                            }
                            //如果没有选中，点击选中;如果已经选中，点击取消选中
                            mBillPayItemData.get(position).setCheck(!mBillPayItemData.get(position).isCheck());
                        }
                    } else {
                        if (mBillPayItemData.get(position).isCheck()) {
                            Iterator<BillPayItemInfo> iter = mBillPayAddData.iterator();
                            while (iter.hasNext()) {
                                BillPayItemInfo info = iter.next();
                                if (info.getName().equals(mBillPayItemData.get(position).getName())) {
                                    if (info.isCustom()) {
                                        curCustom--;
                                        mBillPayItemData.get(mBillPayItemData.size() - 1).setName(curCustom > 0 ? "自定义(" + curCustom + ")" : "自定义");
                                    }
                                    iter.remove();
                                }
                            }
                        } else {
                            // Checking adds the tag's own object as a new row.
                            mBillPayAddData.add(mBillPayItemData.get(position));
                        }
                        //如果没有选中，点击选中;如果已经选中，点击取消选中
                        mBillPayItemData.get(position).setCheck(!mBillPayItemData.get(position).isCheck());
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

    private View getFooterView() {
        if (mFooterView == null) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_charge_set, null);
            mFooterView.findViewById(R.id.btn_save).setOnClickListener(v -> {
                // Rapid repeat taps are dropped so next() does not run twice.
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                next();
            });
        }
        return mFooterView;
    }


    /**
     * Validates rows in list order and stops at the first problem, showing a toast that names the
     * item. Fixed rows need only money. Meter rows need price, start and end readings, and end
     * must not be below start, so start 120 with end 100 is rejected. An empty row list is refused
     * up front.
     */
    private void next() {
        if (mBillPayAddData.size() == 0) {
            showToast("请选择收费项目");
            return;
        }

        for (BillPayItemInfo info : mBillPayAddData) {
            if (info.getName() == null || "".equals(info.getName())) {
                showToast("请填写自定义收费项目名称");
                return;
            }
            if ("fixed".equals(info.getPayType())) {//固定费用,只需要检测金额
                if (Utils.isEmpty(info.getMoney())) {
                    showToast("请填写" + info.getName() + "金额");
                    return;
                }
            } else {//抄表,需要检测单价、开始和结束读数
                if (Utils.isEmpty(info.getPrice())) {
                    showToast("请填写" + info.getName() + "单价");
                    return;
                }
                if (Utils.isEmpty(info.getStartReading())) {
                    showToast("请填写" + info.getName() + "开始读数");
                    return;
                }
                if (Utils.isEmpty(info.getEndReading())) {
                    showToast("请填写" + info.getName() + "结束读数");
                    return;
                }

                if (new BigDecimal(info.getEndReading()).compareTo(new BigDecimal(info.getStartReading())) < 0) {
                    showToast(info.getName() + "的结束读数不能小于开始读数");
                    return;
                }
            }
        }
        // Bill mode saves through the presenter and closes in addSuc. Checkout mode hands the rows
        // back under the "list" extra with RESULT_OK and closes at once.
        if (type == 1) {
            mPresenter.addRoomPayItem(billId, mBillPayAddData);
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("list", mBillPayAddData);
            setFragmentResult(Activity.RESULT_OK, intent);
            popBackStack();
        }
    }

    @Override
    public void updateEdit(int type, int position, String newData) {
        if (mBillPayAddData.size() <= position) {
            return;
        }
        switch (type) {
            case 0://name
                mBillPayAddData.get(position).setName(newData);
                break;
            case 1://price
                if ("fixed".equals(mBillPayAddData.get(position).getPayType())) {//固定费用填写金额
                    mBillPayAddData.get(position).setMoney(newData);
                } else {//抄表
                    mBillPayAddData.get(position).setPrice(newData);
                }
                changeTotalData(position);
                break;
            case 2://开始读数
                mBillPayAddData.get(position).setStartReading(newData);
                changeTotalData(position);
                break;
            case 3://结束读数
                mBillPayAddData.get(position).setEndReading(newData);
                changeTotalData(position);
                break;
        }
    }

    /**
     * For meter rows with price, start and end all filled, sets dosage to end minus start and
     * money to dosage times price, each passed through toStripZeroString. For example, price 2.5,
     * start 100 and end 120 give dosage 20 and money from 50.0. If end is below start, the
     * previous dosage and money are kept. Fixed rows are skipped because their money is typed
     * directly.
     */
    private void changeTotalData(int position) {
        if ("meterReading".equals(mBillPayAddData.get(position).getPayType())//抄表
                && !Utils.isEmpty(mBillPayAddData.get(position).getPrice())
                && !Utils.isEmpty(mBillPayAddData.get(position).getStartReading())
                && !Utils.isEmpty(mBillPayAddData.get(position).getEndReading())) {
            BigDecimal price = new BigDecimal(mBillPayAddData.get(position).getPrice());
            BigDecimal reading = new BigDecimal(mBillPayAddData.get(position).getStartReading());
            BigDecimal reading2 = new BigDecimal(mBillPayAddData.get(position).getEndReading());
            if (reading2.compareTo(reading) >= 0) {
                mBillPayAddData.get(position).setDosage(BigDecimalUtils.toStripZeroString(reading2.subtract(reading)));
                mBillPayAddData.get(position).setMoney(BigDecimalUtils.toStripZeroString(reading2.subtract(reading).multiply(price)));
            }
        }
    }

    @Override
    public void getBillPayItemListStart() {
        showLoadingDialog();
    }

    @Override
    public void getBillPayItemListSuc(List<BillPayItemInfo> data) {
        cancelLoadingDialog();
        this.mBillPayItemData.clear();
        this.mBillPayItemData = data;

        if (type == 0) {
            for (String item : mQuitItemData) {
                Iterator<BillPayItemInfo> iter = mBillPayItemData.iterator();
                while (iter.hasNext()) {
                    BillPayItemInfo info = iter.next();
                    if (info.getName().equals(item)) {
                        iter.remove();
                    }
                }
            }
        }

        this.mBillPayItemData.add(new BillPayItemInfo("自定义", "meterReading", true));
        if (mBillPayItemData != null && mBillPayItemData.size() > 0) {
            mTagAdapter = new TagAdapter<BillPayItemInfo>(mBillPayItemData) {
                @Override
                public View getView(FlowLayout parent, int position, BillPayItemInfo info) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_charge_set_header, mFlowLayout, false);
                    LinearLayout layout = view.findViewById(R.id.layout_normal);
                    ImageView icon = view.findViewById(R.id.iv);
                    TextView name = view.findViewById(R.id.tv_name);
                    TextView custom = view.findViewById(R.id.tv_custom);
                    if (position == mBillPayItemData.size() - 1) {
                        custom.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                    } else {
                        custom.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                    }

                    custom.setText(info.getName());
                    name.setText(info.getName());
                    icon.setImageResource(info.isCheck() ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
                    if (!showMeterReadingFlag && "meterReading".equals(info.getPayType())) {
                        layout.setEnabled(false);
                        icon.setImageResource(R.drawable.bg_ee_solid_r999);
                    }
                    return view;
                }
            };
            //因为最后一项是自定义,所以初始化时设置选中的是自定义
            mTagAdapter.setSelectedList(mBillPayItemData.size() - 1);
            mFlowLayout.setAdapter(mTagAdapter);
        }
    }

    @Override
    public void getBillPayItemListFail() {
        cancelLoadingDialog();
    }

    @Override
    public void addStart() {
        showLoadingDialog();
    }

    @Override
    public void addSuc() {
        // Reached in bill mode after the presenter has saved the rows; leaves this page.
        cancelLoadingDialog();
        popBackStack();
    }

    @Override
    public void addFail() {
        cancelLoadingDialog();
    }
}
