/*
 * Shows one image full screen in a zoomable PhotoView, taken from either a local file path or a
 * URL. create puts the type and the string into extras and plays a centre-in animation. initView
 * chooses how to load from the type, and shows a loading view only for network loads, hiding it
 * again on success or failure. Tapping the image calls finish, which plays the centre-out
 * animation.
 */
package com.teldalio.chaodewang.fangdong.module.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.util.AppManagerUtil;
import com.teldalio.chaodewang.fangdong.widget.LoadingView;

import java.io.File;

/**
 *
 * 图片预览
 */
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * These are the type codes callers pass to create; initView loads any value other than
     * PATH_TYPE as a URL.
     */
    public static int URL_TYPE = 1;
    public static int PATH_TYPE = 2;

    /**
     * Intent extra keys shared by create and initView.
     */
    private static String PIC_TYPE = "PIC_TYPE";
    private static String PIC_URL = "PIC_URL";

    public static void create(Activity context, int type, String url) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(PIC_TYPE, type);
        intent.putExtra(PIC_URL, url);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.center_in, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        AppManagerUtil.getAppManager().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        initView();
    }

    private void initView() {
        // When the extra is missing the type defaults to PATH_TYPE, so the string is opened as a
        // file; on that path url must be non-null, because new File(null) throws.
        int type = getIntent().getIntExtra(PIC_TYPE, PATH_TYPE);
        String url = getIntent().getStringExtra(PIC_URL);

        PhotoView photoView = findViewById(R.id.photo_view);

        LoadingView mLoadingView = findViewById(R.id.loading_view);
        if (PATH_TYPE == type) {
            Glide.with(this).load(new File(url)).into(photoView);
        } else {
            // The loading view appears only for URL loads; both listener callbacks hide it again,
            // so it never outlives the request.
            mLoadingView.setVisibility(View.VISIBLE);
            Glide.with(this).load(url)
                    .apply(new RequestOptions().error(android.R.color.transparent))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mLoadingView.setVisibility(View.GONE);
                            // Returning false from either callback leaves Glide to set the error
                            // drawable or the loaded image on the target as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mLoadingView.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(photoView);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the centre-out animation is used for every close,
        // including the tap on the image.
        overridePendingTransition(0, R.anim.center_out);
    }
}
