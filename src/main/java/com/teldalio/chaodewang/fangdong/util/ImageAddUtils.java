/*
 * Lets a fragment obtain images or a video. The addImg variants and updatePortrait show a
 * two-button bottom dialog, and each button first requests runtime permissions through
 * RxPermissions. Only on a granted result does the button launch PhotoSelector with a fixed
 * builder configuration. The selection goes back to the given fragment under the caller's
 * requestCode, so the fragment's result handling must use the same code. A denial shows a short
 * toast, and errors from the permission stream are ignored.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.Manifest;
import android.graphics.Color;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomPictureDialog;
import com.teldalio.chaodewang.fangdong.widget.photoselector.PhotoSelector;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImageAddUtils {
    /**
     * Multi-image entry. The camera button captures one image without cropping, and the gallery
     * button allows up to maxChoiceCount images, also without cropping.
     */
    public static void addImg(BaseFragment fragment, int maxChoiceCount, int requestCode){
        BottomPictureDialog bottomDialog = new BottomPictureDialog(fragment.getActivity());
        bottomDialog.setTitle("添加图片");
        // The first listener serves the camera button and the second the gallery button, in the
        // order setData takes them.
        bottomDialog.setData(view -> openShotImageNoCrop(fragment, requestCode), view -> openPickImage(fragment, maxChoiceCount, requestCode));
        bottomDialog.show();
    }

    /**
     * Single-image entry. Both buttons go through the cropping single-image pickers.
     */
    public static void addImg(BaseFragment fragment, int requestCode){
        BottomPictureDialog bottomDialog = new BottomPictureDialog(fragment.getActivity());
        bottomDialog.setTitle("添加图片");
        bottomDialog.setData(view -> openShotImage(fragment, requestCode), view -> openSinglePickImage(fragment, requestCode));
        bottomDialog.show();
    }


    /**
     * Uses the same cropping camera and gallery pair as the single-image addImg, but sets no title
     * on the dialog.
     */
    public static void updatePortrait(BaseFragment fragment, int requestCode) {
        BottomPictureDialog bottomDialog = new BottomPictureDialog(fragment.getActivity());
        bottomDialog.setData(view -> openShotImage(fragment, requestCode), view -> openSinglePickImage(fragment, requestCode));
        bottomDialog.show();
    }

    private static void openShotImage(BaseFragment fragment, int requestCode) {
        // The request emits one Boolean, which is true only if every requested permission was
        // granted, so onNext runs once per request.
        new RxPermissions(fragment).request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a grant opens the picker. A denial opens nothing and shows only the
                        // toast.
                        if (aBoolean) {
                            shotImage(fragment, requestCode);
                        } else {
                            ToastUtils.showShort("你已拒绝访问拍照权限～");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void openShotImageNoCrop(BaseFragment fragment, int requestCode) {
        // Follows the same camera-permission flow as openShotImage; only the launched picker
        // differs, since it skips cropping.
        new RxPermissions(fragment).request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            shotImageNoCrop(fragment, requestCode);
                        } else {
                            ToastUtils.showShort("你已拒绝访问拍照权限～");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void openSinglePickImage(BaseFragment fragment, int requestCode) {
        // Gallery paths ask for the camera and both storage permissions together, so denying any
        // one of the three blocks the gallery.
        new RxPermissions(fragment)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            pickSingleImage(fragment, requestCode);
                        } else {
                            ToastUtils.showShort("你已拒绝访问相册权限～");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void openPickImage(BaseFragment fragment, int maxChoiceCount, int requestCode) {
        // Follows the same three-permission flow as openSinglePickImage, but opens the
        // multi-select picker capped at maxChoiceCount.
        new RxPermissions(fragment)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            pickImage(fragment, maxChoiceCount, requestCode);
                        } else {
                            ToastUtils.showShort("你已拒绝访问相册权限～");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Public entry with no dialog. After the same three permissions are granted, it opens the
     * video-only picker.
     */
    public static void openPickVideo(BaseFragment fragment, int requestCode) {
        new RxPermissions(fragment)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            takeVideo(fragment, requestCode);
                        } else {
                            ToastUtils.showShort("你已拒绝访问相册权限～");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Every picker builder sets the same dark colour rgb(29,34,38) on the toolbar, bottom bar and
     * status bar, so changing the theme means editing each builder.
     */
    private static void pickSingleImage(BaseFragment fragment, int requestCode) {
        // Single gallery selection with cropping enabled. Because setShowCamera is false, the
        // camera tile stays out of the grid and capture happens only through the dialog's camera
        // button.
        PhotoSelector.builder()
                .setShowCamera(false)
                .setSingle(true)
                .setGridColumnCount(3)
                .setMaterialDesign(false)
                .setCrop(true)
                .setCropMode(3)
                .setToolBarColor(Color.rgb(29,34,38))
                .setBottomBarColor(Color.rgb(29,34,38))
                .setStatusBarColor(Color.rgb(29,34,38))
                .start(fragment, requestCode);
    }

    private static void pickImage(BaseFragment fragment, int maxChoiceCount, int requestCode) {
        // There is no setSingle call, so selection is multiple and capped by setMaxSelectCount.
        PhotoSelector.builder()
                .setShowCamera(false)
                .setMaxSelectCount(maxChoiceCount)
                .setGridColumnCount(3)
                .setMaterialDesign(false)
                .setToolBarColor(Color.rgb(29,34,38))
                .setBottomBarColor(Color.rgb(29,34,38))
                .setStatusBarColor(Color.rgb(29,34,38))
                .start(fragment, requestCode);
    }

    private static void shotImage(BaseFragment fragment, int requestCode) {
        // Uses the same builder settings as pickSingleImage, including single selection and
        // cropping, plus setStartCamera(true).
        PhotoSelector.builder()
                .setShowCamera(false)
                .setStartCamera(true)
                .setSingle(true)
                .setGridColumnCount(3)
                .setMaterialDesign(false)
                .setCrop(true)
                .setCropMode(3)
                .setToolBarColor(Color.rgb(29,34,38))
                .setBottomBarColor(Color.rgb(29,34,38))
                .setStatusBarColor(Color.rgb(29,34,38))
                .start(fragment, requestCode);
    }

    private static void shotImageNoCrop(BaseFragment fragment, int requestCode) {
        // Uses the same settings as shotImage minus setCrop and setCropMode, so the captured image
        // is returned uncropped.
        PhotoSelector.builder()
                .setShowCamera(false)
                .setStartCamera(true)
                .setSingle(true)
                .setGridColumnCount(3)
                .setMaterialDesign(false)
                .setToolBarColor(Color.rgb(29,34,38))
                .setBottomBarColor(Color.rgb(29,34,38))
                .setStatusBarColor(Color.rgb(29,34,38))
                .start(fragment, requestCode);
    }

    private static void takeVideo(BaseFragment fragment, int requestCode) {
        // Single selection with videos shown and the list limited to videos only; no crop settings
        // apply.
        PhotoSelector.builder()
                .setShowCamera(false)
                .setSingle(true)
                .setGridColumnCount(3)
                .showVideo(true)//是否显示视频
                .isOnlyVideo(true)//只显示视频
                .setMaterialDesign(false)
                .setToolBarColor(Color.rgb(29,34,38))
                .setBottomBarColor(Color.rgb(29,34,38))
                .setStatusBarColor(Color.rgb(29,34,38))
                .start(fragment, requestCode);
    }
}
