/*
 * Collects picker options as extras on a single Intent and launches PhotoSelectorActivity with it.
 * The two key constants are shared with that activity, which writes its results under them.
 * Options left unset fall back to the defaults the activity reads, such as not single and a
 * maximum of 9.
 */
package com.teldalio.chaodewang.fangdong.widget.photoselector;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * 选图、拍照：start 打开 PhotoSelectorActivity，它用系统的相册或相机取图，结果回到 fragment 的
 * onActivityResult：{@link #SELECT_RESULT} 是选中图片（或视频）的本地路径列表，裁剪时
 * {@link #getCropImageUri(Intent)} 是裁剪后图片的 Uri。
 * 界面由系统相册/相机画，所以网格列数、各处颜色、MaterialDesign 这些样式设置不起作用。
 */
public class PhotoSelector {

    /**
     * PhotoSelectorActivity puts the path list and the crop Uri into its result Intent under these
     * names.
     */
    static final String SELECT_RESULT = "select_result";
    static final String CROP_RESULT = "crop_result";

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 裁剪后图片的 Uri，没有裁剪时为 null
     */
    public static Uri getCropImageUri(Intent data) {
        // The activity stores a file Uri here only when cropping was requested and the first image
        // was decoded and saved. Here data is the Intent passed to onActivityResult.
        return data.getParcelableExtra(CROP_RESULT);
    }

    public static class Builder {
        /**
         * Every setter writes into this one Intent, so a later call for the same option overwrites
         * an earlier one.
         */
        private final Intent mIntent = new Intent();

        private Builder() {
        }

        /**
         * 只选一张（视频一个）
         */
        public Builder setSingle(boolean single) {
            mIntent.putExtra(PhotoSelectorActivity.EXTRA_SINGLE, single);
            return this;
        }

        /**
         * 多选时最多几张，默认 9
         */
        public Builder setMaxSelectCount(int maxSelectCount) {
            mIntent.putExtra(PhotoSelectorActivity.EXTRA_MAX_SELECT_COUNT, maxSelectCount);
            return this;
        }

        /**
         * 选好（拍好）的第一张图片裁剪后返回
         */
        public Builder setCrop(boolean crop) {
            mIntent.putExtra(PhotoSelectorActivity.EXTRA_CROP, crop);
            return this;
        }

        /**
         * 裁剪方式：这里的裁剪只把图片缩到长边不超过 1080 像素另存，不分方式
         */
        public Builder setCropMode(int cropMode) {
            return this;
        }

        /**
         * 直接打开相机拍照，不进相册
         */
        public Builder setStartCamera(boolean startCamera) {
            mIntent.putExtra(PhotoSelectorActivity.EXTRA_START_CAMERA, startCamera);
            return this;
        }

        /**
         * 相册里是否有视频；isOnlyVideo 时只有视频
         */
        public Builder showVideo(boolean showVideo) {
            mIntent.putExtra(PhotoSelectorActivity.EXTRA_SHOW_VIDEO, showVideo);
            return this;
        }

        public Builder isOnlyVideo(boolean onlyVideo) {
            mIntent.putExtra(PhotoSelectorActivity.EXTRA_ONLY_VIDEO, onlyVideo);
            return this;
        }

        /**
         * 相册网格里的拍照入口：系统相册没有，不起作用
         */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setGridColumnCount(int gridColumnCount) {
            return this;
        }

        public Builder setMaterialDesign(boolean materialDesign) {
            return this;
        }

        public Builder setToolBarColor(int color) {
            return this;
        }

        public Builder setBottomBarColor(int color) {
            return this;
        }

        public Builder setStatusBarColor(int color) {
            return this;
        }

        public void start(Fragment fragment, int requestCode) {
            // requireContext throws IllegalStateException when the fragment is not attached. The
            // result comes back to this fragment's onActivityResult with the same requestCode.
            mIntent.setClass(fragment.requireContext(), PhotoSelectorActivity.class);
            fragment.startActivityForResult(mIntent, requestCode);
        }
    }
}
