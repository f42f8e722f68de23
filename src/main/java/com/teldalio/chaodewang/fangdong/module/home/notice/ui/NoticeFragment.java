/*
 * Runs a two-tab notice screen: the first tab composes a notice for chosen properties with up to
 * three uploaded images, and the second pages through past notices. Image picks flow from
 * onActivityResult through the presenter's upload-config request to getQiNiuConfigSuc, then to
 * compression and a Qiniu upload whose callback appends the image URL to imageList. The list, the
 * refresh and the load-more all go through pageIndex and the getNoticeList callbacks, which
 * rebuild mInfos. Publishing, clearing and returning from a notice's detail screen each reload
 * page 1.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseChooseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.NoticeInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.notice.adapter.NoticeListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.notice.presenter.NoticeContract;
import com.teldalio.chaodewang.fangdong.module.home.notice.presenter.NoticePresenter;
import com.teldalio.chaodewang.fangdong.util.FileUtils;
import com.teldalio.chaodewang.fangdong.util.ImageAddUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;
import com.teldalio.chaodewang.fangdong.widget.photoselector.PhotoSelector;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import top.zibin.luban.Luban;

public class NoticeFragment extends BaseFragment implements NoticeContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.layout_add)
    ScrollView mLayoutAdd;
    @BindView(R.id.layout_history)
    RelativeLayout mLayoutHistory;
    @BindView(R.id.tv_houseName)
    TextView mTvHouseName;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_img1)
    ImageView mIvImg1;
    @BindView(R.id.iv_delete1)
    ImageView mIvDelete1;
    @BindView(R.id.iv_img2)
    ImageView mIvImg2;
    @BindView(R.id.iv_delete2)
    ImageView mIvDelete2;
    @BindView(R.id.iv_img3)
    ImageView mIvImg3;
    @BindView(R.id.iv_delete3)
    ImageView mIvDelete3;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;

    /**
     * Request codes for the three image slots. The same code is passed unchanged through the
     * config request and the upload, so the upload callback knows which slot to fill.
     */
    private static final int REQUEST_ADD_IMG1 = 0x1111;
    private static final int REQUEST_ADD_IMG2 = 0x2222;
    private static final int REQUEST_ADD_IMG3 = 0x3333;

    private NoticePresenter mPresenter;
    private NoticeListAdapter mAdapter;
    /**
     * Backing list that the adapter holds. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<NoticeInfo> mInfos;
    /**
     * Uploaded image URLs in slot order. A slot can add an image only when every slot before it is
     * filled, so entry i always belongs to slot i+1.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Ids of the chosen properties. Null means none is chosen, and addNotice refuses to publish in
     * that case.
     */
    private int[] houseIdList;
    /**
     * The last page asked of the presenter, starting at 1. Load-more raises it, a failed load-more
     * rolls it back, and every full reload resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Token and domain from the latest upload config. startUpload and its callback read it to sign
     * the upload and to build the image URL.
     */
    private QNYInfo mQNYInfo;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_notice;
    }

    @Override
    public void initView() {
        mPresenter = new NoticePresenter(this, this);

        mTopBar.setTitle(R.string.home_notice).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new NoticeListAdapter(mInfos);
        mList.setAdapter(mAdapter);
        // Waits one second, then reloads from page 1. The spinner is stopped right after the
        // request is sent, and getNoticeListSuc stops it again.
        mSwipeLayout.setOnRefreshListener(() -> {
            new Handler().postDelayed(() -> {
                pageIndex = 1;
                mPresenter.getNoticeList(pageIndex);

                mSwipeLayout.setRefreshing(false);
            }, 1000);
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // Pre-increment: the field moves on by one first, and the presenter receives the next
            // page after the ones already loaded.
            mPresenter.getNoticeList(++pageIndex);
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps so one tap cannot open the detail screen twice.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Bounds check, because the list may have been cleared or reloaded between layout
                // and the tap.
                if (mInfos.size() > position) {
                    // Request 888: when the detail screen returns RESULT_OK, onFragmentResult
                    // reloads the history from page 1.
                    startFragmentForResult(NoticeDetailFragment.newInstance(mInfos.get(position).getId()), 888);
                }
            }
        });
        initTabSegment();
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 888) {
                pageIndex = 1;
                mPresenter.getNoticeList(pageIndex);
            } else if (requestCode == 999) {
                if (data == null) {
                    return;
                }
                // Result of the property picker (request 999). Ids and names are gathered in one
                // pass. Each name is followed by "、", and the final separator is then cut off. For
                // houses A (id 4) and B (id 9): houseIdList = [4, 9] and the label "A、B、" becomes
                // "A、B".
                List<HouseChooseInfo> list = data.getParcelableArrayListExtra("list");
                if (list != null) {
                    houseIdList = new int[list.size()];
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        houseIdList[i] = list.get(i).getId();
                        sb.append(list.get(i).getHouseName()).append("、");
                    }

                    if (sb.toString().length() > 0) {
                        mTvHouseName.setText(sb.toString().substring(0, sb.toString().length() - 1));
                    } else {
                        // An empty selection clears the choice fully, so addNotice will show its
                        // toast instead of sending an empty id array.
                        houseIdList = null;
                        mTvHouseName.setText("");
                    }

                }
            }
        }
    }

    private void initTabSegment() {
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_color_normal));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color));

        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setIndicatorDrawable(getResources().getDrawable(R.drawable.bg_tab_indicator));

        mTabSegment.setTypefaceProvider(new QMUITabSegment.TypefaceProvider() {
            @Override
            public boolean isNormalTabBold() {
                return false;
            }

            @Override
            public boolean isSelectedTabBold() {
                return true;
            }

            @Override
            public Typeface getTypeface() {
                return null;
            }
        });

        // The listener is registered before selectTab(0) below, so the first selection already
        // runs tabSelected and shows the compose layout.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSelected(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
            }
        });

        mTabSegment.addTab(new QMUITabSegment.Tab("发布通知"));
        mTabSegment.addTab(new QMUITabSegment.Tab("通知记录"));

        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();
    }

    /**
     * Index 0 shows the compose form. Index 1 shows the history and reloads it from page 1 every
     * time, so it reflects notices just published or cleared.
     */
    private void tabSelected(int index) {
        if (index == 0) {
            mLayoutAdd.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        } else {
            if (index == 1) {
                mLayoutAdd.setVisibility(View.GONE);
                mLayoutHistory.setVisibility(View.VISIBLE);

                pageIndex = 1;
                mPresenter.getNoticeList(pageIndex);

                MobclickAgent.onEvent(getActivity(), "fabutongzhi_click_tongzhijilu");
            }
        }
    }

    @OnClick({R.id.layout_choose_house, R.id.iv_img1, R.id.iv_img2, R.id.iv_img3, R.id.iv_delete1, R.id.iv_delete2, R.id.iv_delete3, R.id.btn_add, R.id.btn_clean})
    public void onViewClicked(View view) {
        // One fast-click guard covers every button bound here.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_choose_house:
                startFragmentForResult(new HouseChooseFragment(), 999);
                break;
            case R.id.iv_img1:
                // Each add-image slot opens the picker only when it is the next empty one. For
                // example, slot 2 responds only when exactly one image is already held.
                if (imageList.size() == 0) {
                    ImageAddUtils.addImg(this, REQUEST_ADD_IMG1);
                }
                break;
            case R.id.iv_img2:
                if (imageList.size() == 1) {
                    ImageAddUtils.addImg(this, REQUEST_ADD_IMG2);
                }
                break;
            case R.id.iv_img3:
                if (imageList.size() == 2) {
                    ImageAddUtils.addImg(this, REQUEST_ADD_IMG3);
                }
                break;
            // Delete removes that entry, and later images shift down one slot. updateImageChange
            // then redraws every slot from the shorter list.
            case R.id.iv_delete1:
                if (imageList.size() > 0) {
                    imageList.remove(0);
                }
                updateImageChange();
                break;
            case R.id.iv_delete2:
                if (imageList.size() > 1) {
                    imageList.remove(1);
                }
                updateImageChange();
                break;
            case R.id.iv_delete3:
                if (imageList.size() > 2) {
                    imageList.remove(2);
                }
                updateImageChange();
                break;
            case R.id.btn_add://新增
                MobclickAgent.onEvent(getActivity(), "fabutongzhi_click_fabuicon");
                addNotice();
                break;
            case R.id.btn_clean://清空
                MobclickAgent.onEvent(getActivity(), "tongzhijilu_click_qingkongicon");

                // Clearing the history needs confirmation. The presenter call runs only from the
                // dialog's button, which has its own fast-click guard.
                TipSureDialog dialog = new TipSureDialog(getActivity());
                dialog.setData(getString(R.string.tip), "确定清空吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewOnClickUtils.isFastClick(v)) {
                            return;
                        }
                        mPresenter.cleanNotice();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the slots after a delete, from the count left in imageList. Example: with three
     * images, deleting slot 1 leaves two, so slot 1 shows the old second image, slot 2 shows the
     * old third, and slot 3 returns to the add icon with its delete button hidden. Returns early
     * if the fragment is detached, since Glide needs the activity.
     */
    private void updateImageChange() {
        if (getActivity() == null) {
            return;
        }

        if (imageList.size() == 2) {
            Glide.with(getActivity()).load(imageList.get(0)).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_add_img).error(R.mipmap.icon_add_img)).into(mIvImg1);
            Glide.with(getActivity()).load(imageList.get(1)).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_add_img).error(R.mipmap.icon_add_img)).into(mIvImg2);
            mIvImg3.setImageResource(R.mipmap.icon_add_img);
            mIvDelete3.setVisibility(View.GONE);
        } else if (imageList.size() == 1) {
            Glide.with(getActivity()).load(imageList.get(0)).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_add_img).error(R.mipmap.icon_add_img)).into(mIvImg1);
            mIvImg2.setImageResource(R.mipmap.icon_add_img);
            mIvDelete2.setVisibility(View.GONE);
            mIvImg3.setVisibility(View.GONE);
            mIvDelete3.setVisibility(View.GONE);
        } else {
            mIvImg1.setImageResource(R.mipmap.icon_add_img);
            mIvDelete1.setVisibility(View.GONE);
            mIvImg2.setVisibility(View.GONE);
            mIvDelete2.setVisibility(View.GONE);
            mIvImg3.setVisibility(View.GONE);
            mIvDelete3.setVisibility(View.GONE);
        }
    }

    /**
     * Checks in order that a property is chosen, then the title, then the content. The first
     * failure shows a toast and stops. imageList is copied into an array in slot order; with no
     * images the array is empty.
     */
    private void addNotice() {
        String title = mEtTitle.getText().toString();
        String content = mEtContent.getText().toString();

        if (houseIdList == null) {
            showToast("请选择房产");
            return;
        }
        if (Utils.isEmpty(title)) {
            showToast("请填写标题");
            return;
        }
        if (Utils.isEmpty(content)) {
            showToast("请填写通知内容");
            return;
        }

        String[] images = new String[imageList.size()];
        for (int i = 0; i < imageList.size(); i++) {
            images[i] = imageList.get(i);
        }
        mPresenter.addNotice(title, content, houseIdList, images);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is treated as a cropped image. The cropped image's Uri is
        // resolved to a file path, and an empty path stops the upload before the loading dialog
        // appears.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = PhotoSelector.getCropImageUri(data);
            String realPath = FileUtils.getFilePath(getActivity(), uri);
            if (!Utils.isEmpty(realPath)) {
                //开始上传图片
                mPresenter.getQiNiuConfig(requestCode, realPath);
            }
        }
    }

    /**
     * The empty layout and the swipe layout swap visibility, so exactly one of them shows.
     */
    private void showEmptyView() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
    }

    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getQiNiuConfigStart() {
        showLoadingDialog();
    }

    /**
     * Stores the config first, because startUpload reads mQNYInfo for the token and domain.
     */
    @Override
    public void getQiNiuConfigSuc(QNYInfo data, int requestCode, String realPath) {
        //上传图片
        mQNYInfo = data;
        uploadImg(requestCode, realPath);
    }

    @Override
    public void getQiNiuConfigFail() {
        cancelLoadingDialog();
    }

    /**
     * Luban compresses the image on an IO thread, and the result returns on the main thread. If
     * compression throws, the original path is uploaded instead, so a pick still produces an
     * upload either way.
     */
    private void uploadImg(final int requestCode, String realPath) {
        List<String> list = new ArrayList<>();
        list.add(realPath);
        Flowable.just(list)
                .observeOn(Schedulers.io())
                .map((List<String> list1) -> Luban.with(getActivity())
                        .load(list1)
                        .get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    startUpload(requestCode, files.get(0), null);
                }, throwable -> {
                    // 压缩失败，上传原图
                    startUpload(requestCode, null, realPath);
                });
    }

    /**
     * Exactly one of file and realPath is non-null. A compressed file is used when present;
     * otherwise a File is built from the original path.
     */
    private void startUpload(final int requestCode, File file, String realPath) {
        File mFile;
        if (null == file) {
            mFile = new File(realPath);
        } else {
            mFile = file;
        }
        // 上传配置
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Each upload gets a fresh random key under notice/img/, so repeat uploads of the same
        // picture never share a key. The stored URL is the config domain, a slash and the key.
        uploadManager.put(mFile, "notice/img/" + UUID.randomUUID().toString(), mQNYInfo.getToken(),
                (key, info, response) -> {
                    // The loading dialog shown at getQiNiuConfigStart closes here, whether the
                    // upload succeeds or fails.
                    cancelLoadingDialog();
                    // The callback can arrive after the fragment has left its activity. In that
                    // case nothing more is done: no image is recorded or drawn, and no toast shows.
                    if (getActivity() == null) {
                        return;
                    }
                    if (info.isOK()) {
                        // On success the new URL is appended to imageList and drawn into its slot.
                        // For slots 1 and 2 the next slot is also revealed, so the user can add
                        // another image. Any code other than the first two falls to the third
                        // slot.
                        if (requestCode == REQUEST_ADD_IMG1) {
                            imageList.add(mQNYInfo.getDomain() + "/" + key);
                            Glide.with(getActivity()).load(mQNYInfo.getDomain() + "/" + key).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_add_img).error(R.mipmap.icon_add_img)).into(mIvImg1);
                            mIvDelete1.setVisibility(View.VISIBLE);
                            mIvImg2.setVisibility(View.VISIBLE);
                        } else if (requestCode == REQUEST_ADD_IMG2) {
                            imageList.add(mQNYInfo.getDomain() + "/" + key);
                            Glide.with(getActivity()).load(mQNYInfo.getDomain() + "/" + key).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_add_img).error(R.mipmap.icon_add_img)).into(mIvImg2);
                            mIvDelete2.setVisibility(View.VISIBLE);
                            mIvImg3.setVisibility(View.VISIBLE);
                        } else {
                            imageList.add(mQNYInfo.getDomain() + "/" + key);
                            Glide.with(getActivity()).load(mQNYInfo.getDomain() + "/" + key).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_add_img).error(R.mipmap.icon_add_img)).into(mIvImg3);
                            mIvDelete3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast("上传失败");
                    }
                }, null);
    }

    @Override
    public void getNoticeListStart() {
        // The blocking dialog appears only when nothing is listed yet. Refreshes and load-mores on
        // a filled list rely on their own indicators instead.
        if (mInfos.size() == 0) {
            showLoadingDialog();
        }
    }

    @Override
    public void getNoticeListSuc(int pageIndex, List<NoticeInfo> list) {
        mSwipeLayout.setRefreshing(false);
        if (pageIndex == 1) {
            mInfos.clear();
        }
        if (list != null && list.size() > 0) {
            mInfos.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
            // A page of 20 or more counts as full, so load-more stays on; a shorter page ends it.
            // With 35 notices, page 1 returns 20 (load-more completes) and page 2 returns 15
            // (load-more ends).
            if (list != null && list.size() >= 20) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }

        cancelLoadingDialog();
    }

    @Override
    public void getNoticeListFail() {
        cancelLoadingDialog();
        // A failed load-more moves the field back one page, so the next scroll asks for the same
        // page again. For example, if page 3 fails, pageIndex returns to 2 and the next request is
        // for 3 again. A failed page-1 load leaves the list as it was.
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void cleanStart() {
        showLoadingDialog();
    }

    @Override
    public void cleanSuc() {
        cancelLoadingDialog();
        // After clearing, the history reloads from page 1, which shows the empty view once no
        // notices remain.
        pageIndex = 1;
        mPresenter.getNoticeList(pageIndex);
    }

    @Override
    public void cleanFail() {
        cancelLoadingDialog();
    }

    @Override
    public void addStart() {
        showLoadingDialog();
    }

    @Override
    public void addSuc() {
        cancelLoadingDialog();

        // A successful publish resets the whole form: the property choice, the text fields,
        // imageList, and the slots back to a single empty first slot.
        houseIdList = null;
        mTvHouseName.setText("");

        mEtTitle.setText("");
        mEtContent.setText("");

        imageList.clear();
        mIvImg1.setImageResource(R.mipmap.icon_add_img);
        mIvImg1.setVisibility(View.VISIBLE);
        mIvImg2.setVisibility(View.GONE);
        mIvImg3.setVisibility(View.GONE);
        mIvDelete1.setVisibility(View.GONE);
        mIvDelete2.setVisibility(View.GONE);
        mIvDelete3.setVisibility(View.GONE);

        // Switching to the history tab runs tabSelected(1) through the listener, which reloads the
        // list so the new notice appears.
        mTabSegment.selectTab(1);
        mTabSegment.notifyDataChanged();
    }

    @Override
    public void addFail() {
        cancelLoadingDialog();
    }
}
