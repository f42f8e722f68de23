/*
 * Lets the user choose charge items for a new house and then submit the house. newInstance packs
 * the room list and location into arguments, and initView reads them back. initView then builds
 * the list with a header of selectable item tags and a footer save button, and asks the presenter
 * for the item catalogue. Taps on tags and on row controls keep the check flags in mPayItemData,
 * the custom counter curCustom and the selected rows in mChargeSetData in step. Saving checks
 * every selected row and passes everything to the presenter's addHouse, whose callbacks close the
 * screen or offer more capacity.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.add;

import android.app.Activity;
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
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumEditChildInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.house.adapter.ChargeSetAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeSetContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeSetPresenter;
import com.teldalio.chaodewang.fangdong.module.mine.ui.OrderAddFragment;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the presenter's view and as the adapter's edit callback, so network results and row
 * edits both land in this fragment's lists.
 */
public class ChargeSetFragment extends BaseFragment implements ChargeSetContract.View, ChargeSetAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.list)
    RecyclerView mList;

    private ChargeSetPresenter mPresenter;

    /**
     * Replaced by the argument list in initView and passed unchanged to addHouse.
     */
    private List<RoomNumEditChildInfo> mRoomList = new ArrayList<>();

    private String houseName;
    private String position;
    private String address;
    private double latitude;
    private double longitude;
    private String adCode;
    private String streetId;

    // 收费准则适配器
    private ChargeSetAdapter mAdapter;
    /**
     * Rows shown in the list and submitted on save. Catalogue items are added as the same objects
     * held in mPayItemData; each custom row is a new object.
     */
    private List<PayItemInfo> mChargeSetData;
    // Header View
    private View mHeaderView;
    private TagFlowLayout mFlowLayout;
    /**
     * Null until the catalogue loads, which is why every notify call on it checks for null first.
     */
    private TagAdapter mTagAdapter;
    /**
     * Number of custom rows added and not yet removed; it drives the last tag's label, so 2 gives
     * "自定义(2)" and 0 gives the plain "自定义".
     */
    private int curCustom = 0;
    // 收费项目List
    private List<PayItemInfo> mPayItemData = new ArrayList<>();
    // Footer View
    private View mFooterView;

    /**
     * The argument keys written here must match the keys initView reads back.
     */
    static ChargeSetFragment newInstance(ArrayList<RoomNumEditChildInfo> roomList, String houseName, String position, String address,
                                         double latitude, double longitude, String adCode, String streetId) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", roomList);
        args.putString("name", houseName);
        args.putString("position", position);
        args.putString("address", address);
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        args.putString("adCode", adCode);
        args.putString("streetId", streetId);
        ChargeSetFragment fragment = new ChargeSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_charge_set;
    }

    @Override
    public void initView() {
        // Without arguments the fields keep their defaults: the empty room list, null strings and
        // 0.0 coordinates.
        if (getArguments() != null) {
            mRoomList = getArguments().getParcelableArrayList("list");
            houseName = getArguments().getString("name");
            position = getArguments().getString("position");
            address = getArguments().getString("address");
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("longitude");
            adCode = getArguments().getString("adCode");
            streetId = getArguments().getString("streetId");
        }

        mPresenter = new ChargeSetPresenter(this, this);

        mTopBar.setTitle(R.string.charge_set).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mChargeSetData = new ArrayList<>();
        // The adapter shares mChargeSetData, so changes made to that list appear after
        // notifyDataSetChanged.
        mAdapter = new ChargeSetAdapter(mChargeSetData, this, 1);
        // header
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps whose position is outside the current rows, such as a stale index
                // just after a delete.
                if (mChargeSetData.size() <= position)
                    return;
                switch (view.getId()) {
                    case R.id.cb1:
                        // The two checkboxes set the row's charge mode to fixed or meter reading;
                        // the closing notify redraws the row.
                        mChargeSetData.get(position).setPayType("fixed");
                        break;
                    case R.id.cb2:
                        mChargeSetData.get(position).setPayType("meterReading");
                        break;
                    case R.id.iv_delete:
                        // 友盟统计 - 收费项目（GL） - 删除配置icon
                        MobclickAgent.onEvent(getActivity(), "shoufeixiangmu（gl）_click_shanchupeizhiicon");
                        // Deleting a custom row lowers the counter and relabels the last tag,
                        // which is the custom tag; deleting a catalogue row unchecks its tag by
                        // name instead.
                        if (mChargeSetData.get(position).isCustom()) {
                            curCustom--;
                            mPayItemData.get(mPayItemData.size() - 1).setName(curCustom > 0 ? "自定义(" + curCustom + ")" : "自定义");
                        } else {
                            for (PayItemInfo info : mPayItemData) {
                                // Matching is by name, so every catalogue item with that name is
                                // unchecked.
                                if (info.getName().equals(mChargeSetData.get(position).getName()))
                                    info.setCheck(false);
                            }
                        }
                        // The row is removed only after the name lookup above, which still reads
                        // it.
                        mChargeSetData.remove(position);
                        if (mTagAdapter != null) {
                            mTagAdapter.notifyDataChanged();
                        }
                        break;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // The catalogue is requested last, once the header, flow layout and adapter exist to
        // receive it.
        mPresenter.getPayItemList();
    }

    /**
     * 加载头部布局
     */
    private View getHeaderView() {
        // Inflates the header once and caches it, so later calls return the same view with a
        // single tag listener.
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_charge_set, null);

            mFlowLayout = mHeaderView.findViewById(R.id.flow_layout);

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    MobclickAgent.onEvent(getActivity(), "shoufeixiangmu（gl）_click_zidingyiicon");
                    // The last tag is the custom entry appended in getPayItemInfoListSuc. Each tap
                    // adds a blank-named meter-reading row and raises the counter, so going from 1
                    // to 2 relabels the tag "自定义(2)".
                    if (position == mPayItemData.size() - 1) {
                        curCustom++;
                        mPayItemData.get(position).setName("自定义(" + curCustom + ")");
                        mChargeSetData.add(new PayItemInfo("", "meterReading", true));
                    } else {
                        // Unchecking a checked catalogue tag removes every row with the same name.
                        // Removal goes through the iterator so the loop can delete as it walks.
                        if (mPayItemData.get(position).isCheck()) {
                            Iterator<PayItemInfo> it = mChargeSetData.iterator();
                            while (it.hasNext()) {
                                PayItemInfo info = it.next();
                                if (info.getName().equals(mPayItemData.get(position).getName())) {
                                    // A custom row renamed to the tag's name is removed as well,
                                    // and the counter and custom label drop with it.
                                    if (info.isCustom()) {
                                        curCustom--;
                                        mPayItemData.get(mPayItemData.size() - 1).setName(curCustom > 0 ? "自定义(" + curCustom + ")" : "自定义");
                                    }
                                    it.remove();
                                }
                            }
                        } else {
                            // Adds the catalogue object itself, so edits made in the row also
                            // change the item behind the tag.
                            mChargeSetData.add(mPayItemData.get(position));
                        }
                        // The flag is flipped only after the list change, so the branch above read
                        // the old state.
                        mPayItemData.get(position).setCheck(!mPayItemData.get(position).isCheck());
                    }
                    if (mTagAdapter != null) {
                        mTagAdapter.notifyDataChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                    // Returning true marks the tap as handled.
                    return true;
                }
            });
        }
        return mHeaderView;
    }

    /**
     * 加载尾部布局
     */
    private View getFooterView() {
        // Inflated once and cached, like the header.
        if (mFooterView == null) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_charge_set, null);

            mFooterView.findViewById(R.id.btn_save).setOnClickListener(v -> {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                next();
            });
        }

        return mFooterView;
    }

    /**
     * Receives row edits from the adapter: type 0 sets the name, 1 the price and 2 the initial
     * reading, and any other type is ignored. position must be a valid index into mChargeSetData.
     */
    @Override
    public void updateEdit(int type, int position, String value) {
        switch (type) {
            case 0:
                mChargeSetData.get(position).setName(value);
                break;
            case 1:
                mChargeSetData.get(position).setPrice(value);
                break;
            case 2:
                mChargeSetData.get(position).setInitialReading(value);
                break;
        }
    }

    /**
     * Walks the rows in order and stops at the first one that lacks a name or a price, showing a
     * toast. New custom rows start with an empty name, so they fail the first check until the user
     * names them.
     */
    private void next() {
        for (PayItemInfo info : mChargeSetData) {
            if (info.getName() == null || "".equals(info.getName())) {
                showToast("请填写自定义收费项目名称");
                return;
            }
            if (Utils.isEmpty(info.getPrice())) {
                showToast("请填写" + info.getName() + "金额");
                return;
            }
        }
        // position here is the house-position field, because no parameter of that name is in
        // scope.
        mPresenter.addHouse(houseName, position, address, latitude, longitude, adCode, streetId, mChargeSetData, mRoomList);
    }

    @Override
    public void getPayItemInfoListStart() {
        showLoadingDialog();
    }

    /**
     * Replaces the catalogue with the list from the server and appends one custom entry, so index
     * size-1 is always the custom tag that the tag click and getView test for.
     */
    @Override
    public void getPayItemInfoListSuc(List<PayItemInfo> payItems) {
        cancelLoadingDialog();
        mPayItemData.clear();
        mPayItemData = payItems;
        mPayItemData.add(new PayItemInfo("自定义", "meterReading", true));

        if (mPayItemData != null && mPayItemData.size() > 0) {
            mTagAdapter = new TagAdapter<PayItemInfo>(mPayItemData) {
                @Override
                public View getView(FlowLayout parent, int position, PayItemInfo s) {
                    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_charge_set_header, mFlowLayout, false);
                    LinearLayout layoutNormal = layout.findViewById(R.id.layout_normal);
                    ImageView iv = layout.findViewById(R.id.iv);
                    TextView tvName = layout.findViewById(R.id.tv_name);
                    TextView tvCustom = layout.findViewById(R.id.tv_custom);
                    // The custom tag shows only its text label; every other tag shows a check icon
                    // and its name.
                    if (position == mPayItemData.size() - 1) {
                        tvCustom.setVisibility(View.VISIBLE);
                        layoutNormal.setVisibility(View.GONE);
                    } else {
                        tvCustom.setVisibility(View.GONE);
                        layoutNormal.setVisibility(View.VISIBLE);
                    }
                    tvCustom.setText(s.getName());
                    tvName.setText(s.getName());
                    iv.setImageResource(
                            s.isCheck() ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
                    return layout;
                }
            };
            // Marks the custom tag's position as selected in the flow layout before the adapter is
            // attached.
            mTagAdapter.setSelectedList(mPayItemData.size() - 1);
            mFlowLayout.setAdapter(mTagAdapter);
        }
    }

    @Override
    public void getPayItemInfoListFail() {
        cancelLoadingDialog();
    }

    @Override
    public void addHouseStart() {
        showLoadingDialog();
    }

    /**
     * Returns RESULT_OK to the fragment that started this one before leaving.
     */
    @Override
    public void addHouseSuc() {
        cancelLoadingDialog();
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    /**
     * Only a room-capacity error gets a dialog; any other failure just closes the loading dialog.
     */
    @Override
    public void addHouseFail(String error, String errorMsg) {
        cancelLoadingDialog();
        if ("roomCapacityError".equals(error)) {
            showRoomCapacityErrorDialog(errorMsg);
        }
    }

    @Override
    public void addHouseException() {
        cancelLoadingDialog();
    }

    /**
     * The dialog's action button opens OrderAddFragment, with fast repeat taps ignored.
     */
    private void showRoomCapacityErrorDialog(String tipMsg) {
        final TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), tipMsg, "增加容量", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                startFragment(new OrderAddFragment());
            }
        });
        dialog.show();
    }
}
