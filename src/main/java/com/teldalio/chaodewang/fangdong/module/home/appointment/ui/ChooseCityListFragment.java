/*
 * Shows a city picker with three parts: a header holding the current location city and hot-city
 * tags, a grouped alphabetical list with a letter index sidebar, and a search mode that hides the
 * list and shows matching cities flat. initView wires the adapters and listeners, then asks the
 * presenter for the hot cities and the full list. The presenter answers through getHotCityListSuc
 * and getCityListSuc, which fill the shared lists behind the adapters. Every change to the search
 * box asks the presenter again with the typed text. Every way of picking a city puts latitude,
 * longitude and cityName into an Intent, posts it as the fragment result and pops back.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CityInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.ChooseCityListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.SearchCityListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.ChooseCityListContract;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.ChooseCityListPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.liv.LetterIndexView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's view and as the click callback of the grouped list adapter.
 */
public class ChooseCityListFragment extends BaseFragment implements ChooseCityListContract.View, ChooseCityListAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private ChooseCityListPresenter mPresenter;
    private String cityName;
    private double latitude;
    private double longitude;
    private View mHeaderView;

    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R.id.img_hit_letter)
    ImageView mIvBackLetter;
    @BindView(R.id.tv_hit_letter)
    TextView mTvLitterHit;
    @BindView(R.id.liv_index)
    LetterIndexView mLivIndex;
    @BindView(R.id.list)
    RecyclerView mList;
    private ChooseCityListAdapter mAdapter;
    /**
     * Backs mAdapter, which also shows a header. Group i therefore sits at adapter position i + 1.
     */
    private List<CityInfo> mInfos;
    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.list_result)
    RecyclerView mListResult;
    private SearchCityListAdapter mAdapterResult;
    /**
     * A flat list of cities shown in search mode. getCityListSuc fills it only when the search
     * text is non-empty.
     */
    private List<CityInfo.CityListBean> mResultInfos;

    private TagFlowLayout mFlowHotCity;
    /**
     * Created here rather than in initView because initFlowHotCity hands this same list to the
     * TagAdapter before the presenter replies.
     */
    private List<CityInfo.CityListBean> mHotCityData = new ArrayList<>();
    private TagAdapter mTagAdapter;


    /**
     * initView reads these arguments back under the same keys.
     */
    static ChooseCityListFragment newInstance(String cityName, double latitude, double longitude) {
        Bundle bundle = new Bundle();
        bundle.putString("cityName", cityName);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        ChooseCityListFragment fragment = new ChooseCityListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {

        // Created first because initView ends with presenter calls that depend on it.
        mPresenter = new ChooseCityListPresenter(this, this);

        mTopBar.setTitle("选择城市").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(v -> popBackStack());
        // Without arguments, cityName stays null and both coordinates stay 0.0, and the
        // current-city header returns exactly those values.
        if (getArguments() != null) {
            cityName = getArguments().getString("cityName");
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("longitude");
        }

        mLayoutManager = new LinearLayoutManager(getContext());
        mList.setLayoutManager(mLayoutManager);
        mList.setHasFixedSize(true);

        mListResult.setLayoutManager(new LinearLayoutManager(getContext()));
        mListResult.setHasFixedSize(true);

        // The adapters receive these same list instances. Later addAll or clear calls followed by
        // a notify then change the shown rows without replacing the adapters.
        mInfos = new ArrayList<>();
        mAdapter = new ChooseCityListAdapter(mInfos, this);
        // getHeaderView reads cityName, so it must run after the arguments are read.
        mAdapter.addHeaderView(getHeaderView());
        mList.setAdapter(mAdapter);

        mResultInfos = new ArrayList<>();
        mAdapterResult = new SearchCityListAdapter(mResultInfos);
        // The result adapter shows this view whenever mResultInfos is empty, which includes a
        // search with no matches.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_search, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText("没有找到您要找的城市");
        mAdapterResult.setEmptyView(emptyView);
        mListResult.setAdapter(mAdapterResult);

        mAdapterResult.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops a repeated quick tap so that one selection does not post a result and pop
                // twice.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // The position is checked against the current list, because the list is rebuilt on
                // every reply.
                if (mResultInfos.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", mResultInfos.get(position).getLatitude());
                    intent.putExtra("longitude", mResultInfos.get(position).getLongitude());
                    intent.putExtra("cityName", mResultInfos.get(position).getCityName());
                    setFragmentResult(-1, intent);
                    popBackStack();
                }
            }
        });

        mLivIndex.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(String s) {
                mTvLitterHit.setText(s);
                mIvBackLetter.setVisibility(View.VISIBLE);
                mTvLitterHit.setVisibility(View.VISIBLE);
                // An index of -1 means there is nowhere to jump. "#" maps to 0, the header. The
                // loop does not break, so the last group with that first letter wins. For example,
                // with groups A, B, C, touching "B" gives 1 + 1 = 2.
                int index = -1;
                if ("#".equals(s)) {
                    index = 0;
                }

                // adapter positions are shifted by one for the header view
                for (int i = 0; i < mInfos.size(); i++) {
                    if (mInfos.get(i).getFirstLetter().equals(s)) {
                        index = i + 1;
                    }
                }

                if (index < 0) {
                    return;
                }

                moveToPosition(index);
            }

            @Override
            public void onCancel() {
                // Clears and hides the letter overlay when the touch on the index ends.
                mTvLitterHit.setText("");
                mIvBackLetter.setVisibility(View.INVISIBLE);
                mTvLitterHit.setVisibility(View.INVISIBLE);
            }
        });

        // Gaining focus switches to search mode. Losing focus changes nothing; only the cancel
        // view switches back.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLayoutContent.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.VISIBLE);
                    mListResult.setVisibility(View.VISIBLE);

                    mTopBar.setTitle("搜索城市");
                }
            }
        });

        // Empty text requests the full grouped list. For empty text, getCityListSuc leaves the
        // search results empty.
        mPresenter.getHotCityList();
        mPresenter.getCityList("");
    }

    @OnTextChanged(R.id.et_search)
    void onSearchChanged() {
        // Runs on every edit, including the programmatic setText("") done when cancelling.
        mPresenter.getCityList(mEtSearch.getText().toString());
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {

        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }

        if (view.getId() == R.id.tv_cancel) {
            // Emptying the box fires onSearchChanged, which asks the presenter for the full list
            // with empty text.
            mEtSearch.setText("");
            // getCityListSuc appends groups to mInfos, so the list is emptied here before any
            // refill.
            mInfos.clear();
            mAdapter.notifyDataSetChanged();
            mTvCancel.setVisibility(View.GONE);
            mListResult.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);

            mTopBar.setTitle("选择城市");
        }
    }

    /**
     * Builds the header once and caches it, so later calls return the same view.
     */
    private View getHeaderView() {

        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_choose_city_list, null);

            TextView tvCurCity = mHeaderView.findViewById(R.id.tv_curCity);
            // Must be found before initFlowHotCity, which attaches the tag adapter to it.
            mFlowHotCity = mHeaderView.findViewById(R.id.flow_hot_city);

            initFlowHotCity();

            // Picking the current city returns the argument values unchanged.
            tvCurCity.setText(cityName);
            tvCurCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("cityName", cityName);
                    // -1 is the value of Activity.RESULT_OK.
                    setFragmentResult(-1, intent);
                    popBackStack();
                }
            });
        }

        return mHeaderView;
    }

    private void initFlowHotCity() {
        mTagAdapter = new TagAdapter<CityInfo.CityListBean>(mHotCityData) {
            @Override
            public View getView(FlowLayout parent, int position, CityInfo.CityListBean cityListBean) {
                // Inflated with the flow layout as parent but not attached, so the item's layout
                // params are resolved against the flow layout.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_city_flow_layout,
                        mFlowHotCity, false);
                ((TextView) view.findViewById(R.id.tv_name)).setText(cityListBean.getCityName());
                return view;
            }
        };

        mFlowHotCity.setAdapter(mTagAdapter);
        mFlowHotCity.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Ignores taps on a position the list no longer holds.
                if (mHotCityData.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", mHotCityData.get(position).getLatitude());
                    intent.putExtra("longitude", mHotCityData.get(position).getLongitude());
                    intent.putExtra("cityName", mHotCityData.get(position).getCityName());
                    setFragmentResult(-1, intent);
                    popBackStack();
                }

                // Returning true marks the tag click as handled.
                return true;
            }
        });
    }

    /**
     * groupPosition indexes mInfos and childPosition indexes that group's city list. A position
     * out of range, a null group or a null city list is ignored.
     */
    @Override
    public void OnClickListener(int groupPosition, int childPosition) {

        if (mInfos.size() > groupPosition) {
            CityInfo info = mInfos.get(groupPosition);
            if (info == null || info.getCityList() == null) {
                return;
            }
            List<CityInfo.CityListBean> list = info.getCityList();
            if (list.size() > childPosition) {
                CityInfo.CityListBean bean = list.get(childPosition);
                Intent intent = new Intent();
                intent.putExtra("latitude", bean.getLatitude());
                intent.putExtra("longitude", bean.getLongitude());
                intent.putExtra("cityName", bean.getCityName());
                setFragmentResult(-1, intent);
                popBackStack();
            }
        }
    }


    /**
     * Appends to the data the tag adapter already holds, and notifies it even when the list is
     * null.
     */
    @Override
    public void getHotCityListSuc(List<CityInfo.CityListBean> list) {

        if (list != null) {
            mHotCityData.addAll(list);
        }
        mTagAdapter.notifyDataChanged();
    }

    /**
     * For non-empty searchText, every city of every returned group is copied flat into
     * mResultInfos. For empty text the results stay empty. The returned groups are appended to
     * mInfos in both cases, and the keyword goes to the result adapter.
     */
    @Override
    public void getCityListSuc(String searchText, List<CityInfo> list) {

        mResultInfos.clear();
        if (list != null) {
            mInfos.addAll(list);
            for (CityInfo info : list) {
                if (info.getCityList() != null) {
                    if (!Utils.isEmpty(searchText)) {
                        mResultInfos.addAll(info.getCityList());
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        mAdapterResult.setKeyword(searchText);
        mAdapterResult.notifyDataSetChanged();
    }

    /**
     * Picks a scroll method by where n lies relative to the visible rows. For example, with rows 3
     * to 10 visible: n = 1 uses scrollToPosition, n = 5 scrolls by the top of child 2 so that row
     * lands at the top, and n = 15 uses an offset of 0.
     */
    private void moveToPosition(int n) {

        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();

        if (n < firstItem) {
            mList.scrollToPosition(n);

        } else if (n <= lastItem) {
            // target is on screen: scroll it to the top of the list
            int childIndex = n - firstItem;
            // Guards the child index against the number of attached child views before reading the
            // child's top.
            if (childIndex >= 0 && childIndex < mList.getChildCount()) {
                int top = mList.getChildAt(childIndex).getTop();
                mList.scrollBy(0, top);
            }

        } else {
            // For an item below the screen, scrollToPosition only brings it into view, usually at
            // the bottom edge, so the offset form is used to align it to the top.
            mLayoutManager.scrollToPositionWithOffset(n, 0);
        }
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_choose_city_list;
    }
}
