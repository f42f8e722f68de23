/*
 * Lists the photos (.jpg) and videos (.mp4) stored on the phone for one camera device, grouped by
 * day, and lets the user open, multi-select, delete or share them. initView reads the device id
 * and scans both folders into the mPhotoInfos and mVideoInfos caches. The tab segment then copies
 * one cache into mInfos, the list the adapter shows. Manage mode sets a flag on every item, so a
 * tap toggles its selection instead of opening it. Delete and share work on the chosen items in
 * mInfos; after a delete both folders are rescanned and the current tab is shown again.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.lib.funsdk.support.FunPath;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceCameraStoreInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceCameraStoreSDAdapter;
import com.teldalio.chaodewang.fangdong.module.main.ImagePreviewActivity;
import com.teldalio.chaodewang.fangdong.util.DateUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for one device's locally saved recordings and pictures, built on BaseFragment's
 * getContextViewId/initView pattern.
 */
public class DeviceCameraStoreSDFragment extends BaseFragment {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    /**
     * True while the top-bar button reads "finish" and the bottom action bar is visible; written
     * only by switchManageLayout.
     */
    private boolean isManage;
    private DeviceCameraStoreSDAdapter mAdapter;
    /**
     * Backing list handed to the adapter; its contents are replaced, never the list itself, so the
     * adapter keeps seeing the same instance.
     */
    private List<DeviceCameraStoreInfo> mInfos;
    @BindView(R.id.list)
    RecyclerView mList;
    /**
     * Filters both folder scans and is the prefix the timestamp is parsed after; null unless the
     * fragment was made through newInstance.
     */
    private String deviceId;
    /**
     * Day groups built from the photo folder, newest day first; rebuilt by loadPhotoForSDCard.
     */
    private ArrayList<DeviceCameraStoreInfo> mPhotoInfos = new ArrayList<>();
    /**
     * Day groups built from the video folder, newest day first; rebuilt by loadVideoForSDCard.
     */
    private ArrayList<DeviceCameraStoreInfo> mVideoInfos = new ArrayList<>();
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.layout_bottom)
    ShadowLayout mLayoutBottom;

    /**
     * Passes the device id through the arguments Bundle, so it is still there when the fragment is
     * recreated; initView reads it back under the same key.
     */
    static DeviceCameraStoreSDFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        DeviceCameraStoreSDFragment fragment = new DeviceCameraStoreSDFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_camera_store_sd;
    }

    @Override
    public void initView() {
        mTopBar.setTitle("相册存储记录").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.addRightTextButton(getString(R.string.manage), R.id.topbar_right_text).setOnClickListener(v -> manage());
        // The id must be read before the two scans below, because both filter file paths by it.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
        }
        loadPhotoForSDCard();
        loadVideoForSDCard();
        // mInfos and mAdapter must exist before initTabSegment, whose tab listener writes into
        // both.
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new DeviceCameraStoreSDAdapter(mInfos);
        mList.setAdapter(mAdapter);
        initTabSegment();
        mAdapter.setOnItemListClickListener(new DeviceCameraStoreSDAdapter.OnItemListClickListener() {
            @Override
            public void onItemListClick(int groupPosition, int childPosition) {
                // Each level is bounds- and null-checked, so a tap on a position the data no
                // longer has does nothing except the refresh below.
                if (mInfos.size() > groupPosition) {
                    DeviceCameraStoreInfo recordInfo = mInfos.get(groupPosition);
                    if (recordInfo != null) {
                        List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> deviceCameraStoreList = recordInfo.getDeviceCameraStoreList();
                        if (deviceCameraStoreList.size() > childPosition) {
                            DeviceCameraStoreInfo.DeviceCameraStoreListBean deviceCameraRecordList = deviceCameraStoreList.get(childPosition);
                            if (deviceCameraRecordList != null) {
                                // In manage mode a tap only flips the item's selection; otherwise
                                // a video goes to an external player and a picture goes to the
                                // in-app preview.
                                if (deviceCameraRecordList.isManage()) {
                                    deviceCameraRecordList.setChoose(!deviceCameraRecordList.isChoose());
                                } else {
                                    if (deviceCameraRecordList.isVideo()) {
                                        File file = new File(deviceCameraRecordList.getPath());
                                        if (file.exists()) {
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                Uri uri = Uri.fromFile(file);
                                                openVideo(uri);
                                            } else if (getActivity() != null) {
                                                Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", file);
                                                openVideo(uri);
                                            }
                                        }
                                    } else {
                                        ImagePreviewActivity.create(getActivity(), ImagePreviewActivity.PATH_TYPE, deviceCameraRecordList.getPath());
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs on every path, so a toggled checkbox is redrawn at once.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks the system for any activity that can view video at the given Uri.
     */
    private void openVideo(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "video/*");
        startActivity(intent);
    }

    /**
     * Receives clicks from the four bottom-bar views; delete and share add their own fast-click
     * guard on top of the binding's debouncing.
     */
    @OnClick({R.id.layout_cancel, R.id.layout_chooseAll, R.id.layout_delete, R.id.layout_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cancel:
                switchManageLayout(getString(R.string.manage), View.GONE, false);
                break;
            case R.id.layout_chooseAll:
                // Toggles from the last select-all state, so a second tap clears every checkbox.
                switchChooseAll(!isChooseAll);
                break;
            case R.id.layout_delete:
                if (ViewOnClickUtils.isFastClick(view)) return;
                delete();
                break;
            case R.id.layout_share:
                if (ViewOnClickUtils.isFastClick(view)) return;
                share();
                break;
        }
    }

    /**
     * Last state set by select-all; switchManageLayout resets it, while single-item taps do not
     * change it.
     */
    private boolean isChooseAll;

    /**
     * Touches only the tab on screen, because mInfos holds just that tab's groups.
     */
    private void switchChooseAll(boolean chooseAll) {
        for (DeviceCameraStoreInfo mInfo : mInfos) {
            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> deviceCameraStoreList = mInfo.getDeviceCameraStoreList();
            for (DeviceCameraStoreInfo.DeviceCameraStoreListBean recordListBean : deviceCameraStoreList) {
                recordListBean.setChoose(chooseAll);
            }
        }
        mAdapter.notifyDataSetChanged();
        isChooseAll = chooseAll;
    }

    /**
     * Collects the paths of chosen items; if none are chosen it shows a toast and returns,
     * otherwise it asks for confirmation before removing anything.
     */
    private void delete() {
        List<String> choosePathList = new ArrayList<>();
        for (DeviceCameraStoreInfo mInfo : mInfos) {
            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> deviceCameraStoreList = mInfo.getDeviceCameraStoreList();
            for (DeviceCameraStoreInfo.DeviceCameraStoreListBean recordListBean : deviceCameraStoreList) {
                if (recordListBean.isChoose()) {
                    choosePathList.add(recordListBean.getPath());
                }
            }
        }
        if (choosePathList.size() == 0) {
            showToast("未选择文件无法删除");
            return;
        }
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), "确定删除?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewOnClickUtils.isFastClick(view)) return;
                // Files are removed from storage, and the lists are then rebuilt from disk rather
                // than edited in place.
                for (String path : choosePathList) {
                    File file = new File(path);
                    file.delete();
                }
                loadPhotoForSDCard();
                loadVideoForSDCard();
                // Index 0 is the video tab because it is added first in initTabSegment;
                // switchContentLayout also leaves manage mode.
                if (mTabSegment.getSelectedIndex() == 0) {
                    switchContentLayout(mVideoInfos, R.string.tip_empty_record);
                } else {
                    switchContentLayout(mPhotoInfos, R.string.tip_empty_picture);
                }
            }
        });
        dialog.show();
    }

    /**
     * Turns each chosen file that still exists into a shareable Uri. On Android 7 and later,
     * videos get a FileProvider Uri. Pictures are inserted into MediaStore, which copies them into
     * the system gallery and returns a content Uri string, or null if the insert fails.
     */
    private void share() {
        List<Uri> uriList = new ArrayList<>();
        for (DeviceCameraStoreInfo mInfo : mInfos) {
            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> deviceCameraStoreList = mInfo.getDeviceCameraStoreList();
            for (DeviceCameraStoreInfo.DeviceCameraStoreListBean recordListBean : deviceCameraStoreList) {
                if (recordListBean.isChoose()) {
                    File file = new File(recordListBean.getPath());
                    if (file.exists()) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uriList.add(Uri.fromFile(file));
                        } else {
                            try {
                                if (getActivity() != null) {
                                    if (mTabSegment.getSelectedIndex() == 0) {
                                        uriList.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", file));
                                    } else {
                                        String inserted = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                        if (inserted != null) {
                                            uriList.add(Uri.parse(inserted));
                                        }
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // The empty check comes first, so a missing target app is reported only when something was
        // actually chosen.
        if (uriList.size() == 0) {
            showToast("未选择文件无法分享");
            return;
        }
        // The share intents below name this package's activity directly, so they cannot resolve
        // without it.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            showToast("您的设备未安装微信客户端");
            return;
        }
        // A video share takes exactly one Uri; a picture share takes any number.
        if (mTabSegment.getSelectedIndex() == 0) {
            if (uriList.size() == 1) {
                shareVideoToWX(uriList.get(0));
            } else {
                showToast("不能分享多个视频");
            }
        } else {
            shareImageToWX(uriList);
        }
    }

    /**
     * Sends all picture Uris at once with ACTION_SEND_MULTIPLE to a fixed activity of the external
     * app. The cast works because the list built in share() is an ArrayList. Manage mode is left
     * afterwards.
     */
    private void shareImageToWX(List<Uri> uriList) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, (Serializable) uriList);
        startActivity(intent);
        switchManageLayout(getString(R.string.manage), View.GONE, false);
    }

    /**
     * Sends one video with read permission granted on its Uri, then leaves manage mode.
     */
    private void shareVideoToWX(Uri uri) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
        switchManageLayout(getString(R.string.manage), View.GONE, false);
    }

    /**
     * Handler for the top-bar right button: enters manage mode with the label "finish", or leaves
     * it with the label "manage".
     */
    private void manage() {
        if (!isManage) {
            switchManageLayout(getString(R.string.finish), View.VISIBLE, true);
        } else {
            switchManageLayout(getString(R.string.manage), View.GONE, false);
        }
    }

    /**
     * Replaces the right button so its label matches the mode, then shows or hides the bottom bar.
     * It also sets every shown item's manage flag and clears its selection, so no stale choice
     * survives a mode change or a share.
     */
    private void switchManageLayout(String manage, int visibility, boolean isManage) {
        mTopBar.removeAllRightViews();
        mTopBar.addRightTextButton(manage, R.id.topbar_right_text).setOnClickListener(v -> manage());
        mLayoutBottom.setVisibility(visibility);
        for (DeviceCameraStoreInfo mInfo : mInfos) {
            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> deviceCameraStoreList = mInfo.getDeviceCameraStoreList();
            for (DeviceCameraStoreInfo.DeviceCameraStoreListBean recordListBean : deviceCameraStoreList) {
                recordListBean.setManage(isManage);
                recordListBean.setChoose(false);
            }
        }
        isChooseAll = false;
        mAdapter.notifyDataSetChanged();
        this.isManage = isManage;
    }

    /**
     * Only onTabSelected is handled. Tab order fixes index 0 as video and 1 as photo, and
     * tabSelected, delete and share all rely on that.
     */
    private void initTabSegment() {
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_color_normal));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setIndicatorDrawable(getResources().getDrawable(R.drawable.bg_tab_indicator));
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
        QMUITabSegment.Tab video = new QMUITabSegment.Tab("录像");
        QMUITabSegment.Tab photo = new QMUITabSegment.Tab("图片");
        mTabSegment.addTab(video);
        mTabSegment.addTab(photo);
        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();
    }

    /**
     * Maps the tab index to its cache and to the empty-state text shown for it.
     */
    private void tabSelected(int index) {
        switch (index) {
            case 0:
                switchContentLayout(mVideoInfos, R.string.tip_empty_record);
                break;
            case 1:
                switchContentLayout(mPhotoInfos, R.string.tip_empty_picture);
                break;
        }
    }

    /**
     * Leaving manage mode first resets the flags on the groups being replaced. mInfos holds the
     * same group objects as the caches, so switching back later shows those items unselected.
     */
    private void switchContentLayout(ArrayList<DeviceCameraStoreInfo> infoList, int resId) {
        switchManageLayout(getString(R.string.manage), View.GONE, false);
        mInfos.clear();
        mInfos.addAll(infoList);
        mAdapter.notifyDataSetChanged();
        // With no groups the list is hidden, and the empty view shows the tab's own tip.
        if (mInfos.size() == 0) {
            showEmptyView();
            mTvEmptyTip.setText(resId);
        } else {
            showContentView();
        }
    }

    private void showEmptyView() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mList.setVisibility(View.GONE);
    }

    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
    }

    /**
     * Groups the device's .jpg files by the day of the millisecond timestamp in their name. Items
     * are sorted newest first within a day, and days are sorted newest first.
     */
    private void loadPhotoForSDCard() {
        mPhotoInfos.clear();
        List<String> allNames = getFileAllName(FunPath.PATH_PHOTO, false);
        Map<String, List<DeviceCameraStoreInfo.DeviceCameraStoreListBean>> recordMap = new HashMap<>();
        for (String name : allNames) {
            // Example: with deviceId "cam" and a path ending "cam_123.jpg", splitting on "cam_"
            // leaves "123.jpg" second, and splitting that on ".jpg" leaves "123", which parses to
            // 123 ms.
            String[] longS = name.split(deviceId + "_");
            if (longS.length > 1) {
                String[] s = longS[1].split(".jpg");
                if (s.length > 0) {
                    String substring = s[0];
                    // Names whose part after the prefix is empty or not a number are skipped.
                    if (!Utils.isEmpty(substring) && Utils.isLong(substring)) {
                        long dateLong = Long.parseLong(substring);
                        String date = DateUtils.dateFormat(dateLong, "yyyy-MM-dd");
                        String time = DateUtils.dateFormat(dateLong, "HH:mm:ss");
                        // The first argument is the full file path, since getFileAllName returns
                        // paths; false marks the item as a picture.
                        DeviceCameraStoreInfo.DeviceCameraStoreListBean info = new DeviceCameraStoreInfo.DeviceCameraStoreListBean(name, dateLong, date, time, false);
                        // A HashMap keyed by the "yyyy-MM-dd" string collects items per day; its
                        // order is arbitrary, so the groups are sorted below.
                        if (recordMap.containsKey(date)) {
                            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> temp = recordMap.get(date);
                            if (temp != null) {
                                temp.add(info);
                            }
                        } else {
                            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> temp = new ArrayList<>();
                            temp.add(info);
                            recordMap.put(date, temp);
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, List<DeviceCameraStoreInfo.DeviceCameraStoreListBean>> entrys : recordMap.entrySet()) {
            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> value = entrys.getValue();
            Collections.sort(value, new Comparator<DeviceCameraStoreInfo.DeviceCameraStoreListBean>() {
                @Override
                public int compare(DeviceCameraStoreInfo.DeviceCameraStoreListBean o1, DeviceCameraStoreInfo.DeviceCameraStoreListBean o2) {
                    // A negative result puts the larger timestamp first, giving newest-first order
                    // inside a day.
                    return (int) (o2.getMillis() - o1.getMillis());
                }
            });
            DeviceCameraStoreInfo info = new DeviceCameraStoreInfo(entrys.getKey(), value);
            mPhotoInfos.add(info);
            // The day strings are converted back to a number through DateUtils and compared in
            // descending order; because this runs after each add, the cache is sorted once the
            // loop ends.
            Collections.sort(mPhotoInfos, new Comparator<DeviceCameraStoreInfo>() {
                @Override
                public int compare(DeviceCameraStoreInfo o1, DeviceCameraStoreInfo o2) {
                    return Long.compare(DateUtils.dateFormat(o2.getDate(), "yyyy-MM-dd"), DateUtils.dateFormat(o1.getDate(), "yyyy-MM-dd"));
                }
            });
        }
    }

    /**
     * Same parse, grouping and ordering as loadPhotoForSDCard, but for .mp4 files in the video
     * folder, with items marked as video.
     */
    private void loadVideoForSDCard() {
        mVideoInfos.clear();
        List<String> allNames = getFileAllName(FunPath.PATH_VIDEO, true);
        Map<String, List<DeviceCameraStoreInfo.DeviceCameraStoreListBean>> recordMap = new HashMap<>();
        for (String name : allNames) {
            String[] longS = name.split(deviceId + "_");
            if (longS.length > 1) {
                String[] s = longS[1].split(".mp4");
                if (s.length > 0) {
                    String substring = s[0];
                    if (!Utils.isEmpty(substring) && Utils.isLong(substring)) {
                        long dateLong = Long.parseLong(substring);
                        String date = DateUtils.dateFormat(dateLong, "yyyy-MM-dd");
                        String time = DateUtils.dateFormat(dateLong, "HH:mm:ss");
                        DeviceCameraStoreInfo.DeviceCameraStoreListBean info = new DeviceCameraStoreInfo.DeviceCameraStoreListBean(name, dateLong, date, time, true);
                        if (recordMap.containsKey(date)) {
                            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> temp = recordMap.get(date);
                            if (temp != null) {
                                temp.add(info);
                            }
                        } else {
                            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> temp = new ArrayList<>();
                            temp.add(info);
                            recordMap.put(date, temp);
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, List<DeviceCameraStoreInfo.DeviceCameraStoreListBean>> entrys : recordMap.entrySet()) {
            List<DeviceCameraStoreInfo.DeviceCameraStoreListBean> value = entrys.getValue();
            Collections.sort(value, new Comparator<DeviceCameraStoreInfo.DeviceCameraStoreListBean>() {
                @Override
                public int compare(DeviceCameraStoreInfo.DeviceCameraStoreListBean o1, DeviceCameraStoreInfo.DeviceCameraStoreListBean o2) {
                    return (int) (o2.getMillis() - o1.getMillis());
                }
            });
            DeviceCameraStoreInfo info = new DeviceCameraStoreInfo(entrys.getKey(), value);
            mVideoInfos.add(info);
            Collections.sort(mVideoInfos, new Comparator<DeviceCameraStoreInfo>() {
                @Override
                public int compare(DeviceCameraStoreInfo o1, DeviceCameraStoreInfo o2) {
                    return Long.compare(DateUtils.dateFormat(o2.getDate(), "yyyy-MM-dd"), DateUtils.dateFormat(o1.getDate(), "yyyy-MM-dd"));
                }
            });
        }
    }

    /**
     * Returns full paths of entries directly under parentPath whose path contains deviceId and
     * whose extension is mp4 (videos) or jpg (pictures). listFiles gives null for a missing
     * folder, a non-folder or an I/O error, and then the result is an empty list.
     */
    private List<String> getFileAllName(String parentPath, boolean isVideo) {
        List<String> names = new ArrayList<>();
        File file = new File(parentPath);
        File[] files = file.listFiles();
        if (files == null) {
            return names;
        }
        for (File file2 : files) {
            // This is a plain substring test on the whole path; the stricter "deviceId_" prefix
            // check happens during parsing.
            if (file2.getPath().contains(deviceId)) {
                if (isVideo) {
                    String extensionName = getExtensionName(file2.getPath());
                    if ("mp4".equals(extensionName)) {
                        names.add(file2.getPath());
                    }
                } else {
                    String extensionName = getExtensionName(file2.getPath());
                    if ("jpg".equals(extensionName)) {
                        names.add(file2.getPath());
                    }
                }
            }
        }
        return names;
    }

    /**
     * Returns the text after the last dot, e.g. "a/b.mp4" gives "mp4". A name with no dot, a
     * trailing dot ("a/b.") or null gives "".
     */
    private static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');
            if ((i > -1) && (i < (filename.length() - 1))) {
                return filename.substring(i + 1);
            }
        }
        return "";
    }

}
