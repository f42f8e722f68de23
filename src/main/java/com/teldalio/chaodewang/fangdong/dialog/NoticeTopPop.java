/*
 * Builds, but does not show, a full-width popup that lists the given strings in a vertical
 * RecyclerView through NoticeTopAdapter. The caller gets the PopupWindow back and decides where
 * and when to show it. When it is dismissed, the activity window's alpha is set back to 1, undoing
 * any dimming applied while it was visible.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.adapter.NoticeTopAdapter;

import java.util.List;

public class NoticeTopPop {

    /**
     * 初始化自定义PopWindow菜单
     *
     * @param activity 上下文
     */
    public PopupWindow init(final Activity activity, List<String> mData) {
        //设置contentView
        View popupView = activity.getLayoutInflater().inflate(R.layout.popup_notice_top_layout, null);
        // Width matches the parent and height wraps the list; the final true makes the window
        // focusable so it takes input while open.
        final PopupWindow mPopuWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopuWindow.setTouchable(true);
        mPopuWindow.setOutsideTouchable(true);
        mPopuWindow.setBackgroundDrawable(new BitmapDrawable());

        RecyclerView list = popupView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NoticeTopAdapter noticeTopAdapter = new NoticeTopAdapter(mData);
        list.setAdapter(noticeTopAdapter);
        mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        return mPopuWindow;
    }
}
