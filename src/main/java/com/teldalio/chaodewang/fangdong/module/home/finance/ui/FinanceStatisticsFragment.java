/*
 * Shows income or expenditure statistics for one period and one property, and lets the user move
 * the period, change the cycle type, the property or the finance type. The current query lives in
 * five string fields (houseId, cycleType, financeType, startDate, endDate). Each control that
 * changes one of them updates its label and sends all five to the presenter again. The presenter
 * answers through the contract callbacks: the start callback shows a loading dialog, and the
 * success and failure callbacks fill the totals and list and then close it. Tapping a row opens
 * the detail screen with the same five values plus that row's item.
 */
package com.teldalio.chaodewang.fangdong.module.home.finance.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomHouseChooseDialog;
import com.teldalio.chaodewang.fangdong.module.home.finance.adapter.FinanceStatisticsAdapter;
import com.teldalio.chaodewang.fangdong.module.home.finance.presenter.FinanceStatisticsContract;
import com.teldalio.chaodewang.fangdong.module.home.finance.presenter.FinanceStatisticsPresenter;
import com.teldalio.chaodewang.fangdong.util.DateUtils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description ${财务统计}
 */

public class FinanceStatisticsFragment extends BaseFragment implements FinanceStatisticsContract.View{

    @BindView(R.id.tv_cycleType)
    TextView mTvCycleType;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_house)
    TextView mTvHouse;
    @BindView(R.id.tv_income_title)
    TextView mTvIncomeTitle;
    @BindView(R.id.tv_income_unit)
    TextView mTvIncomeUnit;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_expenditure_title)
    TextView mTvExpenditureTitle;
    @BindView(R.id.tv_expenditure_unit)
    TextView mTvExpenditureUnit;
    @BindView(R.id.tv_expenditure)
    TextView mTvExpenditure;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;

    /**
     * Built over mInfos itself, so results are copied into that same list in place and then
     * announced with notifyDataSetChanged.
     */
    private FinanceStatisticsAdapter mAdapter;
    private List<FinanceInfo.FinanceBean> mInfos;
    /**
     * Choices for the property dialog. They stay empty until getHouseListSuc runs, and that
     * callback always puts an "all properties" entry with an empty id first.
     */
    private List<HouseInfo> mHouseList = new ArrayList<>();
    /**
     * Cycle choices reuse HouseInfo as an id/name pair. The ids must equal the strings compared
     * against cycleType in onViewClicked, because the dialog copies the chosen id straight into
     * cycleType.
     */
    private List<HouseInfo> mCycleTypeList = new ArrayList<>();

    private FinanceStatisticsPresenter mPresenter;
    /**
     * The empty string stands for all properties, and it matches the id of the first entry built
     * in getHouseListSuc.
     */
    private String houseId = ""; //房产id（不传默认全部）
    private String cycleType = "month";   //周期类型  month--月\quarter--季\year--年
    private String financeType = "income";//收入income\支出expenditure
    /**
     * Its content depends on cycleType: year-month text for month, the year for year, and the
     * first month of the range for quarter, each in whatever format DateUtils produces.
     */
    private String startDate = "";//查询日期
    /**
     * Only the quarter cycle fills this, with the month two after startDate. Choosing month or
     * year clears it to empty, and the month and year arrows leave it untouched.
     */
    private String endDate = "";

    @Override
    public int getContextViewId() {
        return R.layout.fragment_finance_statistics;
    }

    @Override
    public void initView() {
        // Created first because every later step in this method and each click handler calls into
        // it.
        mPresenter = new FinanceStatisticsPresenter(this, this);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        mCycleTypeList.add(new HouseInfo("month","月统计"));
        mCycleTypeList.add(new HouseInfo("quarter","季度统计"));
        mCycleTypeList.add(new HouseInfo("year","年度统计"));
        // Must exist before the adapter is built and before any row click can read it.
        mInfos = new ArrayList();
        mAdapter = new FinanceStatisticsAdapter(mInfos);
        mList.setAdapter(mAdapter);
        //item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Checks the index against the current data, so a click whose position is no
                // longer in the list after a refresh does nothing.
                if (mInfos.size() > position){
                    //跳转财务明细
                    if ("income".equals(financeType)){
                        // The analytics event name depends on whether the list currently shows
                        // income or expenditure rows.
                        MobclickAgent.onEvent(getActivity(), "caiwutongji_click_shourufeiyongxuanxiang");
                    }else {
                        MobclickAgent.onEvent(getActivity(), "caiwutongji_click_zhichufeiyongxuanxiang");
                    }
                    startFragment(FinanceStatisticsDetailFragment.newInstance(
                            mInfos.get(position).getItem(),
                            houseId,
                            cycleType,
                            financeType,
                            startDate,
                            endDate));
                }
            }
        });
        //初次进入,默认获取当月时间
        startDate = DateUtils.getCurrentYearAndMonth();
        // The first query uses the defaults: month cycle, the current year-month, an empty endDate
        // and all properties. The house list and the statistics are then requested one after the
        // other.
        mTvDate.setText(startDate);
        //获取房产
        mPresenter.getHouseListNoPage();
        //获取财务统计
        mPresenter.getFinanceStatistics(houseId, cycleType, financeType, startDate, endDate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Switches the status bar back to light mode, reversing the dark mode that onResume sets
        // while this screen is shown.
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    }
    @Override
    public void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @OnClick({R.id.iv_arrow_left,R.id.iv_arrow_right,
            R.id.iv_back,R.id.layout_cycleType,R.id.layout_house,R.id.layout_income,R.id.layout_expenditure})
    public void onViewClicked(View view) {
        // Each branch changes at most one part of the query and then requests the statistics again
        // with all five values.
        switch (view.getId()) {
            case R.id.iv_arrow_left:
                //时间段左移
                MobclickAgent.onEvent(getActivity(), "caiwutongji_click_shijianzuoyoujiantou");
                // Month moves startDate by one month and year moves it by one year, while endDate
                // keeps its empty value. If cycleType matches no branch, the dates stay as they
                // are but the request is still sent.
                if ("month".equals(cycleType)){
                    //-1为向左移
                    startDate = DateUtils.getAfterMonth(startDate,-1);
                    mTvDate.setText(startDate);
                }else if ("quarter".equals(cycleType)){
                    // Both ends move by three months, so the range keeps its width. For example, a
                    // range from month 4 to month 6 becomes month 1 to month 3.
                    startDate = DateUtils.getAfterMonth(startDate,-3);
                    endDate = DateUtils.getAfterMonth(endDate,-3);
                    mTvDate.setText(startDate + "~" + endDate);
                }else if ("year".equals(cycleType)){
                    startDate = DateUtils.getAfterYear(startDate,-1);
                    mTvDate.setText(startDate);
                }
                //获取财务统计
                mPresenter.getFinanceStatistics(houseId, cycleType, financeType, startDate, endDate);
                break;
            case R.id.iv_arrow_right:
                //时间段右移
                MobclickAgent.onEvent(getActivity(), "caiwutongji_click_shijianzuoyoujiantou");
                // Mirrors the left arrow with positive offsets: one month, three months on both
                // ends, or one year.
                if ("month".equals(cycleType)){
                    startDate = DateUtils.getAfterMonth(startDate,1);
                    mTvDate.setText(startDate);
                }else if ("quarter".equals(cycleType)){
                    startDate = DateUtils.getAfterMonth(startDate,3);
                    endDate = DateUtils.getAfterMonth(endDate,3);
                    mTvDate.setText(startDate + "~" + endDate);
                }else if ("year".equals(cycleType)){
                    startDate = DateUtils.getAfterYear(startDate,1);
                    mTvDate.setText(startDate);
                }
                //获取财务统计
                mPresenter.getFinanceStatistics(houseId, cycleType, financeType, startDate, endDate);
                break;
            case R.id.iv_back://返回
                if (ViewOnClickUtils.isFastClick(view)) {return;}
                // The fast-click check above means a quick second tap does not pop the back stack
                // twice.
                popBackStack();
                break;
            case R.id.layout_cycleType:
                if (ViewOnClickUtils.isFastClick(view)) {return;}
                //选择账单统计周期
                if (mCycleTypeList != null){
                    MobclickAgent.onEvent(getActivity(), "caiwutongji_click_tongjiweiduxialasanjiaojiantou");
                    BottomHouseChooseDialog dialog = new BottomHouseChooseDialog(getActivity());
                    dialog.setData("选择统计周期", mCycleTypeList, new BottomHouseChooseDialog.OnClickListener() {
                        @Override
                        public void onClick(HouseInfo info) {
                            // The chosen id becomes cycleType directly, and the branches below
                            // reset the period to the current one for that cycle.
                            cycleType = info.getId();
                            mTvCycleType.setText(info.getName());
                            // Each cycle type resets to the current period; month and year clear
                            // endDate so only startDate is sent.
                            if ("month".equals(cycleType)){
                                startDate = DateUtils.getCurrentYearAndMonth();
                                endDate = "";
                                mTvDate.setText(startDate);
                            }else if ("quarter".equals(cycleType)){
                                startDate = DateUtils.getCurrentQuarter();
                                // A quarter ends two months after its first month. For example, a
                                // quarter starting in month 7 gives endDate month 9, shown as
                                // "start~end".
                                endDate = DateUtils.getAfterMonth(startDate,2);
                                mTvDate.setText(startDate + "~" + endDate);
                            }else if ("year".equals(cycleType)){
                                startDate = DateUtils.getCurrentYear();
                                endDate = "";
                                mTvDate.setText(startDate);
                            }
                            // The request keeps the current property and finance type and uses the
                            // reset dates.
                            mPresenter.getFinanceStatistics(houseId, cycleType, financeType, startDate, endDate);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.layout_house:
                MobclickAgent.onEvent(getActivity(), "caiwutongji_click_xuanzefangchanxialajiantou");
                if (ViewOnClickUtils.isFastClick(view)) {return;}
                //选择房产
                if (mHouseList != null){
                    BottomHouseChooseDialog dialog = new BottomHouseChooseDialog(getActivity());
                    // Shows the property list without a title. Picking "all properties" sets
                    // houseId to the empty string.
                    dialog.setData(mHouseList, new BottomHouseChooseDialog.OnClickListener() {
                        @Override
                        public void onClick(HouseInfo info) {
                            mTvHouse.setText(info.getName());
                            houseId = info.getId();
                            // Changing the property keeps the current period and finance type.
                            mPresenter.getFinanceStatistics(houseId, cycleType, financeType, startDate, endDate);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.layout_income:
                //收入
                MobclickAgent.onEvent(getActivity(), "caiwutongji_click_shouru");
                financeType = "income";
                // The selected block is painted white and the other block uses text_finance_color.
                // The query is then re-run for the same period and property.
                mTvIncomeTitle.setTextColor(Color.WHITE);
                mTvIncomeUnit.setTextColor(Color.WHITE);
                mTvIncome.setTextColor(Color.WHITE);
                mTvExpenditureTitle.setTextColor(getResources().getColor(R.color.text_finance_color));
                mTvExpenditureUnit.setTextColor(getResources().getColor(R.color.text_finance_color));
                mTvExpenditure.setTextColor(getResources().getColor(R.color.text_finance_color));
                mPresenter.getFinanceStatistics(houseId, cycleType, financeType, startDate, endDate);
                break;
            case R.id.layout_expenditure:

                //支出
                MobclickAgent.onEvent(getActivity(), "caiwutongji_click_zhichu");
                financeType = "expenditure";
                // Same as the income branch with the colors swapped, so only the expenditure block
                // is highlighted.
                mTvIncomeTitle.setTextColor(getResources().getColor(R.color.text_finance_color));
                mTvIncomeUnit.setTextColor(getResources().getColor(R.color.text_finance_color));
                mTvIncome.setTextColor(getResources().getColor(R.color.text_finance_color));
                mTvExpenditureTitle.setTextColor(Color.WHITE);
                mTvExpenditureUnit.setTextColor(Color.WHITE);
                mTvExpenditure.setTextColor(Color.WHITE);
                mPresenter.getFinanceStatistics(houseId, cycleType, financeType, startDate, endDate);
            default:
                break;
        }
    }

    /**
     * 显示加载空布局
     */
    private void showEmptyView() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mList.setVisibility(View.GONE);
    }

    /**
     * 显示内容
     */
    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public void getHouseListSuc(List<HouseInfo> list) {
        // The list is rebuilt from scratch each time, so repeated callbacks never duplicate
        // entries. A null or empty result leaves only the "all properties" entry.
        mHouseList.clear();
        mHouseList.add(new HouseInfo("","全部房产"));
        if (list != null && list.size() > 0){
            mHouseList.addAll(list);
        }
        cancelLoadingDialog();
    }

    @Override
    public void getFinanceStatisticsStart() {
        showLoadingDialog();
    }

    @Override
    public void getFinanceStatisticsSuc(FinanceInfo info) {
        // A null result only closes the dialog. The totals and rows from the previous query stay
        // on screen.
        if (info == null){
            cancelLoadingDialog();
            return;
        }
        mTvBalance.setText("结余:  " + info.getBalance());
        mTvIncome.setText(info.getIncome());
        mTvExpenditure.setText(info.getExpenditure());

        // Replaces the rows in place so the adapter, which holds this same list, sees the new
        // data.
        mInfos.clear();
        if (info.getFinanceStatisticsDtoList() != null){
            mInfos.addAll(info.getFinanceStatisticsDtoList());
        }
        mAdapter.notifyDataSetChanged();
        // With no rows, the empty layout replaces the list. Otherwise the list is shown again.
        if (mInfos.size() == 0){
            showEmptyView();
        }else {
            showContentView();
        }
        cancelLoadingDialog();
    }

    @Override
    public void getFinanceStatisticsFail() {
        // On failure the previous totals and rows are kept, and only the loading dialog is closed.
        cancelLoadingDialog();
    }
}
