/*
 * Lets a landlord fill in and submit one room listing: pictures, room type, layout, area, rent,
 * move-in date, facilities, tags, phone and publish state. initView binds three grid lists and a
 * flow layout to shared lists, then asks HouseReleasePresenter for the room's current settings.
 * getSingleSettingSuc refills those lists in place and updates the form. Picked images travel
 * through onActivityResult, getQiNiuConfig, uploadImg, startUpload and uploadComp, which retries a
 * batch until every path has a URL. saveSetting checks the fields, confirms through a dialog when
 * publishing, and passes everything to the presenter; saveSuc returns the ids and publish state to
 * the caller.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceSetInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.AddTagDialog;
import com.teldalio.chaodewang.fangdong.dialog.BottomDatePickerDialog2;
import com.teldalio.chaodewang.fangdong.dialog.BottomHouseTypeDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.HouseAddPicAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.HouseDetailFacilityAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.adapter.HouseTagAdapter;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseReleaseContract;
import com.teldalio.chaodewang.fangdong.module.home.appointment.presenter.HouseReleasePresenter;
import com.teldalio.chaodewang.fangdong.module.house.ui.HouseEditFragment;
import com.teldalio.chaodewang.fangdong.util.DateUtils;
import com.teldalio.chaodewang.fangdong.util.ImageAddUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * Description: 发布房源
 */
public class HouseReleaseFragment extends BaseFragment implements HouseReleaseContract.View{
    /**
     * View bindings injected by ButterKnife; they are only usable after the base fragment has
     * bound the layout from getContextViewId.
     */
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.iv_no_release)
    ImageView mIvNoRelease;
    @BindView(R.id.iv_release)
    ImageView mIvRelease;
    @BindView(R.id.list_pic)
    RecyclerView mListPic;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.tv_house_position)
    TextView mTvHousePosition;
    @BindView(R.id.layout_address)
    ConstraintLayout mLayoutAddress;
    @BindView(R.id.line_address)
    View mLineAddress;
    @BindView(R.id.tv_house_address)
    TextView mTvHouseAddress;
    @BindView(R.id.tv_house_floor)
    TextView mTvHouseFloor;
    @BindView(R.id.tv_house_type)
    TextView mTvHouseType;
    @BindView(R.id.et_house_area)
    EditText mEtHouseArea;
    @BindView(R.id.et_rent_money)
    EditText mEtRentMoney;
    @BindView(R.id.flow_room_type)
    TagFlowLayout mFlowRoomType;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.list_facility)
    RecyclerView mListFacility;
    @BindView(R.id.et_describe)
    EditText mEtDescribe;
    @BindView(R.id.list_tag)
    RecyclerView mListTag;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    /**
     * Adapter for the single-choice room-type flow layout; it is created in initFlowRoomType and
     * reads mRoomTypeData, which is refilled in place when settings load.
     */
    private TagAdapter mTagAdapter;
    private List<HouseSourceSetInfo.RoomTypeListBean> mRoomTypeData = new ArrayList<>();
    //图片适配器
    private HouseAddPicAdapter mAdapterPic;
    //图片
    private List<HouseSourceSetInfo.PictureListBean> mImageInfos;
    //实际户型
    private int roomNum = 1;
    private int hallNum;
    private int kitchenNum;
    private int toiletNum = 1;
    //可入住时间
    private String curDate;
    //设施
    private HouseDetailFacilityAdapter mAdapterFacility;
    private List<HouseSourceSetInfo.FacilitiesListBean> mFacilityInfos;
    //标签
    private HouseTagAdapter mAdapterTag;
    private List<HouseSourceSetInfo.ShowTagsListBean> mTagInfos;
    //发布状态(true:正常发布/false:不发布)
    private boolean publishFla = true;
    //数据与界面操作类
    private HouseReleasePresenter mPresenter;
    private HouseSourceSetInfo mHouseSourceSetInfo;
    //房间id
    private String roomId;
    //是否在出租中
    private boolean isRentOut;
    //七牛云上传
    private QNYInfo mQNYInfo;
    /**
     * Local paths of the current picked batch, reset on each new image selection.
     */
    private List<String> mPaths = new ArrayList<>();
    /**
     * Maps a per-path key "image_key1"+index to the uploaded URL; a key is present only once that
     * path uploaded successfully, so retry rounds skip it.
     */
    private Map<String, String> imgs = new ArrayMap<>();
    /**
     * Count of paths finished in the current upload round, successes and failures alike, plus
     * paths skipped because they were already uploaded.
     */
    private int uploadNum = 0;
    /**
     * Subtracted from imgs.size() in uploadComp; onActivityResult sets it right after clearing
     * imgs, so for a new batch it is 0.
     */
    private int urlPicNums = 0;
    /**
     * Number of completed upload rounds for the current batch; uploadComp gives up once it exceeds
     * 9.
     */
    private int times = 0;
    /*-----------------------------------常量区------------------------------------*/
    private static final int REQUEST_ADD_IMG = 0x888;

    /**
     * initView reads the "roomId" and "isRentOut" arguments stored here; roomId is passed to the
     * presenter for loading and saving, and isRentOut only changes the wording of the publish
     * confirmation.
     */
    public static HouseReleaseFragment newInstance(String id, boolean isRentOut) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", id);
        bundle.putBoolean("isRentOut",isRentOut);
        HouseReleaseFragment fragment = new HouseReleaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // The presenter must exist before the getSingleSetting call at the end of this method.
        mPresenter = new HouseReleasePresenter(this, this);
        mTopBar.setTitle("发布房源").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        // Without arguments roomId stays null and isRentOut false, and the load request is still
        // sent with that null id.
        if (getArguments()!=null){
            roomId = getArguments().getString("roomId");
            isRentOut = getArguments().getBoolean("isRentOut");
        }
        // Each grid turns off vertical scrolling in its layout manager, so the lists never scroll
        // by themselves; the column counts are 3 for pictures, 5 for facilities and 4 for tags.
        mListPic.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mListPic.setHasFixedSize(true);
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
        // Each adapter is handed the same list instance that the load and upload code later clears
        // and refills, so those methods only need notifyDataSetChanged.
        mImageInfos = new ArrayList<>();
        mAdapterPic = new HouseAddPicAdapter(mImageInfos);
        mListPic.setAdapter(mAdapterPic);
        mFacilityInfos = new ArrayList<>();
        mAdapterFacility = new HouseDetailFacilityAdapter(mFacilityInfos);
        mListFacility.setAdapter(mAdapterFacility);
        mTagInfos = new ArrayList<>();
        mAdapterTag = new HouseTagAdapter(mTagInfos);
        mListTag.setAdapter(mAdapterTag);
        mAdapterPic.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Guards against a stale position after a fast delete.
                if (mImageInfos.size()<=position){
                    return ;
                }
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Deleting from a full set of nine leaves no placeholder, so the loop
                        // below adds an ADD item back at the end, keeping the "add" tile available
                        // once room exists.
                        mImageInfos.remove(position);
                        boolean isContain = true;
                        for (HouseSourceSetInfo.PictureListBean info : mImageInfos) {
                            if (info.getType() == HouseSourceSetInfo.PictureListBean.AddImageType.ADD) {
                                isContain = false;
                                break;
                            }
                        }
                        if (isContain){
                            mImageInfos.add(new HouseSourceSetInfo.PictureListBean(HouseSourceSetInfo.PictureListBean.AddImageType.ADD));
                        }
                        mAdapterPic.notifyDataSetChanged();
                        break;
                    case R.id.iv_pic:
                        // Only URL items are collected; the ADD placeholder is always last, so a
                        // tapped picture's position is also its index in this list. For example,
                        // tapping position 2 of [a,b,c,ADD] opens the preview at c.
                        List<String> imgs = new ArrayList<>();
                        for (HouseSourceSetInfo.PictureListBean info:mImageInfos){
                            if (info.getType()!= HouseSourceSetInfo.PictureListBean.AddImageType.ADD){
                                imgs.add(info.getPictureUrl());
                            }
                        }
                        startFragment(ChoosePicDetailFragment.newInstance((ArrayList<String>) imgs,position));
                        break;
                    case R.id.layout_add:
                        // The add tile only reacts when the tapped item is the ADD placeholder.
                        if (mImageInfos.get(position).getType() == HouseSourceSetInfo.PictureListBean.AddImageType.ADD) {
                            addImg();
                        }
                        break;
                }
            }
        });
        mAdapterFacility.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Facilities toggle freely, with no cap; saveSetting later collects the ids of the
                // selected ones.
                if (mFacilityInfos.size()<=position){
                    return ;
                }
                mFacilityInfos.get(position).setSelectedStatus(!mFacilityInfos.get(position).isSelectedStatus());
                mAdapterFacility.notifyDataSetChanged();
            }
        });
        mAdapterTag.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mTagInfos.size() <= position) {
                    return;
                }
                switch (view.getId()) {
                    // The ADD tag opens the custom-tag dialog unless eight CUSTOM tags already
                    // exist; any other tag toggles its selection.
                    case R.id.layout:
                        if (mTagInfos.get(position).getType() == HouseSourceSetInfo.ShowTagsListBean.HouseTagType.ADD) {
                            if (ViewOnClickUtils.isFastClick(view)) {
                                return;
                            }
                            int num = 0;
                            for (HouseSourceSetInfo.ShowTagsListBean bean : mTagInfos) {
                                if (bean.getType() == HouseSourceSetInfo.ShowTagsListBean.HouseTagType.CUSTOM) {
                                    num++;
                                }
                            }
                            if (num == 8) {
                                showToast("最多可以自定义8个");
                                return;
                            }
                            addCustomLabel();
                        } else {
                            // At most four tags may be selected. With four already selected,
                            // tapping an unselected tag shows a toast, while tapping a selected
                            // one still deselects it, bringing the count back to three.
                            int num = 0;
                            for (HouseSourceSetInfo.ShowTagsListBean bean : mTagInfos) {
                                if (bean.isSelectedStatus()) {
                                    num++;
                                }
                            }
                            if (num == 4) {
                                if (!mTagInfos.get(position).isSelectedStatus()) {
                                    showToast("最多选择4个");
                                    return;
                                }
                            }
                            mTagInfos.get(position).setSelectedStatus(!mTagInfos.get(position).isSelectedStatus());
                            mAdapterTag.notifyDataSetChanged();
                        }
                        break;
                    // System and custom tags can both be deleted here; saveSetting sends whatever
                    // is left, selected or not, except the ADD item.
                    case R.id.iv_delete:
                        if (ViewOnClickUtils.isFastClick(view)) {
                            return;
                        }
                        mTagInfos.remove(position);
                        mAdapterTag.notifyDataSetChanged();
                        break;
                }
            }
        });
        // The flow adapter is set up before the load starts so that getSingleSettingSuc finds
        // mTagAdapter non-null when it notifies.
        initFlowRoomType();
        mPresenter.getSingleSetting(roomId);
    }

    /**
     * Makes the room-type flow a single choice: each view is styled from its bean's selected flag,
     * and a tap clears every flag, sets the tapped one and redraws.
     */
    private void initFlowRoomType() {
        mTagAdapter = new TagAdapter<HouseSourceSetInfo.RoomTypeListBean>(mRoomTypeData) {
            @Override
            public View getView(FlowLayout parent, int position, HouseSourceSetInfo.RoomTypeListBean s) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_house_type_flow_layout, mFlowRoomType, false);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(s.getName());
                textView.setTextColor(s.isSelectedStatus() ? getResources().getColor(R.color.app_color) : getResources().getColor(R.color.text_color_normal));
                textView.setBackgroundResource(s.isSelectedStatus() ? R.drawable.bg_app_trane3_solid_stroke_r2 : R.drawable.bg_f5_solid_r2);
                textView.setTypeface(s.isSelectedStatus() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                return view;
            }
        };
        mFlowRoomType.setAdapter(mTagAdapter);
        mFlowRoomType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Position is checked against the data because the flow may still show views from
                // before a reload.
                if (mRoomTypeData.size()>position){
                    HouseSourceSetInfo.RoomTypeListBean bean = mRoomTypeData.get(position);
                    if (bean != null) {
                        for (HouseSourceSetInfo.RoomTypeListBean bean2 : mRoomTypeData) {
                            bean2.setSelectedStatus(false);
                        }
                        bean.setSelectedStatus(true);
                    }
                }
                if (mTagAdapter != null) {
                    mTagAdapter.notifyDataChanged();
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }

    /**
     * One click handler covers the publish-state radio rows, the date and layout pickers, and the
     * save button, all behind the same fast-click guard.
     */
    @OnClick({R.id.layout_no_release, R.id.layout_date, R.id.layout_house_type, R.id.layout_release, R.id.btn_save})
    public void onViewClicked(View v) {
        if (ViewOnClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_no_release:
                // Only the flag and the two check icons change here; nothing is sent until save.
                publishFla = false;
                mIvRelease.setVisibility(View.GONE);
                mIvNoRelease.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_release:
                publishFla = true;
                mIvRelease.setVisibility(View.VISIBLE);
                mIvNoRelease.setVisibility(View.GONE);
                break;
            case R.id.layout_date:
                BottomDatePickerDialog2 dialog2 = new BottomDatePickerDialog2(getActivity());
                // The picker opens on curDate, and its returned string is both shown and stored as
                // the date sent on save.
                dialog2.setData("选择可入住时间", curDate, new BottomDatePickerDialog2.OnClickListener() {
                    @Override
                    public void onClick(String data) {
                        mTvDate.setText(data);
                        curDate = data;
                    }
                });
                dialog2.show();
                break;
            case R.id.layout_house_type:
                BottomHouseTypeDialog dialog = new BottomHouseTypeDialog(getActivity());
                // The dialog starts from the current counts; for example, picking 2, 1, 1, 1 shows
                // "2室1厅1厨1卫" and those four numbers are sent on save.
                dialog.setData(roomNum, hallNum, kitchenNum, toiletNum, new BottomHouseTypeDialog.OnClickListener() {
                    @Override
                    public void onClick(int bedroom, int livingRoom, int kitchen, int bathroom) {
                        roomNum = bedroom;
                        hallNum = livingRoom;
                        kitchenNum = kitchen;
                        toiletNum = bathroom;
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
        // 888 is the request code used by showFailDialog when it opens HouseEditFragment; on any
        // result from that screen the settings are fetched again, whatever resultCode is.
        if (requestCode == 888){
            mPresenter.getSingleSetting(roomId);
        }
    }

    /**
     * Every text change in the area and rent fields is handed to Utils.saveTwoPoint together with
     * the field itself.
     */
    @OnTextChanged(value = R.id.et_house_area,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onAreaChanged(CharSequence charSequence) {
        String str = charSequence.toString();
        Utils.saveTwoPoint(str, mEtHouseArea);
    }

    @OnTextChanged(value = R.id.et_rent_money, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onMoneyChanged(CharSequence charSequence) {
        String str = charSequence.toString();
        Utils.saveTwoPoint(str, mEtRentMoney);
    }

    @OnTextChanged(value = R.id.et_describe, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onDescribeChanged(CharSequence charSequence) {
        String str = charSequence.toString();
        // Shows the current character count against 500, for example "37/500".
        mTvNum.setText(str.length() + "/500");
    }

    /**
     * 添加显示图片
     */
    private void addImg() {
        // mImageInfos.size()-1 is the picture count, which assumes the ADD placeholder is present
        // (it is whenever the add tile can be tapped); with 4 pictures plus the placeholder the
        // picker may return up to 9-4=5 more.
        ImageAddUtils.addImg(this,9-(mImageInfos.size()-1),REQUEST_ADD_IMG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves any earlier batch state untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode){
            case REQUEST_ADD_IMG:
                // Starts a fresh batch: paths, uploaded URLs and the retry count are all reset
                // before the new selection is read from "select_result".
                mPaths.clear();
                imgs.clear();
                times = 0;
                urlPicNums = imgs.size();
                ArrayList<String> list2 = data.getStringArrayListExtra("select_result");
                if (list2==null || list2.size()==0) return;
                mPaths.addAll(list2);
                if (mPaths.size()>0){
                    // Only the upload token is requested here; getQiNiuConfigSuc then starts the
                    // upload, and the loading dialog it shows stays up until uploadComp finishes
                    // or gives up.
                    mPresenter.getQiNiuConfig();
                }
                break;
        }
    }

/*-----------------------------------------------添加自定义标签------------------------------------------*/

    /**
     * 添加自定义标签
     */
    private void addCustomLabel() {
        AddTagDialog dialog = new AddTagDialog(getActivity());
        dialog.setData(new AddTagDialog.OnClickListener() {
            @Override
            public void onClick(String data) {
                // Inserts before the last element, which getSingleSettingSuc always makes the ADD
                // tag, so the ADD tag stays at the end; the new tag is CUSTOM with belong
                // "userDefined" and starts unselected.
                mTagInfos.add(mTagInfos.size() - 1, new HouseSourceSetInfo.ShowTagsListBean(data, "userDefined", HouseSourceSetInfo.ShowTagsListBean.HouseTagType.CUSTOM));
                mAdapterTag.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

/**
 * Loading shown here is closed by getQiNiuConfigFail, or later by uploadComp on success or after
 * the last retry.
 */
@Override
    public void getQiNiuConfigStart() {
        showLoadingDialog();
    }

    @Override
    public void getQiNiuConfigSuc(QNYInfo info) {
        // Stores the token and domain for startUpload and for the URLs built in its completion
        // handler; upload must not start before this is set.
        mQNYInfo = info;
        uploadImg();
    }

    @Override
    public void getQiNiuConfigFail() {
        cancelLoadingDialog();
    }

    @Override
    public void getSingleSettingStart() {
        showLoadingDialog();
    }

    /**
     * Refills every list in place and sets every field from the server copy; the loading dialog
     * opened in getSingleSettingStart is closed on each path out, including a null result.
     */
    @Override
    public void getSingleSettingSuc(HouseSourceSetInfo info) {
        if (info == null) {
            cancelLoadingDialog();
            return;
        }
        mHouseSourceSetInfo = info;
        //填充户型
        mRoomTypeData.clear();
        // Each server list may be null; an empty list is then shown instead of an error.
        if (info.getRoomTypeList()!=null)mRoomTypeData.addAll(info.getRoomTypeList());
        if (mTagAdapter!=null)mTagAdapter.notifyDataChanged();
        //填充其他关注属性
        mImageInfos.clear();
        if (info.getPictureList()!=null)mImageInfos.addAll(info.getPictureList());
        // Server pictures are all marked URL, which is the only type saveSetting uploads; a
        // placeholder is appended only when fewer than nine exist, so nine server pictures leave
        // no add tile.
        for (HouseSourceSetInfo.PictureListBean bean : mImageInfos) {
            bean.setType(HouseSourceSetInfo.PictureListBean.AddImageType.URL);
        }
        if (mImageInfos.size() < 9) {
            mImageInfos.add(new HouseSourceSetInfo.PictureListBean(HouseSourceSetInfo.PictureListBean.AddImageType.ADD));
        }
        mAdapterPic.notifyDataSetChanged();
        mTvHouseName.setText(info.getHouseName());
        mTvHousePosition.setText(info.getPosition());
        if (Utils.isEmpty(info.getAddress())) {
            mLayoutAddress.setVisibility(View.GONE);
            mLineAddress.setVisibility(View.GONE);
        } else {
            mLayoutAddress.setVisibility(View.VISIBLE);
            mLineAddress.setVisibility(View.VISIBLE);
            mTvHouseAddress.setText(info.getAddress());
        }
        mTvHouseFloor.setText(info.getFloorRoomNumber());
        // The server's room counts replace the defaults of one bedroom and one bathroom.
        roomNum = info.getRoomNums();
        hallNum = info.getHallNums();
        kitchenNum = info.getKitchenNums();
        toiletNum = info.getToiletNums();
        mTvHouseType.setText(roomNum + "室" + hallNum + "厅" + kitchenNum + "厨" + toiletNum + "卫");
        mEtHouseArea.setText(info.getRoomArea());
        mEtRentMoney.setText(info.getRentMoney());
        // With no stored move-in date, today's date in yyyy-MM-dd is both shown and used as
        // curDate.
        if (Utils.isEmpty(info.getCheckInDate())) {
            mTvDate.setText(DateUtils.DateFormat(DateUtils.getCurDate(), "yyyy-MM-dd"));
            curDate = DateUtils.DateFormat(DateUtils.getCurDate(), "yyyy-MM-dd");
        } else {
            mTvDate.setText(info.getCheckInDate());
            curDate = info.getCheckInDate();
        }
        mEtDescribe.setText(info.getDescription());
        mFacilityInfos.clear();
        if (info.getFacilitiesList()!=null)mFacilityInfos.addAll(info.getFacilitiesList());
        mAdapterFacility.notifyDataSetChanged();
        mTagInfos.clear();
        if (info.getShowTagsList()!=null)mTagInfos.addAll(info.getShowTagsList());
        // Tags whose belong value is exactly "system" become SYSTEM; any other value, null
        // included, becomes CUSTOM, which counts toward the limit of eight custom tags.
        for (HouseSourceSetInfo.ShowTagsListBean bean : mTagInfos) {
            if ("system".equals(bean.getTagsBelong())) {
                bean.setType(HouseSourceSetInfo.ShowTagsListBean.HouseTagType.SYSTEM);
            } else {
                bean.setType(HouseSourceSetInfo.ShowTagsListBean.HouseTagType.CUSTOM);
            }
        }
        // The ADD tag is always appended last, after every server tag, which is what the insert in
        // addCustomLabel relies on.
        mTagInfos.add(new HouseSourceSetInfo.ShowTagsListBean(HouseSourceSetInfo.ShowTagsListBean.HouseTagType.ADD));
        mAdapterTag.notifyDataSetChanged();
        mEtPhone.setText(info.getTelephone());
        //发布状态
        publishFla = "publish".equals(info.getPublishFlag())?true:false;
        if (publishFla){
            mIvRelease.setVisibility(View.VISIBLE);
            mIvNoRelease.setVisibility(View.GONE);
        }else {
            mIvRelease.setVisibility(View.GONE);
            mIvNoRelease.setVisibility(View.VISIBLE);
        }
        cancelLoadingDialog();
    }

    @Override
    public void getSingleSettingFail(HouseSourceSetInfo info, String msg) {
        if (info == null) {
            cancelLoadingDialog();
            return;
        }
        showFailDialog(info.getParam(), msg);
        cancelLoadingDialog();
    }

    @Override
    public void getSingleSettingFail() {
        cancelLoadingDialog();
    }

    @Override
    public void saveStart() {
        showLoadingDialog();
    }

    /**
     * Uses mHouseSourceSetInfo, which is set by a successful load; saveSetting only starts a save
     * when it is non-null, so the houseId is available here.
     */
    @Override
    public void saveSuc() {
        cancelLoadingDialog();
        Intent intent = new Intent();
        // The caller receives houseId, roomId and the publish flag as it was saved, with
        // RESULT_OK.
        intent.putExtra("houseId",mHouseSourceSetInfo.getHouseId());
        intent.putExtra("roomId",roomId);
        intent.putExtra("publishFla",publishFla);
        setFragmentResult(Activity.RESULT_OK,intent);
        popBackStack();
    }

    @Override
    public void saveFail() {
        cancelLoadingDialog();
    }

    /**
     * The first button opens the edit screen for the result request 888 handled in
     * onFragmentResult, which reloads this form; the second button closes this screen.
     */
    private void showFailDialog(String param, String msg) {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                startFragmentForResult(HouseEditFragment.newInstance(param),888);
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

    /*--------------------------------------七牛云上传图片---------------------------------------*/
    private void uploadImg() {
        uploadNum = 0;
        for (int i = 0; i < mPaths.size(); i++) {
            final String path = mPaths.get(i);
            // The key depends only on the index, so the same path keeps its key across retry
            // rounds, and a success from an earlier round is skipped here.
            final String key = "image_key1" + i;
            if (imgs.containsKey(key)) {
                uploadNum++;
            } else {
                List<String> list = new ArrayList<>();
                list.add(path);
                Flowable.just(list)
                        .observeOn(Schedulers.io())
                        .map(new Function<List<String>, List<File>>() {
                            @Override
                            public List<File> apply(List<String> strings) throws Exception {
                                return Luban.with(getActivity()).load(strings).get();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<File>>() {
                            @Override
                            public void accept(List<File> files) throws Exception {
                                // The first compressed file is uploaded; if compression throws,
                                // the original path is uploaded instead, so a path still gets an
                                // attempt when compression fails.
                                startUpload(files.get(0), null, key);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                startUpload(null, path, key);
                            }
                        });
            }
        }
    }

    /**
     * Uploads either the compressed file or, when file is null, the file at path. The stored name
     * is "house/img/" plus a random UUID, so repeated uploads never share a name.
     */
    private void startUpload(File file, String path, String key) {
        File uploadFile;
        if (file == null) {
            uploadFile = new File(path);
        } else {
            uploadFile = file;
        }
        // Files over 1 MB are sent in 512 KB chunks over HTTPS, with a 10 s connect timeout and a
        // 60 s response timeout.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时（秒）
                .useHttps(true)    // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时（秒）
                .build();
        UploadManager uploadManager = new UploadManager(config);
        String curFileName = "house/img/" + UUID.randomUUID().toString();
        uploadManager.put(uploadFile, curFileName, mQNYInfo.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key1, ResponseInfo info, JSONObject response) {
                        // Only a successful response records a URL, built from the config domain
                        // and the stored name; failures still count toward uploadNum so the round
                        // can end.
                        if (info.isOK()) {
                            imgs.put(key, mQNYInfo.getDomain()+"/" + key1);
                        }
                        uploadNum++;
                        // The round ends when finished plus skipped paths reach the batch size;
                        // for example, with 3 paths of which 1 was skipped, the second completed
                        // upload triggers uploadComp.
                        if (uploadNum >= mPaths.size()) {
                            uploadComp();
                        }
                    }
                }, null);
    }

    /**
     * Ends a round: if every path now has a URL, the pictures are inserted; otherwise another
     * round runs, up to ten rounds in all, because times reaches 10 only at the end of the tenth
     * round and the give-up branch needs times > 9.
     */
    private void uploadComp() {
        times++;
        if (imgs.size() - urlPicNums >= mPaths.size()) {
            // URLs are inserted in the string order of their keys, each placed before the trailing
            // placeholder.
            List<String> key = new ArrayList<>(imgs.keySet());
            Collections.sort(key);
            for (String k : key) {
                mImageInfos.add(mImageInfos.size() - 1, new HouseSourceSetInfo.PictureListBean(imgs.get(k), HouseSourceSetInfo.PictureListBean.AddImageType.URL));
            }
            // Reaching ten items means nine pictures plus the placeholder, so the last item, the
            // placeholder, is dropped; for example, 6 pictures + ADD + 3 new = 10, which becomes
            // 9.
            if (mImageInfos.size() > 9) {
                mImageInfos.remove(mImageInfos.size() - 1);
            }
            mAdapterPic.notifyDataSetChanged();
            cancelLoadingDialog();
        } else {
            if (times > 9) {
                cancelLoadingDialog();
                showToast("上传图片失败，请重新上传");
            } else {
                uploadImg();
            }
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: room type,
     * pictures, area, rent, date, then phone. Facility ids and non-ADD tags are gathered without
     * any checks.
     */
    private void saveSetting() {
        //房间类型
        String roomTypeId = "";
        // The flow listener keeps at most one room type selected, so the last selected match is
        // the only one.
        for (HouseSourceSetInfo.RoomTypeListBean bean : mRoomTypeData) {
            if (bean.isSelectedStatus()) {
                roomTypeId = bean.getRoomTypeId();
            }
        }
        if (Utils.isEmpty(roomTypeId)) {
            showToast("请选择房间类型");
            return;
        }
        //房间图片
        List<HouseSourceSetInfo.PictureListBean> imageList = new ArrayList<>();
        for (HouseSourceSetInfo.PictureListBean bean : mImageInfos) {
            if (HouseSourceSetInfo.PictureListBean.AddImageType.URL == bean.getType()) {
                imageList.add(bean);
            }
        }
        // Zero pictures and one or two pictures get different messages; at least three URL
        // pictures are required.
        if (imageList.size() == 0) {
            showToast("请添加房间图片");
            return;
        }
        if (imageList.size() < 3) {
            showToast("房间图片不能少于3张");
            return;
        }
        //房间面积
        String area = mEtHouseArea.getText().toString();
        if (Utils.isEmpty(area)) {
            showToast("请输入面积");
            return;
        }
        String rent = mEtRentMoney.getText().toString();
        if (Utils.isEmpty(rent)) {
            showToast("请输入金额");
            return;
        }
        // curDate is checked in yyyy-MM-dd form with DateUtils.isValid, and on failure the toast
        // says the date may not be earlier than today.
        if (!DateUtils.isValid(curDate, "yyyy-MM-dd")) {
            ToastUtils.showShort("日期不能早于当天时间");
            return;
        }
        String describe = mEtDescribe.getText().toString();
        List<String> facilitiesIdList = new ArrayList<>();
        for (HouseSourceSetInfo.FacilitiesListBean bean : mFacilityInfos) {
            if (bean.isSelectedStatus()) {
                facilitiesIdList.add(bean.getSupportingFacilitiesId());
            }
        }
        List<HouseSourceSetInfo.ShowTagsListBean> tagList = new ArrayList<>();
        for (HouseSourceSetInfo.ShowTagsListBean bean : mTagInfos) {
            if (HouseSourceSetInfo.ShowTagsListBean.HouseTagType.ADD != bean.getType()) {
                tagList.add(bean);
            }
        }
        String phone = mEtPhone.getText().toString();
        // Only the length is checked here: the phone must have exactly 11 characters.
        if (Utils.isEmpty(phone)||phone.length()!=11) {
            showToast("请输入正确的手机号码");
            return;
        }
        // If the settings never loaded, the save does nothing and shows no message.
        if (mHouseSourceSetInfo != null) {
            // Publishing goes through a confirmation dialog first; saving as not published calls
            // the presenter directly with the same values.
            if (publishFla){
                showSaveDialog(mHouseSourceSetInfo.getId(),mHouseSourceSetInfo.getHouseId(),roomTypeId,imageList,area,rent,describe,
                        facilitiesIdList,tagList,phone);
            }else {
                mPresenter.saveSingleSetting(mHouseSourceSetInfo.getId(), mHouseSourceSetInfo.getHouseId(), roomId, roomTypeId, imageList, roomNum, hallNum, kitchenNum, toiletNum,
                        area, rent, curDate, describe, facilitiesIdList, tagList, phone, publishFla);
            }
        }
    }

    /**
     * The confirm text depends on isRentOut: a room already rented out asks whether to rent it
     * again, otherwise it asks whether to publish. roomId, the room counts, curDate and publishFla
     * are read from fields when the button is tapped, not when the dialog opens.
     */
    private void showSaveDialog(String id, String houseId, String roomTypeId, List<HouseSourceSetInfo.PictureListBean> imageList, String area, String rent, String describe, List<String> facilitiesIdList, List<HouseSourceSetInfo.ShowTagsListBean> tagList, String phone) {
        String msg = isRentOut?"该房间正在出租中,确定要重新出租吗？":"确定发布吗？";
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                mPresenter.saveSingleSetting(id, houseId, roomId, roomTypeId, imageList, roomNum, hallNum, kitchenNum, toiletNum,
                        area, rent, curDate, describe, facilitiesIdList, tagList, phone, publishFla);
            }
        });
        dialog.show();
    }

    @Override
    public int getContextViewId() {
        // Layout inflated for this fragment; every @BindView id above must exist in it.
        return R.layout.fragment_house_release;
    }
}
