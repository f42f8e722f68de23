/*
 * Collects the tenant and co-resident details for one room before the next registration step. The
 * fragment keeps a list of RenterInfo entries, starting with one "tenant" entry, which
 * RenterEnterAdapter renders between a header with the house and room label and a footer with add
 * and next buttons. Typed text comes back through updateEdit, and regions come from a province
 * tree cached as JSON in SPUtils and chosen in showProPick. An identity photo flows from
 * onActivityResult to the presenter's Qiniu token request, then to getQiNiuConfigSuc, uploadImg
 * (Luban compression) and startUpload, which stores the uploaded URL on the entry at
 * curIvPosition. next validates every entry and opens RenterEnter2Fragment with request code 888;
 * when that returns OK, this fragment passes OK upward and pops itself.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.ProvinceEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;
import com.teldalio.chaodewang.fangdong.module.house.adapter.RenterEnterAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RenterEnterContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RenterEnterPresenter;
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
 * 租客新增-填写租客基本信息
 */
public class RenterEnter1Fragment extends BaseFragment implements RenterEnterContract.View,
        RenterEnterAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    private RenterEnterAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; click and edit callbacks use the adapter position
     * directly as an index into it, after a size check.
     */
    private ArrayList<RenterInfo> mRenterData;
    private View mHeaderView, mFooterView;
    //省市区信息
    private List<ProvinceEntity> mProEntities;
    /**
     * Last picker selection, shared by all entries and passed back to the picker as its initial
     * selection.
     */
    private int option1 = 0, option2 = 0, option3 = 0;
    private RenterEnterPresenter mPresenter;
    private String houseName, roomNumber;
    private int roomId;
    //七牛token信息
    private QNYInfo mQNYInfo;
    /**
     * Passed to the image picker, then forwarded through the presenter to startUpload, where it
     * decides front versus back of the ID card.
     */
    private static final int REQUEST_ADD_IMG1 = 0x1111;//选择照片1
    private static final int REQUEST_ADD_IMG2 = 0x2222;//选择照片2
    /**
     * Holds one index only: it is set when a picker is launched and read when the upload finishes.
     */
    private int curIvPosition;//当前添加图片列表位置

    /**
     * The argument keys "name", "roomNumber" and "roomId" must match the ones read in initView.
     */
    public static RenterEnter1Fragment newInstance(String houseName, String roomNumber, int roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("name", houseName);
        bundle.putString("roomNumber", roomNumber);
        bundle.putInt("roomId", roomId);
        RenterEnter1Fragment fragment = new RenterEnter1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_renter_enter;
    }

    @Override
    public void initView() {
        mPresenter = new RenterEnterPresenter(this, this);

        mTopBar.setTitle(R.string.bottom_dialog_enter).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        // Must run before getHeaderView below, because the header label is built from houseName
        // and roomNumber.
        if (getArguments() != null) {
            houseName = getArguments().getString("name");
            roomNumber = getArguments().getString("roomNumber");
            roomId = getArguments().getInt("roomId");
        }

        // With no cached value the default empty string makes Gson return null, so mProEntities
        // can be null; the layout_province case checks for that.
        String response = SPUtils.getInstance().getString(
                "PRO_INFO_KEY", "");
        Gson gson = new Gson();
        mProEntities = gson.fromJson(response, new TypeToken<List<ProvinceEntity>>() {
        }.getType());

        // The list starts with the single "tenant" entry; later entries added by addRenter are
        // typed "chum".
        mRenterData = new ArrayList<>();
        mRenterData.add(new RenterInfo("tenant"));
        mAdapter = new RenterEnterAdapter(mRenterData, this);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //如果太快的点击
            if (ViewOnClickUtils.isFastClick(view)) return;
            // Position can be stale after a removal, so it is checked against the list size before
            // any get or remove.
            if (mRenterData.size() > position) {
                switch (view.getId()) {
                    case R.id.iv_identity1:
                        curIvPosition = position;
                        ImageAddUtils.addImg(RenterEnter1Fragment.this, REQUEST_ADD_IMG1);
                        curIvPosition = position;
                        break;
                    case R.id.iv_identity2:
                        curIvPosition = position;
                        ImageAddUtils.addImg(RenterEnter1Fragment.this, REQUEST_ADD_IMG2);
                        break;
                    // Clearing the URL to an empty string makes the entry count as having no front
                    // image.
                    case R.id.iv_delete1:
                        mRenterData.get(position).setPapersFront("");
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_delete2:
                        mRenterData.get(position).setPapersVerso("");
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.layout_province:
                        // Without a cached region tree, the picker would have no data to index.
                        if (mProEntities == null || mProEntities.size() == 0) {
                            showToast("获取省市区失败，请稍后再试");
                        } else {
                            showProPick(position);
                        }
                        break;
                    case R.id.iv_delete:
                        MobclickAgent.onEvent(getActivity(), "ruzhudengji1_click_shanchutongzhurenicon");

                        mRenterData.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Inflated once and reused; for example, house "A" and room "101" show as "A-101".
     */
    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_renter_enter, null);
            TextView mName = mHeaderView.findViewById(R.id.tv_name);
            mName.setText(houseName + "-" + roomNumber);
        }
         return mHeaderView;
    }

    private View getFooterView() {
        if (mFooterView == null) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_renter_enter, null);
            View mAddView = mFooterView.findViewById(R.id.layout_add);
            mAddView.setOnClickListener(v -> addRenter());
            View mNextView = mFooterView.findViewById(R.id.btn_next);
            mNextView.setOnClickListener(v -> next());
        }
        return mFooterView;
    }

    /**
     * The three indices walk the tree: for example, (2, 0, 5) picks mProEntities[2], that
     * province's first city and that city's sixth county. Ids and short names of all three levels
     * are copied to the entry at position.
     */
    private void showProPick(int position) {
        ProvinceOptionsUtils.showOptionsPicker(getActivity(), mProEntities, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                option1 = options1;
                option2 = options2;
                option3 = options3;

                mRenterData.get(position).setProvinceId(mProEntities.get(option1).getId());
                mRenterData.get(position).setProvinceName(mProEntities.get(option1).getShortName());
                mRenterData.get(position).setCityId(mProEntities.get(option1).getChildren().get(option2).getId());
                mRenterData.get(position).setCityName(mProEntities.get(option1).getChildren().get(option2).getShortName());
                mRenterData.get(position).setCountyId(mProEntities.get(option1).getChildren().get(option2).getChildren().get(option3).getId());
                mRenterData.get(position).setCountyName(mProEntities.get(option1).getChildren().get(option2).getChildren().get(option3).getShortName());

                mAdapter.notifyDataSetChanged();
            }
        }, option1, option2, option3);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 888 is the request code used by next(), so this fires only when the second step returns.
        if (requestCode == 888) {
            if (resultCode == Activity.RESULT_OK) {
                setFragmentResult(Activity.RESULT_OK, null);
                // Pops this fragment along with the ones above it, so the flow returns to where it
                // was opened.
                getBaseFragmentActivity().popBackStackInclusive(RenterEnter1Fragment.class);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that has data is treated as a crop result; requestCode travels with it so
        // the upload knows which side of the ID card it is.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri fileUri = PhotoSelector.getCropImageUri(data);
            String filePath = FileUtils.getFilePath(getActivity(), fileUri);
            if (!Utils.isEmpty(filePath)) {
                mPresenter.getQiNiuConfig(requestCode, filePath);
            }
        }
    }


    /**
     * Type 1 is name, 2 is telephone and 3 is ID number; other types and out-of-range positions
     * are ignored.
     */
    @Override
    public void updateEdit(int type, int position, String str) {
        if (mRenterData.size() > position) {
            switch (type) {
                case 1:
                    mRenterData.get(position).setName(str);
                    break;
                case 2:
                    mRenterData.get(position).setTelephone(str);
                    break;
                case 3:
                    mRenterData.get(position).setPapersNumber(str);
                    break;
            }
        }
    }

    private void addRenter() {
        MobclickAgent.onEvent(getActivity(), "ruzhudengji1_click_tianjiazukeicon");

        // The tenant plus nine "chum" entries makes 10, so a further add shows a tip instead.
        if (mRenterData.size() == 10) {
            TipDialog dialog = new TipDialog(getActivity());
            dialog.setData(getString(R.string.tip), "同住人最多添加九个");
            dialog.show();
        } else {
            mRenterData.add(new RenterInfo("chum"));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks entries in list order and stops at the first missing or invalid field, with a message
     * naming the tenant or the co-resident. tenantName is taken from the "tenant" entry.
     */
    private void next() {
        String tenantName = "";
        for (RenterInfo info : mRenterData) {
            if (Utils.isEmpty(info.getName())) {
                showToast("tenant".equals(info.getRenterType())? "请填写承租人姓名" : "请填写同住人姓名");
                return;
            }

            if (Utils.isEmpty(info.getTelephone())) {
                showToast("tenant".equals(info.getRenterType())? "请填写承租人的手机号码" : "请填写同住人的手机号码");
                return;
            }

            // Only the length is checked here: the number must be exactly 11 characters.
            if (Utils.isEmpty(info.getTelephone()) || info.getTelephone().length() != 11) {
                showToast("tenant".equals(info.getRenterType())? "请填写正确的承租人手机号码" : "请填写正确的同住人手机号码");
                return;
            }

            if (Utils.isEmpty(info.getProvinceName())) {
                showToast("tenant".equals(info.getRenterType())? "请填写承租人的户籍城市" : "请填写同住人的户籍城市");
                return;
            }

            if (Utils.isEmpty(info.getPapersNumber())) {
                showToast("tenant".equals(info.getRenterType())? "请填写承租人的身份证号" : "请填写同住人的身份证号");
                return;
            }
            // Requires the 18-character ID-card format as tested by the library.
            if (!RegexUtils.isIDCard18(info.getPapersNumber())) {
                showToast("tenant".equals(info.getRenterType())? "请填写正确的承租人身份证号" : "请填写正确的同住人身份证号");
                return;
            }

            if ("tenant".equals(info.getRenterType())) {
                tenantName = info.getName();
            }
        }

        MobclickAgent.onEvent(getActivity(), "ruzhudengji1_click_xiayibuicon");

        // The combined house-room label, the tenant name, the room id and the whole list go to the
        // second step.
        startFragmentForResult(RenterEnter2Fragment.newInstance(houseName + "-" + roomNumber, tenantName, roomId, mRenterData),
                888);
    }

    @Override
    public void getQiNiuConfigStart() {
        // Opened here; it is closed on token failure or in the upload callback.
        showLoadingDialog();
    }

    @Override
    public void getQiNiuConfigSuc(QNYInfo info, int requestCode, String filePath) {
        // Kept in a field because startUpload reads the token and domain later.
        mQNYInfo = info;
        uploadImg(requestCode, filePath);
    }

    @Override
    public void getQiNiuConfigFail() {
        cancelLoadingDialog();
    }

    //上传图片
    private void uploadImg(int requestCode, String filePath) {
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        // Compression runs on the io scheduler and the upload starts back on the main thread; if
        // compression throws, the original file path is uploaded instead.
        Flowable.just(filePaths)
                .observeOn(Schedulers.io())
                .map(list -> Luban.with(getActivity()).load(list).get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> startUpload(requestCode, result.get(0), null),
                        throwable -> startUpload(requestCode, null, filePath));
    }

    private void startUpload(int requestCode, File file, String filePath) {
        // Exactly one of file and filePath is expected to be non-null.
        File upPath = file == null ? new File(filePath) : file;
        // Files larger than 1 MiB (1024 * 1024 bytes) are uploaded in 512 KiB chunks; timeouts are
        // in seconds.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   //启用分片上传阀值
                .connectTimeout(10)           //链接超时，单位秒
                .useHttps(true)               //是否使用https上传域名
                .responseTimeout(60)          //服务器响应超时，单位秒
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // A random UUID under "identity/img/" gives each upload its own key; the stored URL
        // becomes the domain plus "/" plus that key.
        uploadManager.put(upPath, "identity/img/" + UUID.randomUUID().toString(), mQNYInfo.getToken(),
                (key, info, response) -> {
                    cancelLoadingDialog();
                    // The dialog is closed first, and then nothing more is done if the fragment is
                    // no longer attached to an activity.
                    if (getActivity() == null) return;
                    if (info.isOK()) {
                        // REQUEST_ADD_IMG1 sets the front image; any other code sets the back
                        // image.
                        if (requestCode == REQUEST_ADD_IMG1) {
                            if (mRenterData.size() > curIvPosition)
                                mRenterData.get(curIvPosition).setPapersFront(mQNYInfo.getDomain() + "/" + key);
                        } else {
                            if (mRenterData.size() > curIvPosition)
                                mRenterData.get(curIvPosition).setPapersVerso(mQNYInfo.getDomain() + "/" + key);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast("上传失败");
                    }
                }, null);
    }
}
