/*
 * Shows one photo stored on a camera device by downloading the file that the passed
 * H264_DVR_FILE_DATA describes into the download cache, then showing it in a zoomable PhotoView.
 * initView finds the device through the FunSupport singleton and leaves at once if it is not
 * found; otherwise it registers this fragment as a file listener and then requests the download.
 * The completion callback decodes the file. onDestroyView unregisters the listener, and the status
 * bar is dark while this screen is resumed and light again once its view is destroyed.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.basic.G;
import com.github.chrisbanes.photoview.PhotoView;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceFileListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.io.File;

public class DeviceCameraPhotoDetailFragment extends BaseFragment implements OnFunDeviceFileListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    private int devId;
    private FunDevice mFunDevice;
    private String title;
    private H264_DVR_FILE_DATA mData;

    static DeviceCameraPhotoDetailFragment newInstance(int devId, H264_DVR_FILE_DATA data, String title) {
        Bundle args = new Bundle();
        args.putInt("devId", devId);
        args.putSerializable("data", data);
        args.putString("title", title);
        DeviceCameraPhotoDetailFragment fragment = new DeviceCameraPhotoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Without arguments devId stays 0, and the lookup below runs with 0.
        if (getArguments() != null) {
            devId = getArguments().getInt("devId");
            title = getArguments().getString("title");
            mData = (H264_DVR_FILE_DATA) getArguments().getSerializable("data");
            mTvTitle.setText(title);
        }
        mFunDevice = FunSupport.getInstance().findDeviceById(devId);
        // An unknown device closes the screen before any listener is registered or any download is
        // requested.
        if (mFunDevice == null) {
            popBackStack();
            return;
        }
        // The listener is registered before tryToLoadPic, so the completion callback for this
        // request reaches the fragment.
        FunSupport.getInstance().registerOnFunDeviceFileListener(this);
        tryToLoadPic();
    }

    @Override
    public void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onDestroyView() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        // The listener is removed so the FunSupport singleton keeps no reference to this fragment
        // after its view is gone.
        FunSupport.getInstance().removeOnFunDeviceFileListener(this);
        super.onDestroyView();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (ViewOnClickUtils.isFastClick(view)) return;
                popBackStack();
                break;
            default:
                break;
        }
    }

    private void tryToLoadPic() {
        showLoadingDialog();
        if (mData != null) {
            // The record is passed to the download request as bytes made by G.ObjToBytes, and the
            // local path is the cache folder plus the title plus ".jpg"; for a title "a" that is
            // PATH_DOWNLOAD_CACHE/a.jpg.
            byte[] fileData = G.ObjToBytes(mData);
            String filePath = FunPath.PATH_DOWNLOAD_CACHE + File.separator + title + ".jpg";
            FunSupport.getInstance().requestDeviceDownloadByFile(mFunDevice, fileData, filePath, 0);
        }
    }

    @Override
    public void onDeviceFileDownStart(boolean b, int i) {

    }

    @Override
    public void onDeviceFileDownProgress(int i, int i1, int i2) {

    }

    /**
     * Decodes the downloaded file at full size as RGB_565, which uses two bytes per pixel instead
     * of four for ARGB_8888, and turns dithering on to soften colour banding; the loading dialog
     * from tryToLoadPic is closed first.
     */
    @Override
    public void onDeviceFileDownCompleted(FunDevice funDevice, String filePath, int i) {
        cancelLoadingDialog();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        mPhotoView.setImageBitmap(bmp);
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_camera_photo_detail;
    }
}
