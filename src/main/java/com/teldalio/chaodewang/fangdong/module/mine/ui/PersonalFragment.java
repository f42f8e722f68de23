/*
 * Shows the signed-in user's portrait and name and lets the user change either or log out. A
 * portrait change starts with the picker result in onActivityResult. It then goes through the
 * presenter's upload-config request, compression off the main thread, the upload to Qiniu, and a
 * second presenter call that saves the new URL, with the loading dialog shown and cancelled around
 * each network step. A name change goes to ChangeNameFragment and returns through
 * onFragmentResult. portraitUrl and userName start from the arguments and are replaced as edits
 * succeed, while mQNYInfo carries the token and domain from the config step to the upload
 * callback.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomTipSureDialog;
import com.teldalio.chaodewang.fangdong.module.WebSocketManager;
import com.teldalio.chaodewang.fangdong.module.main.SplashActivity;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.PersonalContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.PersonalPresenter;
import com.teldalio.chaodewang.fangdong.util.AppManagerUtil;
import com.teldalio.chaodewang.fangdong.util.FileUtils;
import com.teldalio.chaodewang.fangdong.util.ImageAddUtils;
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

/** 个人信息 */
public class PersonalFragment extends BaseFragment implements PersonalContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.iv_portrait)
    QMUIRadiusImageView mIvPortrait;
    @BindView(R.id.tv_name)
    TextView mTvUserName;

    /**
     * Built in initView with this fragment as its view; results come back through the contract
     * callbacks below.
     */
    private PersonalPresenter mPresenter;
    /**
     * Set only in getQiNiuConfigSuc and read in startUpload, so an upload has to follow a
     * successful config fetch.
     */
    private QNYInfo mQNYInfo;
    /**
     * portraitUrl is overwritten with the uploaded image's address before the server update, so
     * updateSuc can reload it.
     */
    private String portraitUrl, userName;

    /**
     * initView reads the values back under the same "portraitUrl" and "userName" keys.
     */
    static PersonalFragment newInstance(String portraitUrl, String userName) {
        Bundle args = new Bundle();
        args.putString("portraitUrl", portraitUrl);
        args.putString("userName", userName);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView() {
        mPresenter = new PersonalPresenter(this, this);
        // Without arguments both fields stay null, leaving the name label empty and the default
        // portrait in place.
        if (getArguments() != null) {
            portraitUrl = getArguments().getString("portraitUrl");
            userName = getArguments().getString("userName");
        }

        mTopBar.setTitle(R.string.personal_info).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        if (getActivity() != null) { // 显示头像
            Glide.with(getActivity()).load(portraitUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.icon_default_portrait)
                            .error(R.mipmap.icon_default_portrait))
                    .into(mIvPortrait);
        }
        mTvUserName.setText(userName);
    }

    /**
     * The three bound rows share this handler and are told apart by view id; a click rejected by
     * the fast-click check is dropped.
     */
    @OnClick({R.id.layout_portrait, R.id.layout_name, R.id.btn_exit})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_portrait: // 修改头像
                // onActivityResult matches request code 888 to pick up the cropped image.
                ImageAddUtils.updatePortrait(this, 888);
                break;
            case R.id.layout_name: // 修改姓名
                // onFragmentResult matches request code 999 to take the new name.
                startFragmentForResult(ChangeNameFragment.newInstance(userName), 999);
                break;
            case R.id.btn_exit: // 退出登录
                logout();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 888 is handled; a failed result, null data or an empty path ends the flow
        // before any network call.
        switch (requestCode) {
            case 888: // 裁剪头像
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri cropImgUri = PhotoSelector.getCropImageUri(data);
                    String cropImgPath = FileUtils.getFilePath(getActivity(), cropImgUri);
                    if (!Utils.isEmpty(cropImgPath)) {
                        mPresenter.getQiNiuConfig(cropImgPath);
                    }
                }
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The "name" extra is read only for request 999 with RESULT_OK, and both the field and the
        // label are updated.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            userName = data.getStringExtra("name");
            mTvUserName.setText(userName);
        }
    }

    /** 退出登录 */
    private void logout() {
        BottomTipSureDialog dialog = new BottomTipSureDialog(getActivity());
        dialog.setData("退出后不会删除任何历史数据，下次登录依然可以使用本账号。", "退出登录", "取消", v -> {
            MobclickAgent.onEvent(getActivity(), "gerenxinxi_click_tuichudengluicon");
            MobclickAgent.onProfileSignOff();
            LoginInfo.getInstance().clear();
            WebSocketManager.getInstance().disConnect(); // 断开 socket 连接
            AppManagerUtil.getAppManager().currentActivity().startActivity(new Intent(AppManagerUtil.getAppManager().currentActivity(), SplashActivity.class));
            AppManagerUtil.getAppManager().finishAllActivityExcept(SplashActivity.class);
        });
        dialog.show();
    }

    @Override
    public void getQiNiuConfigStart() {
        showLoadingDialog();
    }

    @Override
    public void getQiNiuConfigSuc(QNYInfo qnyInfo, String cropImgPath) {
        mQNYInfo = qnyInfo;
        uploadImg(cropImgPath);
    }

    @Override
    public void getQiNiuConfigFail() {
        cancelLoadingDialog();
    }

    /**
     * 上传图片
     *
     * @param cropImgPath 待上传的图片
     */
    private void uploadImg(String cropImgPath) {
        List<String> cropImgPathList = new ArrayList<>();
        cropImgPathList.add(cropImgPath);
        // 压缩文件并上传图片，压缩失败时上传原图
        Flowable.just(cropImgPathList)
                .observeOn(Schedulers.io())
                .map(paths -> Luban.with(getActivity()).load(paths).get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> startUpload(files.get(0), null),
                        throwable -> startUpload(null, cropImgPath));
    }

    /**
     * 开始上传图片
     *
     * @param compressImgFile 待上传的压缩图
     * @param cropImgPath     待上传的图片
     */
    private void startUpload(File compressImgFile, String cropImgPath) {
        // The compressed file is preferred, and a File is built from the cropped path only when
        // compression failed.
        File img = compressImgFile == null ? new File(cropImgPath) : compressImgFile;
        // 七牛云配置
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)     // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024) // 启用分片上传阀值
                .connectTimeout(10)        // 链接超时，单位秒
                .useHttps(true)            // 是否使用 https 上传域名
                .responseTimeout(60)       // 服务器响应超时，单位秒
                .build();

        UploadManager uploadManager = new UploadManager(config);
        // Each upload gets a fresh key under "personal/img/" from a random UUID, so a new portrait
        // never reuses an old key.
        uploadManager.put(img, "personal/img/" + UUID.randomUUID().toString(), mQNYInfo.getToken(),
                (key, info, response) -> { // 上传回调
                    cancelLoadingDialog();
                    // A detached fragment does nothing more. Otherwise the URL is saved and sent
                    // to the server when the upload succeeded, and the failure toast is shown when
                    // it did not.
                    if (getActivity() == null) {
                        return;
                    }
                    if (info.isOK()) {
                        // The address is the domain, a slash and the key; for example, domain D
                        // gives D/personal/img/<uuid>.
                        portraitUrl = mQNYInfo.getDomain() + "/" + key;
                        mPresenter.updateUserHead(portraitUrl);
                    } else {
                        this.showToast("上传失败");
                    }
                }, null);
    }

    @Override
    public void updateStart() {
        // The dialog is shown again for the save step, since the upload callback already cancelled
        // it.
        showLoadingDialog();
    }

    @Override
    public void updateSuc() {
        // The portrait is reloaded from portraitUrl, which startUpload set to the new address,
        // using the same options as initView.
        cancelLoadingDialog();
        if (getActivity() != null) {
            // 显示头像
            Glide.with(getActivity()).load(portraitUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.icon_default_portrait)
                            .error(R.mipmap.icon_default_portrait))
                    .into(mIvPortrait);
        }
    }

    @Override
    public void updateFail() {
        cancelLoadingDialog();
    }

}
