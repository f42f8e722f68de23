/*
 * Supplies the load-more footer with its layout and the ids of its loading, failed and ended child
 * views, which the base LoadMoreView switches between.
 */
package com.teldalio.chaodewang.fangdong.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.teldalio.chaodewang.fangdong.R;

/**
 * 列表加载更多的底部视图：加载中、加载失败、没有更多三种状态，布局见 view_load_more。
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    /**
     * Each id must name a view inside view_load_more, because the base class looks these ids up in
     * that layout.
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
