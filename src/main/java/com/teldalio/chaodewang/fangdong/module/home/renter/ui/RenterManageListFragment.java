/*
 * Lists the landlord's renters with a search box and a total count, and opens the rent details for
 * a tapped renter. initView creates the presenter and an adapter over mInfos with its own empty
 * view, then loads every renter with a dialog. Each text change re-queries with the typed key and
 * shows no dialog. getRenterListSuc refills mInfos in place and updates the count. The status bar
 * is switched to dark mode in onResume and back to light mode in onDestroyView.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterManageInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.renter.adapter.RenterManageListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.renter.presenter.RenterManageListContract;
import com.teldalio.chaodewang.fangdong.module.home.renter.presenter.RenterManageListPresenter;
import com.teldalio.chaodewang.fangdong.module.house.ui.RentInfoFragment;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class RenterManageListFragment extends BaseFragment implements RenterManageListContract.View {

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;

    private RenterManageListPresenter mPresenter;
    /**
     * The adapter shares this list, so updates clear and refill it in place.
     */
    private List<RenterManageInfo> mInfos;
    private RenterManageListAdapter mAdapter;

    @Override
    public void initView() {
        mPresenter = new RenterManageListPresenter(this, this);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new RenterManageListAdapter(mInfos);
        // The adapter itself shows this layout whenever mInfos is empty, so the fragment has no
        // manual empty or content switching.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_renter_manage, null));
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too quickly on the same view are dropped, so the details screen
                // is not opened twice.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mInfos.size() > position) {
                    // The title is built as house name, a dash, then room number, for example
                    // "A-101".
                    startFragment(RentInfoFragment.newInstance(mInfos.get(position).getLeaseId(),
                            mInfos.get(position).getHouseName() + "-" + mInfos.get(position).getRoomNumber()));
                }
            }
        });

        // The empty key is the unfiltered first load, and it is the only call that shows the
        // loading dialog.
        mPresenter.getRenterList("", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores light mode, which undoes the dark mode set in onResume.
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @OnTextChanged(R.id.et_search)
    void onSearchChanged(CharSequence s) {
        // Runs once per text change with no debounce, so typing "abc" sends three requests: "a",
        // "ab" and "abc".
        mPresenter.getRenterList(s.toString(), false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
        }
    }

    @Override
    public void getRenterListStart(boolean showDialog) {
        // Searches pass false, so typing never opens the dialog.
        if (showDialog) {
            showLoadingDialog();
        }
    }

    @Override
    public void getRenterListSuc(List<RenterManageInfo> data) {
        mInfos.clear();
        if (data != null && data.size() > 0) {
            mInfos.addAll(data);
        }
        mAdapter.notifyDataSetChanged();

        // The count reflects mInfos after the refill, so a null or empty response shows 0.
        mTvTotalNum.setText("总人数:  " + mInfos.size());

        cancelLoadingDialog();
    }

    @Override
    public void getRenterListFail() {
        // Only the dialog is cancelled, so the previous rows and count remain on failure.
        cancelLoadingDialog();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_renter_manage_list;
    }
}
