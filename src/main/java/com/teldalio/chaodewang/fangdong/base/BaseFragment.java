/*
 * Base fragment that inflates the layout from getContextViewId, binds views with ButterKnife, sets
 * a light status bar, then calls initView. It reports page start and end to MobclickAgent under
 * the subclass name, hides the keyboard on stop, and runs onLazyInit once, the first time the lazy
 * view lifecycle reaches ON_RESUME. It also offers guarded navigation through BaseActivity, a
 * reusable loading dialog and a short toast helper.
 */
package com.teldalio.chaodewang.fangdong.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.QMUILog;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.LoadingDialog;

import java.util.List;

public abstract class BaseFragment extends QMUIFragment {
    /**
     * The subclass's simple name, used as the analytics page name and as the log tag.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Slide-from-bottom transition that subclasses can use; its exit and pop-enter animations are
     * anim_no.
     */
    protected static final QMUIFragment.TransitionConfig SLIDE_TRANSITION_BOTTOM = new QMUIFragment.TransitionConfig(R.anim.slide_in_bottom, R.anim.anim_no,
            R.anim.anim_no, R.anim.slide_out_bottom);
    /**
     * 是否第一次初始化过
     */
    private boolean mIsFirstLazyInit = false;

    @Override
    protected int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(getContext(), 100);
    }

    @Override
    protected View onCreateView() {
        // Inflated with a null parent, so the root's layout params come from no container; binding
        // must happen before initView so the bound fields are set when initView runs.
        View view = LayoutInflater.from(getContext()).inflate(getContextViewId(), null);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        initView();
        return view;

    }

    public abstract int getContextViewId();

    public abstract void initView();


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observes the lazy view lifecycle owner rather than the fragment's own lifecycle, so
        // onLazyInit waits for that owner to resume.
        getLazyViewLifecycleOwner().getLifecycle().addObserver(new MyObserver());
    }

    public class MyObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            BaseFragment.this.onLazyResume();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            BaseFragment.this.onLazyStop();
        }
    }

    /**
     * 用于懒加载统一查询
     */
    protected void onLazyInit() {
    }


    private void onLazyResume() {
        // The flag is set before onLazyInit runs, so later resumes skip it, and an exception
        // thrown by onLazyInit still prevents a retry.
        if (!mIsFirstLazyInit) {
            mIsFirstLazyInit = true;
            onLazyInit();
        }
    }

    private void onLazyStop() {

    }


    public void startFragment(QMUIFragment fragment, List<View> viewList, List<String> transitionNameList) {
        FragmentManager fragmentManager = getFragmentManager();
        // Returns early with a debug log when there is no fragment manager or its state is already
        // saved, because committing a transaction after a state save throws.
        if (fragmentManager == null) {
            QMUILog.d(TAG, "startFragment can not be invoked because fragmentManager == null");
            return;
        }
        if (fragmentManager.isStateSaved()) {
            QMUILog.d(TAG, "startFragment can not be invoked after onSaveInstanceState");
            return;
        }
        QMUIFragmentActivity qmuiFragmentActivity = getBaseFragmentActivity();
        if (qmuiFragmentActivity != null) {
            // Only BaseActivity has the shared-element overload, so any other host just logs an
            // error and nothing starts.
            if (qmuiFragmentActivity instanceof BaseActivity) {
                if (isAttachedToActivity()) {
                    ((BaseActivity) qmuiFragmentActivity).startFragment(fragment, viewList, transitionNameList);
                } else {
                    Log.e("QMUIFragment", "fragment not attached:" + this);
                }
            } else {
                Log.e("QMUIFragment", "startFragment null:" + this);
            }
        } else {
            Log.e("QMUIFragment", "startFragment null:" + this);
        }
    }

    @Override
    public void startFragment(QMUIFragment fragment) {
        QMUIFragmentActivity qmuiFragmentActivity = getBaseFragmentActivity();
        if (qmuiFragmentActivity != null) {
            if (qmuiFragmentActivity instanceof BaseActivity) {
                if (isAttachedToActivity()) {
                    qmuiFragmentActivity.startFragment(fragment);
                } else {
                    Log.e("QMUIFragment", "fragment not attached:" + this);
                }
            } else {
                Log.e("QMUIFragment", "startFragment null:" + this);
            }
        } else {
            Log.e("QMUIFragment", "startFragment null:" + this);
        }

    }

    private LoadingDialog loadingDialog;

    protected void showLoadingDialog() {
        // Created on the first show and reused afterwards, so repeated calls show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    protected void cancelLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showToast(String tip) {
        ToastUtils.showShort(tip);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard through the fragment's root view each time the fragment stops.
        QMUIKeyboardHelper.hideKeyboard(getView());
    }
}
