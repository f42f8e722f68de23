/*
 * Shows a title and an HTML body passed in as arguments, in a screen that slides in from the
 * bottom and closes through a top-bar close icon. newInstance packs both strings into the
 * arguments Bundle, and initView reads them back. If there are no arguments, nothing is set.
 * Images in the body are loaded through a UrlImageGetter bound to the content TextView.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.imagegetter.UrlImageGetter;
import com.zzhoujay.html.Html;

import java.util.Objects;

public class HtmlTextFragment extends BaseFragment {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Either string may be null: a null title reaches setTitle as is, and a null or empty content
     * skips the HTML rendering.
     */
    public static HtmlTextFragment newInstance(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_CONTENT, content);
        HtmlTextFragment fragment = new HtmlTextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            mTopBar.setTitle(getArguments().getString(EXTRA_TITLE)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // The close icon reuses the back-button item id, so it takes that slot in the top bar.
            mTopBar.addLeftImageButton(R.drawable.icon_close_black, R.id.qmui_topbar_item_left_back)
                    .setOnClickListener(v -> popBackStack());

            String content = getArguments().getString(EXTRA_CONTENT);
            if (!Utils.isEmpty(content)) {
                // Objects.requireNonNull throws NullPointerException if the fragment has no
                // activity when this runs; flags are 0 and no tag handler is given.
                mTvContent.setText(Html.fromHtml(content, 0, new UrlImageGetter(mTvContent, Objects.requireNonNull(getActivity())), null));
            }
        }
    }

    @Override
    public QMUIFragment.TransitionConfig onFetchTransitionConfig() {
        // Matches the bottom slide with the close icon rather than a back arrow.
        return SLIDE_TRANSITION_BOTTOM;
    }

    @Override
    public int getContextViewId() {
        return R.layout.common_html_text;
    }
}
