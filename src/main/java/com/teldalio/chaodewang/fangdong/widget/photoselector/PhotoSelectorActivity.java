/*
 * Sits without a screen between PhotoSelector and the system camera or content picker. onCreate
 * launches one of them. onActivityResult turns the answer into local paths, can save a downscaled
 * copy of the first one, and then finishes. In camera mode, mCameraFile names the file the camera
 * writes to. It survives recreation through the saved state and tells getPaths that the result
 * came from the camera.
 */
package com.teldalio.chaodewang.fangdong.widget.photoselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.teldalio.chaodewang.fangdong.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PhotoSelector 的中转页（无界面）：打开系统相机或相册，把结果转成本地路径（和裁剪图的 Uri）交回
 */
public class PhotoSelectorActivity extends FragmentActivity {

    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_MAX_SELECT_COUNT = "maxSelectCount";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_START_CAMERA = "startCamera";
    static final String EXTRA_SHOW_VIDEO = "showVideo";
    static final String EXTRA_ONLY_VIDEO = "onlyVideo";

    private static final int REQUEST_PICK = 1;
    private static final int CROP_MAX_SIZE = 1080;
    private static final String STATE_CAMERA_FILE = "cameraFile";

    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the camera or picker is already open, so only the camera file is restored
        // and nothing is launched again.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            mCameraFile = path == null ? null : new File(path);
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_START_CAMERA, false)) {
            mCameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            // The camera app gets a content Uri instead of a path. getUriForFile needs a
            // FileProvider registered under the package name plus ".FileProvider".
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", mCameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (getIntent().getBooleanExtra(EXTRA_ONLY_VIDEO, false)) {
                intent.setType("video/*");
            } else if (getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO, false)) {
                // A wildcard type together with EXTRA_MIME_TYPES lets the picker offer images and
                // videos together.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                intent.setType("image/*");
            }
            // Multiple selection is only requested here; getPaths limits how many results are
            // kept.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(EXTRA_SINGLE, false));
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            // 没有能处理的相机或相册
            e.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled pick, or one whose Uris gave no path, ends as RESULT_CANCELED.
        ArrayList<String> paths = resultCode == Activity.RESULT_OK ? getPaths(data) : new ArrayList<>();
        if (paths.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoSelector.SELECT_RESULT, paths);
        if (getIntent().getBooleanExtra(EXTRA_CROP, false)) {
            // Only the first path is downscaled. If that fails, the result is still RESULT_OK with
            // the paths but without a crop Uri.
            File crop = crop(paths.get(0));
            if (crop != null) {
                result.putExtra(PhotoSelector.CROP_RESULT, Uri.fromFile(crop));
            }
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * 拍照时是拍下的文件；选图时把每个 Uri 转成本地路径，多选时最多 maxSelectCount 个
     */
    private ArrayList<String> getPaths(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (mCameraFile != null) {
            // A file that was never written also has length 0, as when the user backs out of the
            // camera. data is not read in camera mode.
            if (mCameraFile.length() > 0) {
                paths.add(mCameraFile.getPath());
            }
            return paths;
        }
        if (data == null) {
            return paths;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Several picks arrive as ClipData; a single pick may arrive only through getData.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Single mode keeps one path; otherwise the requested count is used, with 9 as the
        // default. Uris that give no path do not count, so with 12 picks and a maximum of 9, the
        // first 9 convertible ones are kept.
        int max = getIntent().getBooleanExtra(EXTRA_SINGLE, false) ? 1
                : getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 9);
        for (Uri uri : uris) {
            if (paths.size() >= max) {
                break;
            }
            String path = FileUtils.getFilePath(this, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * 把图片缩到长边不超过 CROP_MAX_SIZE 另存为 JPEG；读不出图片时返回 null
     */
    private File crop(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while the long side would still be at least 1080 after the next
        // halving. For a 4000 x 3000 image, 4000 / 2 = 2000 qualifies and 4000 / 4 = 1000 does
        // not, so sample is 2. Unreadable bounds are -1, and sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= CROP_MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Scales the sampled bitmap the rest of the way: about 2000 x 1500 gives a scale of 0.54
        // and a size of 1080 x 810. A bitmap already within 1080 is kept as it is.
        float scale = Math.min(1f, (float) CROP_MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
