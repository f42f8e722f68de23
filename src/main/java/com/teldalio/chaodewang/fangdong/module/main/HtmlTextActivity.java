/*
 * Shows a title and an HTML body, both passed as intent extras, on a full-screen page that slides
 * up from the bottom. create packs the two strings into the intent, and onCreate reads them back.
 * onCreate then sets a bold top-bar title, adds a close button and renders the HTML into a
 * TextView, loading images through UrlImageGetter. The close button and the back key both play the
 * slide-out animation, and onDestroy sets it again.
 */
package com.teldalio.chaodewang.fangdong.module.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.imagegetter.UrlImageGetter;
import com.zzhoujay.html.Html;

/**
 * Html文本展示协议
 */

public class HtmlTextActivity extends AppCompatActivity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";

    /**
     * The caller must be an Activity because this page is started from it; either string may be
     * null.
     */
    public static void create(Activity context, String title, String content) {
        Intent intent = new Intent(context, HtmlTextActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        setContentView(R.layout.common_html_text);
        QMUITopBarLayout mTopBar = findViewById(R.id.top_bar);
        TextView tv_content = findViewById(R.id.tv_content);
        // Called after setContentView, this replaces the default entry animation with a slide in
        // from the bottom.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_no);

        if (getIntent() != null) {
            mTopBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTopBar.addLeftImageButton(R.drawable.icon_close_black,
                    R.id.qmui_topbar_item_left_back).setOnClickListener(view -> {
                finish();
                overridePendingTransition(R.anim.anim_no, R.anim.slide_out_bottom);
            });
            String html = getIntent().getStringExtra(EXTRA_CONTENT);
            // When the content is null or empty, the TextView keeps whatever text the layout gives
            // it.
            if (!Utils.isEmpty(html)) {
                // The flags value is 0 and no tag handler is passed; the image getter is bound to
                // tv_content so loaded images land in that view.
                Spanned spanned = Html.fromHtml(html, 0, new UrlImageGetter(tv_content, HtmlTextActivity.this), null);
                tv_content.setText(spanned);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the page, so that the exit uses the
        // slide-out rather than the default animation.
        overridePendingTransition(R.anim.anim_no, R.anim.slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(R.anim.anim_no, R.anim.slide_out_bottom);
        super.onDestroy();
    }
}
