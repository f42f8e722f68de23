/*
 * Shows city groups keyed by first letter, each with its own nested list of cities drawn by
 * ChooseCityChildAdapter. A tap on a city becomes a (group position, city position) pair and goes
 * to the Callback given at construction. onClickListener calls that Callback directly, so it must
 * be non-null.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CityInfo;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityListAdapter extends BaseQuickAdapter<CityInfo, BaseViewHolder> {
    private Callback mCallback;

    public ChooseCityListAdapter(List<CityInfo> dataList, Callback mCallback) {
        super(R.layout.item_choose_city_list, dataList);
        this.mCallback = mCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityInfo item) {
        helper.setText(R.id.tv_name, item.getFirstLetter());
        RecyclerView recyclerView = helper.getView(R.id.list);
        // Vertical scrolling is turned off so the inner list lays out in full and the outer list
        // does the scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setHasFixedSize(true);

        // A new child list and adapter are built on every bind, so each group shows
        // item.getCityList() as it was when the row was bound.
        List<CityInfo.CityListBean> mChildData = new ArrayList<>(item.getCityList());
        ChooseCityChildAdapter mAdapter = new ChooseCityChildAdapter(mChildData);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (ViewOnClickUtils.isFastClick(view)) return;
                // The bound check ignores a click index beyond the copied city list.
                if (mChildData.size() > i) {
                    // The group index is read at click time, and header rows are subtracted. With
                    // one header, a group at layout position 3 reports position 2.
                    onClickListener(helper.getLayoutPosition() - getHeaderLayoutCount(), i);
                }
            }
        });
    }

    private void onClickListener(int position, int childPosition) {
        mCallback.OnClickListener(position, childPosition);
    }

    public interface Callback {
        void OnClickListener(int position, int childPosition);
    }
}
