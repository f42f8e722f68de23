/*
 * Shows the houses returned by MeterHouseListPresenter.getHouseListByNormalNoPage and opens
 * MeterFragment for the tapped house. The list loads once in initView. mInfos is shared with
 * MeterHouseListAdapter and refilled in place when results arrive. An empty result shows an
 * inflated empty view with a house-specific tip.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.meter.adapter.MeterHouseListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterHouseListContract;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterHouseListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MeterHouseListFragment extends BaseFragment implements MeterHouseListContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    private MeterHouseListAdapter mAdapter;
    private List<HouseInfo> mInfos;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_meter_house_list;
    }

    @Override
    public void initView() {
        // The presenter is kept only as a local; nothing in the fragment calls it after this first
        // load.
        MeterHouseListPresenter presenter = new MeterHouseListPresenter(this, this);

        mTopBar.setTitle("选择房产").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new MeterHouseListAdapter(mInfos);
        // The empty view is attached to the adapter, so it appears whenever mInfos has no rows,
        // with no separate visibility switching here.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_house_search, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText(R.string.tip_empty_house);
        mAdapter.setEmptyView(emptyView);
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the house id is passed on; MeterFragment loads everything else itself.
                if (mInfos.size() > position) {
                    startFragment(MeterFragment.newInstance(mInfos.get(position).getId()));
                }
            }
        });

        presenter.getHouseListByNormalNoPage();
    }

    @Override
    public void getHouseListStart() {
        showLoadingDialog();
    }

    @Override
    public void getHouseListSuc(List<HouseInfo> data) {
        // A null or empty result clears the list, which brings up the empty view.
        mInfos.clear();
        if (data != null && data.size() > 0) {
            mInfos.addAll(data);
        }
        mAdapter.notifyDataSetChanged();

        cancelLoadingDialog();
    }

    @Override
    public void getHouseListFail() {
        // Failure keeps the rows from the previous load.
        cancelLoadingDialog();
    }
}
