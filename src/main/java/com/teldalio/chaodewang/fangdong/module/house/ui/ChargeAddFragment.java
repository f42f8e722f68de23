/*
 * Screen for adding fee items to a chosen set of rooms in one house. A header holds a room picker,
 * which opens ChargeRoomChooseFragment and fills mRoomIdList from its result, and a flow of
 * fee-item tags loaded through ChargeAddPresenter. Tapping tags adds or removes entries in
 * mChargeAddData, which the RecyclerView shows and which updateEdit and the delete and type
 * buttons change in place. The custom tag is appended last after loading, and curCustom counts
 * custom entries so that tag's label can show the count. Saving validates rooms and entries, hands
 * them to the presenter, and success returns to the previous screen.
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
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomChooseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.ChargeSetAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeAddContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeAddPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChargeAddFragment extends BaseFragment implements ChargeAddContract.View, ChargeSetAdapter.Callback {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    private String houseId;
    private ChargeSetAdapter mAdapter;
    /**
     * Fee entries shown in the list and sent on save; non-custom entries are the same objects as
     * their tags in mPayItemData, so edits made through updateEdit also change the tag's object.
     */
    private ArrayList<PayItemInfo> mChargeAddData;
    private ChargeAddPresenter mPresenter;
    private View mHeaderView;
    private TextView mTvRoom;
    private TagFlowLayout mFlowLayout;
    private TagAdapter mTagAdapter;
    /**
     * Number of custom entries in mChargeAddData; it drives the custom tag's label, e.g. 2 gives
     * the label with (2) and 0 gives the plain label.
     */
    private int curCustom = 0;
    private View mFooterView;
    /**
     * Fee-item tags from the server plus one custom tag appended at the end; the code here finds
     * that tag at index size() - 1.
     */
    private List<PayItemInfo> mPayItemData = new ArrayList<>();
    /**
     * Ids of the rooms checked in the room picker; replaced on each OK result and copied into an
     * int array on save.
     */
    private ArrayList<Integer> mRoomIdList = new ArrayList<>();

    public ChargeAddFragment() {
    }

    /**
     * Passes the house id through the arguments so initView can read it back; houseId stays null
     * if no arguments are set.
     */
    static ChargeAddFragment newInstance(String houseId) {
        Bundle args = new Bundle();
        args.putString("houseId", houseId);
        ChargeAddFragment fragment = new ChargeAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new ChargeAddPresenter(this, this);
        mTopBar.setTitle(R.string.charge_add).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if (getArguments() != null) {
            houseId = getArguments().getString("houseId");
        }

        mChargeAddData = new ArrayList<>();
        // The adapter holds mChargeAddData itself, so the handlers below change that list and then
        // notify the adapter.
        mAdapter = new ChargeSetAdapter(mChargeAddData, this, 1);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past the end of mChargeAddData are ignored.
                if (mChargeAddData.size() > position) {
                    String charType = null;
                    switch (view.getId()) {
                        case R.id.iv_delete:
                            // Deleting a custom entry lowers curCustom and relabels the custom
                            // tag; deleting a tag's entry unchecks every tag with the same name so
                            // it can be picked again.
                            if (mChargeAddData.get(position).isCustom()) {
                                curCustom--;
                                mPayItemData.get(mPayItemData.size() - 1).setName(curCustom > 0 ? "自定义" + "(" + curCustom + ")" : "自定义");
                            } else {
                                for (PayItemInfo payItemInfo : mPayItemData) {
                                    if (payItemInfo.getName().equals(mChargeAddData.get(position).getName())) {
                                        payItemInfo.setCheck(false);
                                    }
                                }
                            }
                            mChargeAddData.remove(position);

                            if (mTagAdapter != null) {
                                mTagAdapter.notifyDataChanged();
                            }
                            break;
                        // cb1 and cb2 set the entry's pay type to fixed or meterReading; the list
                        // is refreshed after every handled click.
                        case R.id.cb1:
                            charType = "fixed";
                            mChargeAddData.get(position).setPayType(charType);
                            break;
                        case R.id.cb2:
                            charType = "meterReading";
                            mChargeAddData.get(position).setPayType(charType);
                            break;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // The pay-item request runs after the header holding mFlowLayout exists, because the
        // success callback sets the tag adapter on that layout.
        mPresenter.getPayItemList();
    }

    private View getHeaderView() {
        // Header and footer are inflated once and reused; their listeners are wired only on that
        // first inflation.
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_charge_add, null);
            mHeaderView.findViewById(R.id.layout_room).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }
                    // Opens the room picker with the current room ids; its result arrives in
                    // onFragmentResult under request code 888.
                    startFragmentForResult(ChargeRoomChooseFragment.newInstance(houseId, mRoomIdList), 888);
                }
            });
            mTvRoom = mHeaderView.findViewById(R.id.tv_room);
            mFlowLayout = mHeaderView.findViewById(R.id.flow_layout);
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The last tag is the custom tag: each tap adds a new blank custom entry with
                    // type meterReading and raises the label count, e.g. a third tap gives
                    // curCustom 3.
                    if (position == mPayItemData.size() - 1) {
                        MobclickAgent.onEvent(getActivity(), "xinzengshoufeixiangmu（gl）_click_dianjizidingyiicon");
                        curCustom++;
                        mPayItemData.get(position).setName("自定义" + "(" + curCustom + ")");
                        mChargeAddData.add(new PayItemInfo("", "meterReading", true));
                    } else {
                        // A checked tag is unchecked by removing every entry whose name equals the
                        // tag's name, including a custom entry renamed to that name, which also
                        // lowers curCustom; an unchecked tag adds its own object to the list.
                        if (mPayItemData.get(position).isCheck()) {
                            Iterator<PayItemInfo> iterator = mChargeAddData.iterator();
                            while (iterator.hasNext()) {
                                PayItemInfo info = iterator.next();
                                if (info.getName().equals(mPayItemData.get(position).getName())) {
                                    if (info.isCustom()) {
                                        curCustom--;
                                        mPayItemData.get(mPayItemData.size() - 1).setName(curCustom > 0 ? "自定义" + "(" + curCustom + ")" : "自定义");
                                    }
                                    iterator.remove();
                                }
                            }
                        } else {
                            mChargeAddData.add(mPayItemData.get(position));
                        }
                        // The check flag flips only after the list was changed, since the branch
                        // above reads the old flag.
                        mPayItemData.get(position).setCheck(!mPayItemData.get(position).isCheck());
                    }

                    if (mTagAdapter != null) {
                        // Both adapters are refreshed: the tags for their check icons and custom
                        // label, the list for added or removed entries.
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
            mFooterView.findViewById(R.id.btn_save).setOnClickListener(view -> {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                next();
            });
        }
        return mFooterView;
    }

    private void next() {
        // Checks run in the order rooms, any entry, each entry's name, each entry's price; the
        // first failure shows a toast and stops the save.
        if (mRoomIdList == null || mRoomIdList.size() == 0) {
            showToast("请选择需要配置的房间");
            return;
        }
        if (mChargeAddData.size() == 0) {
            showToast("请选择收费项目");
            return;
        }
        for (PayItemInfo info : mChargeAddData) {
            if (info.getName() == null || "".equals(info.getName())) {
                showToast("请填写自定义收费项目名称");
                return;
            }
            if (Utils.isEmpty(info.getPrice())) {
                showToast("请填写" + info.getName() + "金额");
                return;
            }
        }

        // The presenter takes the room ids as a primitive int array, so the Integer list is copied
        // element by element.
        int[] ints = new int[mRoomIdList.size()];
        for (int i = 0; i < mRoomIdList.size(); i++) {
            ints[i] = mRoomIdList.get(i);
        }
        MobclickAgent.onEvent(getActivity(), "xinzengshoufeixiangmu（gl）_click_baocun");
        mPresenter.addRoomPayItem(houseId, mChargeAddData, ints);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result for request 888 with data replaces the room selection; the old ids and
        // text are cleared before reading the new list.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK && data != null) {
            mRoomIdList.clear();
            mTvRoom.setText("");
            List<RoomChooseInfo.FloorRoomListBean> floorRoomListBeans = data.getParcelableArrayListExtra("roomList");
            StringBuilder roomSb = new StringBuilder();
            if (floorRoomListBeans != null && floorRoomListBeans.size() > 0) {
                for (RoomChooseInfo.FloorRoomListBean floorRoomListBean : floorRoomListBeans) {
                    // Only checked rooms are kept; each number gets a trailing separator that is
                    // cut off afterwards, e.g. checked rooms 101 and 103 give the text 101、103.
                    if (floorRoomListBean.isCheck()) {
                        roomSb.append(floorRoomListBean.getRoomNumber()).append("、");
                        mRoomIdList.add(floorRoomListBean.getId());
                    }
                }
                if (roomSb.toString().length() > 0) {
                    mTvRoom.setText(roomSb.toString().substring(0, roomSb.toString().length() - 1));
                }
            }
        }
    }

    @Override
    public void updateEdit(int type, int position, String value) {
        // type 0 sets the name, 1 the price and 2 the initial reading; other types and positions
        // past the list are ignored.
        if (mChargeAddData.size() > position) {
            switch (type) {
                case 0:
                    mChargeAddData.get(position).setName(value);
                    break;
                case 1:
                    mChargeAddData.get(position).setPrice(value);
                    break;
                case 2:
                    mChargeAddData.get(position).setInitialReading(value);
                    break;
            }
        }
    }

    @Override
    public void getPayItemInfoListStart() {
        showLoadingDialog();
    }

    @Override
    public void getPayItemInfoListSuc(List<PayItemInfo> data) {
        cancelLoadingDialog();

        mPayItemData.clear();
        // The returned list itself becomes mPayItemData and gets the custom tag appended, so that
        // tag sits at the last index.
        mPayItemData = data;
        mPayItemData.add(new PayItemInfo("自定义", "meterReading", true));
        if (mPayItemData != null && mPayItemData.size() > 0) {
            // A new TagAdapter is built on each load; the last position renders only the custom
            // text, while other positions show the name and a check icon.
            mTagAdapter = new TagAdapter<PayItemInfo>(mPayItemData) {
                @Override
                public View getView(FlowLayout parent, int position, PayItemInfo s) {
                    View view = LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_charge_set_header, mFlowLayout, false);
                    LinearLayout layoutNormal = view.findViewById(R.id.layout_normal);
                    ImageView imageView = view.findViewById(R.id.iv);
                    TextView textName = view.findViewById(R.id.tv_name);
                    TextView textCustom = view.findViewById(R.id.tv_custom);

                    if (position == mPayItemData.size() - 1) {
                        textCustom.setVisibility(View.VISIBLE);
                        layoutNormal.setVisibility(View.GONE);
                    } else {
                        textCustom.setVisibility(View.GONE);
                        layoutNormal.setVisibility(View.VISIBLE);
                    }

                    textCustom.setText(s.getName());
                    textName.setText(s.getName());
                    imageView.setImageResource(s.isCheck() ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
                    return view;
                }
            };
            // The custom tag's index is passed as the preselected position.
            mTagAdapter.setSelectedList(mPayItemData.size() - 1);
            mFlowLayout.setAdapter(mTagAdapter);
        }
    }

    @Override
    public void getPayItemInfoListFail() {
        cancelLoadingDialog();
    }

    @Override
    public void addStart() {
        showLoadingDialog();
    }

    @Override
    public void addSuc() {
        cancelLoadingDialog();
        // After a successful save the fragment pops back to the screen that opened it for result.
        popBackStack();
    }

    @Override
    public void addFail() {
        cancelLoadingDialog();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_charge_add;
    }
}
