/*
 * Base activity that registers itself with AppManagerUtil in onCreate and calls its finishActivity
 * in onDestroy. It reports resume and pause to MobclickAgent and hides the soft keyboard when a
 * touch starts outside the focused EditText. startFragment swaps the content view for a fragment,
 * with optional shared-element transitions.
 */
package com.teldalio.chaodewang.fangdong.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.util.AppManagerUtil;

import java.util.List;

public abstract class BaseActivity extends QMUIFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManagerUtil.getAppManager().addActivity(this);
    }

    public void startFragment(final QMUIFragment fragment, List<View> viewList, List<String> transitionNameList) {
        final String fragmentName = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Shared elements are added only when both lists are non-null and the same length, pairing
        // views and names by index; otherwise the replace still runs, just without them.
        if (viewList != null && transitionNameList != null && viewList
                .size() == transitionNameList.size()) {
            for (int i = 0; i < viewList.size(); i++) {
                transaction.addSharedElement(viewList.get(i), transitionNameList.get(i));
            }
        }
        // The simple class name serves as both the tag and the back-stack name, and commit throws
        // if called after the activity's state has been saved.
        transaction.replace(getContextViewId(), fragment, fragmentName)
                .addToBackStack(fragmentName)
                .commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtil.getAppManager().finishActivity(this);

    }

    /**
     * 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each gesture is judged once, and the event always goes
        // on to super so views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    v.clearFocus();
                    QMUIKeyboardHelper.hideKeyboard(v);
                }
            }
        }
        return super.dispatchTouchEvent(ev);

    }


    /**
     * 判断点击位置是否在编辑框外
     *
     * @param v     当前焦点view
     * @param event 事件
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Focus outside an EditText never hides the keyboard. Bounds are strict, so an edge counts
        // as outside: an EditText at left 10 with width 100 gives right 110, and a touch at x 110
        // hides the keyboard.
        if (v instanceof EditText) {
            //获取更新坐标
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //判断点击的位置是否是编辑框范围
            return !(event.getX() > left && event.getX() < right &&
                    event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
