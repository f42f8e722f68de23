/*
 * Lets the user add a renter to a lease or edit an existing renter. It fills the form from the
 * fragment arguments, checks the entered name, phone, region and ID number, and hands the result
 * to RenterInfoAddPresenter, which reports back through the changeRenter and getQiNiuConfig
 * callbacks. Region choices come from a province tree stored as JSON in SPUtils under
 * PRO_INFO_KEY, and the picker indices option1 to option3 are kept in step with the chosen ids. An
 * ID photo takes this path: the picked image returns in onActivityResult, the presenter fetches
 * upload config, uploadImg compresses it with Luban off the main thread, and startUpload sends it
 * with Qiniu and stores the resulting URL in papersFront or papersVerso.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AreaEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.CityEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.ProvinceEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RenterInfoAddContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RenterInfoAddPresenter;
import com.teldalio.chaodewang.fangdong.module.main.ImagePreviewActivity;
import com.teldalio.chaodewang.fangdong.util.FileUtils;
import com.teldalio.chaodewang.fangdong.util.ImageAddUtils;
import com.teldalio.chaodewang.fangdong.util.ProvinceOptionsUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.photoselector.PhotoSelector;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import top.zibin.luban.Luban;

/**
 * Implements the contract View so the presenter can drive the loading dialog and close the screen.
 * The photo request code is carried through the presenter and back as the key that tells which
 * side of the ID was uploaded.
 */
public class RenterInfoAddFragment extends BaseFragment implements RenterInfoAddContract.View {

    /**
     * Request code for the front photo. It travels through getQiNiuConfig and uploadImg as the
     * type, and startUpload compares against it to pick the front slot.
     */
    private static final int REQUEST_ADD_IMG1 = 4369;

    /**
     * Request code for the back photo. startUpload treats any type other than REQUEST_ADD_IMG1 as
     * this slot.
     */
    private static final int REQUEST_ADD_IMG2 = 8738;


    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.et_identity)
    EditText mEtIdentity;
    @BindView(R.id.iv_delete1)
    ImageView mIvDelete1;
    @BindView(R.id.iv_identity1)
    ImageView mIvIdentity1;
    @BindView(R.id.iv_delete2)
    ImageView mIvDelete2;
    @BindView(R.id.iv_identity2)
    ImageView mIvIdentity2;
    @BindView(R.id.btn_delete)
    QMUIAlphaTextView mBtnDelete;


    private RenterInfoAddPresenter mPresenter;

    /**
     * 当前类型
     */
    private int mType;
    /**
     * 租约ID
     */
    private int mLeaseId;

    /**
     * 编辑时传入的租客信息
     */
    private RenterInfo mRenterInfo;
    /**
     * 七牛云配置信息
     */
    private QNYInfo mQNYInfo;

    /**
     * Region ids sent on save. They stay 0 when adding until a region is picked, and in edit mode
     * they are seeded from the renter.
     */
    private int provinceId;
    private int cityId;
    private int countyId;

    /**
     * Province tree parsed in initView. It is checked for null before the picker is shown.
     */
    private List<ProvinceEntity> mProEntities;

    /**
     * Indices into the province, city and county lists, used as the picker's starting selection.
     * initView derives them from the renter's ids, and each confirmed pick overwrites them.
     * Example: if provinceId matches the province at index 3 and cityId matches the city at index
     * 1 inside it, the picker opens on province 3, city 1.
     */
    private int option1 = 0;
    private int option2 = 0;
    private int option3 = 0;

    /**
     * Remote URLs of the ID front and back images. An empty value means there is no photo, so a
     * tap opens the image picker instead of the preview.
     */
    private String papersFront;
    private String papersVerso;

    /**
     * Builds the edit form: type 2 with the renter as a parcelable. No leaseId is put, so initView
     * reads 0 for it.
     */
    static RenterInfoAddFragment newInstance(RenterInfo renterInfo) {
        Bundle args = new Bundle();
        args.putInt("type", 2);
        args.putParcelable("info", renterInfo);
        RenterInfoAddFragment fragment = new RenterInfoAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the add form: type 1 with the lease the new renter joins. No renter is put, so
     * initView takes the add branch.
     */
    static RenterInfoAddFragment newInstance(int leaseId) {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putInt("leaseId", leaseId);
        RenterInfoAddFragment fragment = new RenterInfoAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new RenterInfoAddPresenter(this, this);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
                    popBackStack();
                }
        );
        // Arguments are read before anything else because the edit branch below depends on
        // mRenterInfo.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mLeaseId = getArguments().getInt("leaseId");
            this.mRenterInfo = getArguments().getParcelable("info");
        }
        Gson gson = new Gson();
        // Parses the cached region list. If no usable list results, tapping the region row shows a
        // toast instead of the picker.
        mProEntities = gson.fromJson(SPUtils.getInstance().getString("PRO_INFO_KEY", ""),
                new TypeToken<List<ProvinceEntity>>() {
                }.getType());
        // Edit mode is chosen by the presence of a renter, not by mType. The activity check also
        // guards the Glide calls below.
        if (mRenterInfo != null && getActivity() != null) {
            mTopBar.setTitle(R.string.renter_info_edit).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mBtnDelete.setVisibility(View.VISIBLE);
            // Only the value tenant shows the primary-renter label. Any other type shows the
            // co-resident label, which is also the fixed label in add mode.
            mTvType.setText("tenant".equals(mRenterInfo.getRenterType()) ? "承租人" : "同住人");
            mEtName.setText(mRenterInfo.getName());
            mEtPhone.setText(mRenterInfo.getTelephone());
            // The region label is built only when a province name exists, with a suffix appended
            // to the province, city and district names.
            if (mRenterInfo.getProvinceName() != null) {
                mTvProvince.setText(mRenterInfo.getProvinceName() + "省" + mRenterInfo.getCityName() + "市" + mRenterInfo.getCountyName() + "区");
            }
            mEtIdentity.setText(mRenterInfo.getPapersNumber());
            provinceId = mRenterInfo.getProvinceId();
            cityId = mRenterInfo.getCityId();
            countyId = mRenterInfo.getCountyId();
            // Turns the stored ids into picker indices. Cities are searched only inside the
            // matching province, and counties only inside the matching city. An id with no match
            // leaves its index at 0.
            if (mProEntities != null) {
                for (int i = 0; i < mProEntities.size(); i++) {
                    if (provinceId == mProEntities.get(i).getId()) {
                        option1 = i;
                        List<CityEntity> cityEntities = mProEntities.get(i).getChildren();
                        for (int j = 0; j < cityEntities.size(); j++) {
                            if (cityId == cityEntities.get(j).getId()) {
                                option2 = j;
                                List<AreaEntity> countyEntities = cityEntities.get(j).getChildren();
                                for (int k = 0; k < countyEntities.size(); k++) {
                                    if (countyId == countyEntities.get(k).getId()) {
                                        option3 = k;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The delete badge shows only when a URL exists. The placeholder and error drawables
            // are both the add-photo icon, so a missing or broken image shows that icon.
            papersFront = mRenterInfo.getPapersFront();
            if (Utils.isEmpty(papersFront)) {
                mIvDelete1.setVisibility(View.GONE);
            } else {
                mIvDelete1.setVisibility(View.VISIBLE);
            }
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_add_identity1)
                    .error(R.mipmap.icon_add_identity1);
            Glide.with(getActivity()).load(papersFront)
                    .apply(options)
                    .into(mIvIdentity1);
            papersVerso = mRenterInfo.getPapersVerso();
            if (Utils.isEmpty(papersVerso)) {
                mIvDelete2.setVisibility(View.GONE);
            } else {
                mIvDelete2.setVisibility(View.VISIBLE);
            }
            RequestOptions options2 = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_add_identity2)
                    .error(R.mipmap.icon_add_identity2);
            Glide.with(getActivity()).load(papersVerso)
                    .apply(options2)
                    .into(mIvIdentity2);
        } else {
            mTopBar.setTitle(R.string.renter_info_add).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mBtnDelete.setVisibility(View.GONE);
            mTvType.setText("同住人");
        }
    }

    @OnClick({R.id.btn_save, R.id.layout_province, R.id.iv_identity1, R.id.iv_delete1, R.id.iv_identity2, R.id.iv_delete2, R.id.btn_delete})
    public void onViewClicked(View v) {
        // Drops rapid repeated taps before dispatching on the view id.
        if (ViewOnClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_delete:
                //删除
                if (mRenterInfo != null) {
                    // A tenant cannot be deleted here, so the dialog only explains the error.
                    // Other renter types go to the confirm dialog.
                    if ("tenant".equals(mRenterInfo.getRenterType())) {
                        TipDialog tipDialog = new TipDialog(getActivity());
                        tipDialog.setData(getString(R.string.delete_error),
                                getString(R.string.tip_dialog_renter_delete_error));
                        tipDialog.show();
                    } else {
                        showTipDialog();
                    }
                }
                break;
            case R.id.iv_identity1:
                //上传身份证照片1
                if (Utils.isEmpty(papersFront)) {
                    ImageAddUtils.addImg(this, REQUEST_ADD_IMG1);
                } else {
                    ImagePreviewActivity.create(getActivity(), ImagePreviewActivity.URL_TYPE, papersFront);
                }
                break;
            case R.id.iv_delete1:
                // Clearing only resets local state and the thumbnail. The empty value is what save
                // sends for this photo.
                papersFront = "";
                mIvIdentity1.setImageResource(R.mipmap.icon_add_identity1);
                mIvDelete1.setVisibility(View.GONE);
                break;
            case R.id.iv_identity2:
                //上传身份证照片2
                if (Utils.isEmpty(papersVerso)) {
                    ImageAddUtils.addImg(this, REQUEST_ADD_IMG2);
                } else {
                    ImagePreviewActivity.create(getActivity(), ImagePreviewActivity.URL_TYPE, papersVerso);
                }
                break;
            case R.id.iv_delete2:
                papersVerso = "";
                mIvIdentity2.setImageResource(R.mipmap.icon_add_identity2);
                mIvDelete2.setVisibility(View.GONE);
                break;
            case R.id.layout_province:
                //省市区选择
                if (mProEntities != null && mProEntities.size() != 0) {
                    showProPick();
                } else {
                    showToast("获取省市区失败，请稍后再试");
                }
                break;
            case R.id.btn_save:
                //保存变更(保存)
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                String idCard = mEtIdentity.getText().toString().trim();
                String province = mTvProvince.getText().toString().trim();
                if (Utils.isEmpty(name                                                                      )) {
                    showToast("请填写姓名");
                } else if (Utils.isEmpty(phone)) {
                    showToast("请填写手机号码");
                } else if (phone.length() != 11) {
                    showToast("请填写正确的手机号码");
                } else if (Utils.isEmpty(province)) {
                    showToast("请填写户籍城市");
                } else if (Utils.isEmpty(idCard)) {
                    showToast("请填写身份证号");
                } else if (!RegexUtils.isIDCard18(idCard)) {
                    showToast("请填写正确的身份证号");
                } else {
                    // Type 1 adds the renter under mLeaseId. Any other type edits by the renter's
                    // id. Both use the region ids and photo URLs currently held in fields.
                    if (mType == 1) {
                        mPresenter.addRenter(mLeaseId, name, phone, provinceId, cityId, countyId, idCard, papersFront, papersVerso);
                    } else {
                        mPresenter.editRenter(mRenterInfo.getId(), name, phone, provinceId, cityId, countyId, idCard, papersFront, papersVerso);
                    }
                }

                break;
        }
    }

    /**
     * Asks for confirmation before deleting. The confirm button filters fast clicks again, then
     * asks the presenter to delete by renter id. Success returns through changeRenterSuc, the same
     * as add and edit.
     */
    private void showTipDialog() {
        TipSureDialog sureDialog = new
                TipSureDialog(getActivity());
        sureDialog.setData(getString(R.string.delete_confirm),
                getString(R.string.tip_dialog_renter_delete),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewOnClickUtils.isFastClick(v)) {
                            return;
                        }
                        mPresenter.deleteRenter(mRenterInfo.getId());
                    }
                });
        sureDialog.show();
    }

    /**
     * Opens the three-level picker at the last indices. On confirm it stores the new indices and
     * looks up the province, city and county by position to set the ids, and builds the label from
     * their short names. Example: positions (2, 0, 4) take county 4 of city 0 of province 2.
     */
    private void showProPick() {
        ProvinceOptionsUtils.showOptionsPicker(getActivity(), mProEntities, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position1, int position2, int position3, View v) {
                option1 = position1;
                option2 = position2;
                option3 = position3;
                provinceId = mProEntities.get(position1).getId();
                String proShortName = mProEntities.get(position1).getShortName();
                cityId = mProEntities.get(position1).getChildren().get(position2).getId();
                String cityShortName = mProEntities.get(position1).getChildren().get(position2).getShortName();
                String countyShortName = mProEntities.get(position1).getChildren().get(position2).getChildren().get(position3).getShortName();
                countyId = mProEntities.get(position1).getChildren().get(position2).getChildren().get(position3).getId();
                mTvProvince.setText(proShortName + "省" + cityShortName + "市" + countyShortName + "区");
            }
        }, option1, option2, option3);
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_renter_info_add;
    }

    /**
     * Handles both photo request codes the same way. The cropped image URI is resolved to a file
     * path, and the request code is passed to the presenter so it comes back with the config. A
     * cancelled result or an empty path does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri resultUri = PhotoSelector.getCropImageUri(data);
            String filePath = FileUtils.getFilePath(getActivity(), resultUri);
            if (!Utils.isEmpty(filePath)) {
                mPresenter.getQiNiuConfig(requestCode, filePath);
            }
        }
    }

    @Override
    public void changeRenterStart() {
        showLoadingDialog();
    }

    @Override
    public void changeRenterSuc() {
        cancelLoadingDialog();
        // Sets RESULT_OK for the fragment that opened this one before leaving, so it can react to
        // the change.
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void changeRenterFail() {
        cancelLoadingDialog();
    }

    @Override
    public void getQiNiuConfigStart() {
        showLoadingDialog();
    }

    @Override
    public void getQiNiuConfigSuc(QNYInfo info, int key, String filePath) {
        // The config is stored first because startUpload reads its token and domain. The loading
        // dialog opened in getQiNiuConfigStart stays up until the upload callback closes it.
        mQNYInfo = info;
        uploadImg(key, filePath);
    }

    @Override
    public void getQiNiuConfigFail() {
        cancelLoadingDialog();
    }


    /**
     * Compresses the picked image with Luban on an io thread, then returns to the main thread to
     * upload. On success the first compressed file is used. On any error the original path is
     * used, so an upload is still attempted.
     */
    private void uploadImg(final int type, final String filePath) {
        List<String> photos = new ArrayList<>();
        photos.add(filePath);
        Flowable.just(photos)
                .observeOn(Schedulers.io())
                .map(list -> Luban.with(getActivity()).load(list).get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> startUpload(type, files.get(0), null)
                        , throwable -> startUpload(type, null, filePath));
    }

    private void startUpload(int type, File uploadFile, String filePath) {
        // Callers pass either a file or a path. A null file is rebuilt from the path.
        if (uploadFile == null) {
            uploadFile = new File(filePath);
        }
        // Sets the upload to 512 KB chunks, with chunked upload above a 1 MB threshold, a 10 s
        // connect timeout, a 60 s response timeout, and HTTPS.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10) // 链接超时(秒)
                .useHttps(true)    // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时(秒)
                .build();
        UploadManager manager = new UploadManager(config);
        // Each upload gets a fresh random key under identity/img/, so repeated uploads get
        // distinct object names.
        String key = "identity/img/" + UUID.randomUUID().toString();
        manager.put(uploadFile, key, mQNYInfo.getToken(),
                (key1, info, response) -> {
                    // The dialog is closed before the activity check so it is dismissed whatever
                    // the outcome. If the fragment has lost its activity, the result is dropped.
                    cancelLoadingDialog();
                    if (getActivity() == null) {
                        return;
                    }
                    if (info.isOK()) {
                        if (type == REQUEST_ADD_IMG1) {
                            // The public URL is the config domain, then a slash, then the key. It
                            // replaces any earlier value and is what save later sends.
                            papersFront = mQNYInfo.getDomain() + "/" + key1;
                            RequestOptions options1 = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.icon_add_identity1)
                                    .error(R.mipmap.icon_add_identity1);
                            Glide.with(getActivity()).load(papersFront)
                                    .apply(options1)
                                    .into(mIvIdentity1);
                            mIvDelete1.setVisibility(View.VISIBLE);
                        } else {
                            papersVerso = mQNYInfo.getDomain() + "/" + key1;
                            RequestOptions options2 = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.icon_add_identity2)
                                    .error(R.mipmap.icon_add_identity2);
                            Glide.with(getActivity()).load(papersVerso)
                                    .apply(options2)
                                    .into(mIvIdentity2);
                            mIvDelete2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On failure the slot keeps its previous URL and image.
                        showToast("上传失败");
                    }
                }, null);
    }
}
