/*
 * Shows and saves shared house settings for a batch of rooms: the room type, the room, hall,
 * kitchen and toilet counts, area, rent, description, facilities, tags and phone number. initView
 * reads the arguments, wires the lists and asks the presenter for the settings. getBatchSettingSuc
 * then fills every field and refills the shared lists in place. saveSetting checks the input and
 * sends everything, with the room id list, through the presenter. A failed load with data offers
 * to open HouseEditFragment, and any result from it under request code 888 reloads the settings.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceSetInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.AddTagDialog;
import com.teldalio.chaodewang.fangdong.dialog.BottomHouseTypeDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.HouseDetailFacilityAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.HouseTagAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseReleaseBatchContract;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseReleaseBatchPresenter;
import com.teldalio.chaodewang.fangdong.module.house.ui.HouseEditFragment;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：房源信息批量设置
 */
public class HouseReleaseBatchFragment extends BaseFragment implements HouseReleaseBatchContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;                                      // 房源名称
    @BindView(R.id.tv_house_position)
    TextView mTvHousePosition;                                  // 房源地址
    @BindView(R.id.layout_address)
    ConstraintLayout mLayoutAddress;                            // 房源详细地址
    @BindView(R.id.line_address)
    View mLineAddress;
    @BindView(R.id.tv_house_address)
    TextView mTvHouseAddress;
    @BindView(R.id.flow_room_type)
    TagFlowLayout mFlowRoomType;                                // 房间类型
    @BindView(R.id.tv_house_type)
    TextView mTvHouseType;                                      // 户型
    @BindView(R.id.et_house_area)
    EditText mEtHouseArea;                                      // 面积
    @BindView(R.id.et_rent_money)
    EditText mEtRentMoney;                                      // 金额
    @BindView(R.id.et_describe)
    EditText mEtDescribe;                                       // 房源描述信息
    @BindView(R.id.tv_num)
    TextView mTvNum;                                            // 字符数量
    @BindView(R.id.list_facility)
    RecyclerView mListFacility;                                 // 配套设施
    @BindView(R.id.list_tag)
    RecyclerView mListTag;                                      // 房源标签
    @BindView(R.id.et_phone)
    EditText mEtPhone;                                          // 手机号码

    /**
     * Created in initFlowRoomType over mRoomTypeData, so calling notifyDataChanged redraws every
     * chip from that list's current selection flags.
     */
    private TagAdapter mTagAdapter;                                 // 房间类型
    private HouseDetailFacilityAdapter mAdapterFacility;            // 房屋配套设施
    private HouseTagAdapter mAdapterTag;                            // 房源标签
    private HouseReleaseBatchPresenter mPresenter;
    private String houseId;                                         // 房源id
    /**
     * The facility adapter holds this same list object, so reloads clear and refill it in place
     * instead of assigning a new list.
     */
    private List<HouseSourceSetInfo.FacilitiesListBean> mFacilityInfos;     // 配套设施
    /**
     * Shared with the tag adapter like the facility list. After a load, its last entry is always
     * the ADD placeholder cell.
     */
    private List<HouseSourceSetInfo.ShowTagsListBean> mTagInfos;            // 房源标签
    /**
     * Room type choices. The tag click listener keeps one entry selected, and saveSetting reads
     * its id.
     */
    private List<HouseSourceSetInfo.RoomTypeListBean> mRoomTypeData = new ArrayList<>();

    /**
     * Both values are read back in initView. roomIdList goes unchanged into saveBatchSetting as
     * the last argument.
     */
    public static HouseReleaseBatchFragment newInstance(String houseId, ArrayList<String> roomIdList) {
        Bundle args = new Bundle();
        args.putString("houseId", houseId);
        args.putStringArrayList("roomIdList", roomIdList);
        HouseReleaseBatchFragment fragment = new HouseReleaseBatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // The presenter must exist before getBatchSetting is called at the end of this method.
        mPresenter = new HouseReleaseBatchPresenter(this, this);
        mTopBar.setTitle("房源信息批量设置").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        // Without arguments, houseId stays null and roomIdList stays its empty default, yet the
        // load below still runs with that null id.
        if (getArguments() != null){
            houseId = getArguments().getString("houseId");
            roomIdList = getArguments().getStringArrayList("roomIdList");
        }
        // Five columns with vertical scrolling turned off in the layout manager, so the grid never
        // scrolls itself. The tag grid below does the same with four columns.
        mListFacility.setLayoutManager(new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mListFacility.setHasFixedSize(true);
        mListTag.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mListTag.setHasFixedSize(true);

        // Each adapter gets the very list the fragment mutates, which is why later changes only
        // need a notify call.
        mFacilityInfos = new ArrayList<>();
        mAdapterFacility = new HouseDetailFacilityAdapter(mFacilityInfos);
        mListFacility.setAdapter(mAdapterFacility);

        mTagInfos = new ArrayList<>();
        mAdapterTag = new HouseTagAdapter(mTagInfos);
        mListTag.setAdapter(mAdapterTag);

        mAdapterFacility.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a stale position, for example a click landing after a reload
                // shrank the list.
                if (mFacilityInfos.size() > position) {
                    mFacilityInfos.get(position).setSelectedStatus(!mFacilityInfos.get(position).isSelectedStatus());
                    mAdapterFacility.notifyDataSetChanged();
                }
            }
        });

        mAdapterTag.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mTagInfos.size() > position) {
                    switch (view.getId()) {
                        case R.id.layout:
                            // The ADD cell opens the custom tag dialog instead of toggling a
                            // selection.
                            if (mTagInfos.get(position).getType() == HouseSourceSetInfo.ShowTagsListBean.HouseTagType.ADD) {
                                if (ViewOnClickUtils.isFastClick(view)) {
                                    return;
                                }
                                // Counts CUSTOM tags only. With 8 already present, the check below
                                // shows a toast and no dialog opens. With 7, the dialog opens and
                                // may bring the count to 8.
                                int customNum = 0;
                                for (HouseSourceSetInfo.ShowTagsListBean tagsListBean : mTagInfos) {
                                    if (tagsListBean.getType() == HouseSourceSetInfo.ShowTagsListBean.HouseTagType.CUSTOM) {
                                        customNum += 1;
                                    }
                                }
                                if (customNum == 8) {
                                    showToast("最多可以自定义8个");
                                    return;
                                }
                                addCustomLabel();
                            } else {
                                // Selection is capped at 4 tags. With 4 selected, tapping an
                                // unselected tag is refused, but tapping a selected one still
                                // clears it, leaving 3.
                                int selectedTagNum = 0;
                                for (HouseSourceSetInfo.ShowTagsListBean tagsListBean : mTagInfos) {
                                    if (tagsListBean.isSelectedStatus()) {
                                        selectedTagNum += 1;
                                    }
                                }
                                if (selectedTagNum == 4 && !mTagInfos.get(position).isSelectedStatus()) {
                                    showToast("最多选择4个");
                                    return;
                                }
                                mTagInfos.get(position).setSelectedStatus(!mTagInfos.get(position).isSelectedStatus());
                                mAdapterTag.notifyDataSetChanged();
                            }
                            break;
                        // Removes the tapped entry from the shared list, so it is also left out of
                        // the tags sent by saveSetting.
                        case R.id.iv_delete:
                            if (ViewOnClickUtils.isFastClick(view)) {
                                return;
                            }
                            mTagInfos.remove(position);
                            mAdapterTag.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });

        initFlowRoomType();
        mPresenter.getBatchSetting(houseId);
    }

    // 初始化房间类型
    private void initFlowRoomType() {
        // Each call inflates a fresh chip and styles its color, background and weight from
        // isSelectedStatus, so one full redraw reflects any change in selection.
        mTagAdapter = new TagAdapter<HouseSourceSetInfo.RoomTypeListBean>(mRoomTypeData) {
            @Override
            public View getView(FlowLayout parent, int position, HouseSourceSetInfo.RoomTypeListBean ciBean) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_house_type_flow_layout, mFlowRoomType, false);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(ciBean.getName());
                textView.setTextColor(ciBean.isSelectedStatus() ? getResources().getColor(R.color.app_color) : getResources().getColor(R.color.text_color_normal));
                textView.setBackgroundResource(ciBean.isSelectedStatus() ? R.drawable.bg_app_trane3_solid_stroke_r2 : R.drawable.bg_f5_solid_r2);
                textView.setTypeface(ciBean.isSelectedStatus() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                return view;
            }
        };
        mFlowRoomType.setAdapter(mTagAdapter);
        // Single choice: every entry is cleared and then the tapped one is set, so tapping the
        // chip that is already selected keeps it selected. Returning true marks the click as
        // handled.
        mFlowRoomType.setOnTagClickListener((view, position, parent) -> {
            if (mRoomTypeData.size() > position) {
                HouseSourceSetInfo.RoomTypeListBean listBean = mRoomTypeData.get(position);
                if (listBean != null) {
                    for (HouseSourceSetInfo.RoomTypeListBean roomTypeListBean : mRoomTypeData) {
                        roomTypeListBean.setSelectedStatus(false);
                    }
                    listBean.setSelectedStatus(true);
                }
            }
            if (mTagAdapter != null) {
                mTagAdapter.notifyDataChanged();
            }
            return true;
        });
    }

    // 保留两位小数
    @OnTextChanged(value = R.id.et_house_area, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onAreaChanged(CharSequence s) {
        // Passes the new text and the field itself to Utils.saveTwoPoint on every change. The rent
        // field below does the same.
        Utils.saveTwoPoint(s.toString(), mEtHouseArea);
    }

    // 保留两位小数
    @OnTextChanged(value = R.id.et_rent_money, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onMoneyChanged(CharSequence s) {
        Utils.saveTwoPoint(s.toString(), mEtRentMoney);
    }

    // 检测描述信息字符数量
    @OnTextChanged(value = R.id.et_describe, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onDescribeChanged(CharSequence s) {
        // Shows the current length over 500, for example "12/500". Nothing in this method stops
        // longer input.
        mTvNum.setText(s.toString().length() + "/500");
    }

    @OnClick({R.id.layout_house_type, R.id.btn_save})
    public void onViewClicked(View view) {
        // One debounce check covers both the house type row and the save button.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_house_type:
                BottomHouseTypeDialog dialog = new BottomHouseTypeDialog(getActivity());
                // The dialog starts from the current counts. On confirm it writes them back and
                // rebuilds the label, so 2, 1, 1, 1 gives "2室1厅1厨1卫". These fields are what
                // saveSetting sends.
                dialog.setData(roomNum, hallNum, kitchenNum, toiletNum, new BottomHouseTypeDialog.OnClickListener() {
                    @Override
                    public void onClick(int mRoomNum, int mHallNum, int mKitchenNum, int mToiletNum) {
                        roomNum = mRoomNum;
                        hallNum = mHallNum;
                        kitchenNum = mKitchenNum;
                        toiletNum = mToiletNum;
                        mTvHouseType.setText(roomNum + "室" + hallNum + "厅" + kitchenNum + "厨" + toiletNum + "卫");
                    }
                });
                dialog.show();
                break;
            case R.id.btn_save:
                saveSetting();
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 888 is the request code used when HouseEditFragment is opened from showFailDialog. Any
        // result under that code reloads the settings, whatever resultCode is.
        if (requestCode == 888) {
            mPresenter.getBatchSetting(houseId);
        }
    }

    // 自定义标签弹窗
    private void addCustomLabel() {
        AddTagDialog dialog = new AddTagDialog(getActivity());
        dialog.setData(new AddTagDialog.OnClickListener() {
            @Override
            public void onClick(String tag) {
                // Inserts at size minus one so the ADD cell stays last: [A, B, ADD] becomes [A, B,
                // new, ADD]. The new tag is marked "userDefined" and CUSTOM, which is what the
                // 8-tag cap counts.
                mTagInfos.add(mTagInfos.size() - 1, new HouseSourceSetInfo.ShowTagsListBean(tag, "userDefined", HouseSourceSetInfo.ShowTagsListBean.HouseTagType.CUSTOM));
                mAdapterTag.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    @Override
    public void getBatchSettingStart() {
        showLoadingDialog();
    }

    /**
     * Seeded from the loaded settings and changed only through the house type dialog.
     */
    private int roomNum;            // 室
    private int hallNum;            // 厅
    private int kitchenNum;         // 厨
    private int toiletNum;          // 卫

    /**
     * Kept only for its id, the first argument to saveBatchSetting. saveSetting does nothing while
     * this is still null.
     */
    private HouseSourceSetInfo mHouseSourceSetInfo;

    @Override
    public void getBatchSettingSuc(HouseSourceSetInfo info) {
        // A null result only closes the loading dialog and leaves the fields as they were.
        if (info == null) {
            cancelLoadingDialog();
            return;
        }
        mHouseSourceSetInfo = info;

        // 初始化房间类型列表
        mRoomTypeData.clear();
        if (info.getRoomTypeList() != null){
            mRoomTypeData.addAll(info.getRoomTypeList());
        }
        if (mTagAdapter != null){
            mTagAdapter.notifyDataChanged();
        }

        // 房源名称
        mTvHouseName.setText(info.getHouseName());

        // 地址
        mTvHousePosition.setText(info.getPosition());
        // 门牌号
        if (Utils.isEmpty(info.getAddress())){
            // The address row and its divider are hidden or shown together, and the text is set
            // only when an address exists.
            mLayoutAddress.setVisibility(View.GONE);
            mLineAddress.setVisibility(View.GONE);
        }else {
            mLayoutAddress.setVisibility(View.VISIBLE);
            mLineAddress.setVisibility(View.VISIBLE);
            mTvHouseAddress.setText(info.getAddress());
        }

        // 户型
        roomNum = info.getRoomNums();
        hallNum = info.getHallNums();
        kitchenNum = info.getKitchenNums();
        toiletNum = info.getToiletNums();
        mTvHouseType.setText(roomNum + "室" + hallNum + "厅" + kitchenNum + "厨" + toiletNum + "卫");
        // 面积
        mEtHouseArea.setText(info.getRoomArea());
        // 金额
        mEtRentMoney.setText(info.getRentMoney());
        // 描述信息
        mEtDescribe.setText(info.getDescription());

        // 设施信息
        mFacilityInfos.clear();
        if (info.getFacilitiesList() != null) {
            mFacilityInfos.addAll(info.getFacilitiesList());
        }
        mAdapterFacility.notifyDataSetChanged();

        // 标签列表
        mTagInfos.clear();
        if (info.getShowTagsList() != null) {
            mTagInfos.addAll(info.getShowTagsList());
        }
        // The type comes from tagsBelong: "system" gives SYSTEM, and anything else, null included,
        // gives CUSTOM. Calling equals on the literal keeps a null tagsBelong from throwing.
        for (HouseSourceSetInfo.ShowTagsListBean tagsListBean : mTagInfos) {
            if ("system".equals(tagsListBean.getTagsBelong())) {
                tagsListBean.setType(HouseSourceSetInfo.ShowTagsListBean.HouseTagType.SYSTEM);
            } else {
                tagsListBean.setType(HouseSourceSetInfo.ShowTagsListBean.HouseTagType.CUSTOM);
            }
        }
        // The placeholder is added after the loop so it keeps the ADD type. Each reload rebuilds
        // the list from server data, which drops unsaved custom tags.
        mTagInfos.add(new HouseSourceSetInfo.ShowTagsListBean(HouseSourceSetInfo.ShowTagsListBean.HouseTagType.ADD));
        mAdapterTag.notifyDataSetChanged();

        // 手机号
        mEtPhone.setText(info.getTelephone());

        cancelLoadingDialog();
    }

    @Override
    public void getBatchSettingFail(HouseSourceSetInfo info, String msg) {
        // Without data only the loading dialog closes. With data, info.getParam() is passed on to
        // the dialog that can open the editor.
        if (info == null) {
            cancelLoadingDialog();
            return;
        }
        showFailDialog(info.getParam(), msg);
        cancelLoadingDialog();
    }

    @Override
    public void getBatchSettingFail() {
        cancelLoadingDialog();
    }

    @Override
    public void saveStart() {
        showLoadingDialog();
    }

    @Override
    public void saveSuc() {
        cancelLoadingDialog();
        // The result carries houseId with RESULT_OK before the fragment pops itself.
        Intent i = new Intent();
        i.putExtra("houseId", houseId);
        setFragmentResult(Activity.RESULT_OK, i);
        popBackStack();
    }

    @Override
    public void saveFail() {
        cancelLoadingDialog();
    }

    /**
     * Defaults to an empty list and is replaced in initView when arguments exist.
     */
    private List<String> roomIdList = new ArrayList<>();

    /**
     * The houseId parameter here hides the field. It carries whatever getBatchSettingFail passes,
     * which is info.getParam(). The first button opens the editor under request 888, and the
     * second leaves this screen.
     */
    private void showFailDialog(String houseId, String msg) {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                startFragmentForResult(HouseEditFragment.newInstance(houseId), 888);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                popBackStack();
            }
        });
        dialog.show();
    }

    // 保存设置
    private void saveSetting() {
        // 房间类型
        String roomTypeId = "";
        // Takes the id of the selected room type. If several were marked selected, the last one in
        // the list wins.
        for (HouseSourceSetInfo.RoomTypeListBean listBean: mRoomTypeData){
            if (listBean.isSelectedStatus()){
                roomTypeId = listBean.getRoomTypeId();
            }
        }

        // Checks run in order: room type, area, rent, then phone. The first one that fails shows a
        // toast and stops the save. An empty description is allowed.
        if (Utils.isEmpty(roomTypeId)){
            showToast("请选择房间类型");
            return;
        }

        // 面积
        String roomArea = mEtHouseArea.getText().toString();
        if (Utils.isEmpty(roomArea)){
            showToast("请输入面积");
            return;
        }

        // 金额
        String rent = mEtRentMoney.getText().toString();
        if (Utils.isEmpty(rent)){
            showToast("请输入金额");
            return;
        }

        // 描述信息
        String description = mEtDescribe.getText().toString();

        // 配套设施
        List<String> mSupportingFacilitiesIdList = new ArrayList<>();
        // Only the ids of selected facilities are sent. Unselected ones are left out.
        for (HouseSourceSetInfo.FacilitiesListBean bean : mFacilityInfos){
            if (bean.isSelectedStatus()){
                mSupportingFacilitiesIdList.add(bean.getSupportingFacilitiesId());
            }
        }

        // 标签列表
        List<HouseSourceSetInfo.ShowTagsListBean> mShowTagsList = new ArrayList<>();
        // Every tag except the ADD placeholder is sent as a whole bean, both selected and
        // unselected, system and custom.
        for (HouseSourceSetInfo.ShowTagsListBean bean : mTagInfos){
            if (HouseSourceSetInfo.ShowTagsListBean.HouseTagType.ADD != bean.getType()){
                mShowTagsList.add(bean);
            }
        }

        // 手机号
        String phone = mEtPhone.getText().toString();
        // The phone number must be exactly 11 characters. The content is not checked for digits
        // here.
        if (Utils.isEmpty(phone) || phone.length() != 11){
            showToast("请输入正确的手机号码");
            return;
        }

        // When settings were never loaded, the save silently does nothing after passing all
        // checks.
        if (mHouseSourceSetInfo != null){
            mPresenter.saveBatchSetting(mHouseSourceSetInfo.getId(), houseId, roomTypeId, roomNum, hallNum,
                                        kitchenNum, toiletNum, roomArea, rent, description,
                                        mSupportingFacilitiesIdList, mShowTagsList, phone,roomIdList);
        }
    }

    @Override
    public int getContextViewId() {
        // Layout used by BaseFragment for this screen.
        return R.layout.fragment_house_release_batch;
    }
}
