/*
 * Lets the user pick at most one house to bind a device to, or clear an existing binding. initView
 * reads deviceId, sets up a single-select list with an empty view, and asks the presenter for the
 * houses. getHouseListSuc fills the list and sets isCheck when this device already has a checked
 * house, and isBind when any item is checked or disabled. The save button reads the current
 * selection and, based on those two flags, either leaves the screen or shows a confirmation dialog
 * whose confirm button calls deviceBindHouse. On success it returns the chosen house name as the
 * fragment result with RESULT_OK.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BindHouseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.BindHouseAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.BindHouseContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.BindHousePresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class BindHouseFragment extends BaseFragment implements BindHouseContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    private BindHouseAdapter mAdapter;
    private List<BindHouseInfo> mInfos;
    private String deviceId;
    /**
     * Filled from the checked item when save is pressed; the dialog's confirm handler and
     * bindHouseSuc read these later, so they must be set before the dialog is shown.
     */
    private String houseId;
    private String houseName;
    private BindHousePresenter mPresenter;
    /**
     * Starts false and is only ever set to true, in getHouseListSuc, when any item is checked or
     * disabled.
     */
    private boolean isBind;
    /**
     * True only when the loaded list already had a checked item for this device.
     */
    private boolean isCheck;

    public static BindHouseFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId",deviceId);
        BindHouseFragment fragment = new BindHouseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bind_house_list;
    }

    @Override
    public void initView() {
        mPresenter = new BindHousePresenter(this, this);
        mTopBar.setTitle("请选择绑定的房产").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        if(getArguments() != null){
            // If no arguments were set, deviceId stays null and is passed on like that to both
            // presenter calls.
            deviceId = getArguments().getString("deviceId");
        }
        mInfos = new ArrayList<>();
        mAdapter = new BindHouseAdapter(mInfos);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_house_search, null);
        TextView tv_empty_tip = emptyView.findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText(R.string.tip_empty_house);
        mAdapter.setEmptyView(emptyView);
        mList.setAdapter(mAdapter);
        // Clicking toggles the tapped row and clears all others, so at most one row is checked;
        // tapping the checked row again leaves none checked. Example: with A checked, tapping B
        // gives A=false and B=true, and tapping B again gives no selection.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions beyond the backing list.
                if(mInfos.size() > position){
                    for(int i = 0;i < mInfos.size(); i++){
                        if(position == i){
                            mInfos.get(i).setChecked(!mInfos.get(i).isChecked());
                        }else{
                            mInfos.get(i).setChecked(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mPresenter.getBindHouseList(deviceId);
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        // A rapid repeat click is dropped before any state changes.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_save:
                // Reset first so an empty selection leaves both fields null instead of keeping the
                // last save's values.
                houseId = null;
                houseName = null;
                for(BindHouseInfo info : mInfos){//获取选择的房产
                    if(info.isChecked()){
                        houseId = info.getId();
                        houseName = info.getName();
                    }
                }
                // With no prior binding, or with only disabled items (isBind true, isCheck false),
                // an empty selection just leaves and a selection asks to bind. When the device was
                // already bound (isCheck), clearing the selection asks to cancel the binding, and
                // any selection leaves without a request.
                if(!isBind){
                    if(Utils.isEmpty(houseId)){
                        //无解绑的时候，空操作
                        popBackStack();
                    }else{
                        bindHouse("确定绑定该房产吗？","绑定该房产后，将会把该设备分享给入住该房产的所有租客；如果要修改绑定的房产，需要将设备移到想要绑定的房产处，重新配置重新绑定");
                    }
                }else{
                    if(isCheck){
                        if(Utils.isEmpty(houseId)){
                            // houseId is null here, so confirming sends deviceBindHouse with a
                            // null house id.
                            bindHouse("确定取消绑定该房产吗？","取消绑定该房产，将不会把该设备的分享给入住该房产的所有租客");
                        }else{
                            popBackStack();
                        }
                    }else{
                        if(Utils.isEmpty(houseId)){
                            //无解绑的时候，空操作
                            popBackStack();
                        }else{
                            bindHouse("确定绑定该房产吗？","绑定该房产后，将会把该设备分享给入住该房产的所有租客；如果要修改绑定的房产，需要将设备移到想要绑定的房产处，重新配置重新绑定");
                        }
                    }
                }
                break;
        }
    }

    /**
     * s and s1 are handed to TipSureDialog together with the confirm listener; the request is made
     * only when that listener fires.
     */
    private void bindHouse(String s,String s1){
        TipSureDialog tipSureDialog = new TipSureDialog(getActivity());
        tipSureDialog.setData(s, s1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                // Reads the houseId field at confirm time, not a value captured when the dialog
                // was built.
                mPresenter.deviceBindHouse(deviceId,houseId);
            }
        });
        tipSureDialog.show();
    }

    @Override
    public void getHouseListStart() {
        showLoadingDialog();
    }

    @Override
    public void getHouseListSuc(List<BindHouseInfo> list) {
        // A null or empty result leaves the list empty, so the adapter shows the empty-house view.
        mInfos.clear();
        if(list != null && list.size() > 0){
            mInfos.addAll(list);
        }
        // A checked item means this device is already bound, so both flags are set. Example: [A
        // disabled, B checked] sets isCheck and isBind; [A disabled, B] sets only isBind.
        for(BindHouseInfo info : mInfos){//获取当前设备的绑定房产状态
            if(info.isChecked()){
                isCheck = true;
                isBind = true;
                break;
            }
        }
        // Neither loop ever clears a flag, so a later reload can only turn flags on.
        for(BindHouseInfo info : mInfos){//获取是否有设备绑定房产
            if(info.isDisable()){
                isBind = true;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        cancelLoadingDialog();
    }

    @Override
    public void getHouseListFail() {
        cancelLoadingDialog();
    }

    @Override
    public void bindHouseStart() {
        showLoadingDialog();
    }

    @Override
    public void bindHouseSuc() {
        cancelLoadingDialog();
        Intent intent = new Intent();
        // houseName is null after a confirmed cancel-binding, so the extra carries null then.
        intent.putExtra("houseName", houseName);
        setFragmentResult(Activity.RESULT_OK, intent);
        popBackStack();
    }

    @Override
    public void bindHouseFail() {
        cancelLoadingDialog();
    }
}
