/*
 * Runs a camera preview that scans codes inside a fragment. onResume builds a CameraManager and
 * either opens the camera at once or waits for surfaceCreated; initCamera then creates a
 * CaptureScanHandler and maps the on-screen scan box to camera coordinates. handleDecode takes a
 * decoded Result and either returns its text to the caller (FROM_METER) or opens
 * DeviceAddInputFragment with it. onPause stops the handler and closes the camera, so each resume
 * reopens it. A RESULT_OK from an input fragment is passed up, and this fragment is popped.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.activity.CameraManager;
import com.google.zxing.activity.CaptureScanHandler;
import com.google.zxing.activity.InactivityTimer;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.io.IOException;
import java.util.Objects;

/**
 * Implements SurfaceHolder.Callback so the camera is opened only once the preview surface exists.
 */
public class DeviceAddScanFragment extends BaseFragment implements SurfaceHolder.Callback {

    @BindView(R.id.capture_preview)
    SurfaceView mScanPreview;

    @BindView(R.id.capture_container)
    RelativeLayout mScanContainer;

    @BindView(R.id.capture_crop_view)
    RelativeLayout mScanCropView;

    @BindView(R.id.capture_scan_line)
    ImageView mScanLine;

    @BindView(R.id.capture_flash)
    ImageView mFlash ;

    private CaptureScanHandler mHandler;

    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether the
     * camera can open immediately, and onPause uses it to decide whether the callback must be
     * removed.
     */
    private boolean isHasSurface;
    private InactivityTimer mInactivityTimer;
    private CameraManager mCameraManager;

    /**
     * Scan box in camera-resolution coordinates, filled by initCrop and read through getCropRect;
     * it stays null until the camera first opens.
     */
    private Rect mCropRect;
    private TranslateAnimation mAnimation;
    /**
     * Launch source read from the "from" argument. FROM_METER makes a decode or the tip button end
     * this screen instead of opening the input fragment.
     */
    private String from;
    public static final String FROM_METER = "FROM_METER";
    /**
     * Any value other than FROM_METER, this one included, takes the input-fragment path in
     * handleDecode and onViewClicked.
     */
    static final String FROM_CAMERA = "FROM_CAMERA";

    public DeviceAddScanFragment() {
    }

    /**
     * Stores the launch source under the "from" key that initView reads back.
     */
    public static DeviceAddScanFragment newInstance(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        DeviceAddScanFragment fragment = new DeviceAddScanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null while paused or before the camera opens, because both onResume and onPause
     * clear the handler.
     */
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            from = getArguments().getString("from");

        }
        mInactivityTimer = new InactivityTimer(getActivity());
        // Moves the scan line from the top of its parent to the bottom (toY 1.0 relative to the
        // parent) over 4000 ms. A repeat count of -1 is Animation.INFINITE, so it restarts from
        // the top forever.
        mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        mAnimation.setDuration(4000);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh CameraManager is made on every resume because onPause closed the previous one.
        // requireNonNull throws if the fragment is not attached to an activity.
        mCameraManager = new CameraManager(Objects.requireNonNull(getActivity()).getApplication());
        // Cleared so that initCamera builds a new handler for the new camera.
        mHandler = null;
        // If the surface survived the pause it is used directly. Otherwise, registering the
        // callback defers initCamera until surfaceCreated.
        if (isHasSurface) {
            initCamera(mScanPreview.getHolder());
        } else {
            mScanPreview.getHolder().addCallback(this);
        }
        if (mAnimation!= null) {
            mScanLine.startAnimation(mAnimation);
        }
        mInactivityTimer.onResume();
    }

    @Override
    public void onPause() {
        // The handler is shut down and dropped before the camera is closed, so the next resume
        // starts with a new one.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        mInactivityTimer.onPause();
        mCameraManager.closeDriver();
        // The callback is removed only when no surface exists. With a live surface it stays
        // registered, and the isHasSurface guard in surfaceCreated prevents a second initCamera.
        if (!isHasSurface) {
            mScanPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The timer is shut down only here; onPause merely pauses it.
        mInactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This guard keeps a repeated surfaceCreated from opening the camera twice.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset here; the camera itself is closed in onPause.
        isHasSurface = false;
    }

    /**
     * Example: launched with FROM_METER, the text goes back as the "codedContent" extra with
     * RESULT_OK and this screen pops. Otherwise DeviceAddInputFragment opens with the text under
     * request code 888, and its RESULT_OK later reaches onFragmentResult.
     */
    public void handleDecode(Result result) {

        mInactivityTimer.onActivity();
        if (FROM_METER.equals(from)){
            final Intent intent = new Intent();
            intent.putExtra("codedContent", result.getText());
            setFragmentResult(Activity.RESULT_OK, intent);
            finish();
        }else {
            startFragmentForResult(DeviceAddInputFragment.newInstance(result.getText()),888);
        }

    }

    /**
     * Opens the camera at most once per CameraManager; if it is already open the method returns
     * early, so the handler and crop are built only on the first call. An IOException or
     * RuntimeException while opening shows an error dialog whose button leaves the screen.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (mCameraManager.isOpen()) {
            return;
        }
        try {
            // 打开Camera硬件设备
            mCameraManager.openDriver(surfaceHolder);

            if (mHandler == null) {
                mHandler = new CaptureScanHandler(this, mCameraManager,
                        768);
            }
            initCrop();
        } catch (IOException ioe) {
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        TipSureDialog sureDialog = new TipSureDialog(getActivity());
        sureDialog.setData(getString(R.string.tip), getString(R.string.camera_error), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureDialog.show();
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    /**
     * Scales the crop view's window position and size from container pixels to camera pixels,
     * swapping resolution x and y so the frame is treated as portrait. Example: a 1920x1080 camera
     * gives cameraWidth 1080 and cameraHeight 1920. A 1080x1920 container with the crop at (140,
     * 400), sized 800x800, then yields Rect(140, 400, 940, 1200).
     */
    private void initCrop() {
        if (mCameraManager != null) {
            int cameraWidth = mCameraManager.getCameraResolution().y;
            int cameraHeight = mCameraManager.getCameraResolution().x;

            /** 获取布局中扫描框的位置信息 */
            int[] location = new int[2];
            mScanCropView.getLocationInWindow(location);

            int cropLeft = location[0];
            int cropTop = location[1] ;

            int cropWidth = mScanCropView.getWidth();
            int cropHeight = mScanCropView.getHeight();

            /** 获取布局容器的宽高 */
            int containerWidth = mScanContainer.getWidth();
            int containerHeight = mScanContainer.getHeight();

            /** 计算最终截取的矩形的左上角顶点x坐标 */
            int x = cropLeft * cameraWidth / containerWidth;
            /** 计算最终截取的矩形的左上角顶点y坐标 */
            int y = cropTop * cameraHeight / containerHeight;

            /** 计算最终截取的矩形的宽度 */
            int width = cropWidth * cameraWidth / containerWidth;
            /** 计算最终截取的矩形的高度 */
            int height = cropHeight * cameraHeight / containerHeight;

            /** 生成最终的截取的矩形 */
            mCropRect = new Rect(x, y, width + x, height + y);
        }
    }

    /**
     * True while the light is on as far as openLight knows; it is set only when the camera reports
     * a flash.
     */
    private boolean flag;


    /**
     * Toggles the light. When on, it turns the light off and resets the icon. When off, it asks
     * the camera for light, but switches the icon and flag only if hasFlash is set; otherwise it
     * shows a no-flash toast.
     */
    private void openLight() {
        if(flag)
        {

            flag = false;
            mCameraManager.offLight();
            mFlash.setBackgroundResource(R.mipmap.flash_default);
        }
        else
        {

            mCameraManager.openLight();
            if (mCameraManager.hasFlash)
            {
                mFlash.setBackgroundResource(R.mipmap.flash_open);
                flag = true;
            }
            else
            {
                showToast(getString(R.string.No_flash));
            }
        }
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_add_scan;
    }

    @OnClick({R.id.capture_flash, R.id.iv_back, R.id.tv_tip2})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (ViewOnClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.capture_flash:
                openLight();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Manual entry. In the meter flow this just closes the screen; otherwise it opens an
            // empty DeviceAddInputFragment under request code 999.
            case R.id.tv_tip2:

                mInactivityTimer.onActivity();
                if (FROM_METER.equals(from)){

                    finish();
                }else {
                    startFragmentForResult(new DeviceAddInputFragment(),999);
                }

                break;
        }

    }

    /**
     * A RESULT_OK from either input request (888 or 999) is passed up as RESULT_OK with no data.
     * The stack is then popped back past this fragment through popBackStackInclusive.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK){
            setFragmentResult(Activity.RESULT_OK,null);
            getBaseFragmentActivity().popBackStackInclusive(DeviceAddScanFragment.class);

        }
    }

    /**
     * Leaves the screen by popping the fragment back stack rather than finishing the activity.
     */
    public void finish(){
        popBackStack();
    }
}
