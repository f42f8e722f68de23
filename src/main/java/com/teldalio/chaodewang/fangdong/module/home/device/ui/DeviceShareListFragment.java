/*
 * Shows the accounts a device is shared with and opens the screens that add or view shares.
 * initView reads deviceId, sets up the list, and asks the presenter for the share list; the
 * presenter's start, success and fail callbacks show and hide loading, refill mInfos and switch
 * between the list and the empty view. A row opens DeviceShareDetailFragment for that entry's
 * telephone, and the account and WeChat buttons open DeviceShareFragment in each mode. Whenever
 * any of these screens returns a result, the list is reloaded.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceShareInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceShareListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceShareListContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceShareListPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分享列表
 */
public class DeviceShareListFragment extends BaseFragment implements DeviceShareListContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;

    private DeviceShareListPresenter mPresenter;

    /**
     * Null if no arguments were given; it is passed on unchanged to the presenter and to the child
     * screens.
     */
    private String deviceId;
    /**
     * Backing list for the adapter, refilled in place by getDeviceShareListSuc.
     */
    private List<DeviceShareInfo> mInfos;
    private DeviceShareListAdapter mAdapter;

    static DeviceShareListFragment newInstance(String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        DeviceShareListFragment deviceShareListFragment = new DeviceShareListFragment();
        deviceShareListFragment.setArguments(bundle);
        return deviceShareListFragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_share_list;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceShareListPresenter(this,this);
        mTopBar.setTitle(R.string.device_share).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTvEmptyTip.setText(R.string.tip_empty_share_list);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if(getArguments() != null){
            deviceId = getArguments().getString("deviceId");
        }

        mInfos = new ArrayList<>();
        mAdapter = new DeviceShareListAdapter(mInfos);
        mList.setAdapter(mAdapter);

        // Fast repeat taps are dropped; the size check then skips a position beyond the current
        // list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (ViewOnClickUtils.isFastClick(view)) {
                return;
            }

            if(mInfos.size() > position){
               // Opens the detail screen for this row's telephone and device; request code 777 is
               // not checked on return.
               startFragmentForResult(DeviceShareDetailFragment.newInstance(mInfos.get(position).getTelephone(),deviceId),777);
            }
        });

        mPresenter.getDeviceShareList(deviceId);

    }

    @OnClick({R.id.layout_account, R.id.layout_wx})
    public void onViewClicked(View view) {

        // One fast-click guard covers both buttons before the id switch.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.layout_account:
                //分享至账号
                startFragmentForResult(DeviceShareFragment.newInstance(deviceId,DeviceShareFragment.SHARE_TO_TELEPHONE),888);
                break;
            case R.id.layout_wx:
                //分享至微信
                startFragmentForResult(DeviceShareFragment.newInstance(deviceId,DeviceShareFragment.SHARE_TO_WX),999);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        //刷新分享列表
        mPresenter.getDeviceShareList(deviceId);
    }

    private void showEmptyView() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mList.setVisibility(View.GONE);
    }

    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDeviceShareListStart() {
        showLoadingDialog();
    }

    @Override
    public void getDeviceShareListSuc(List<DeviceShareInfo> list) {
        mInfos.clear();
        if (list != null && list.size() > 0) {
            mInfos.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        //判断是否为空数据
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
        cancelLoadingDialog();
    }

    @Override
    public void getDeviceShareListFail() {
        cancelLoadingDialog();
    }

}
