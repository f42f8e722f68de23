/*
 * RxJava observer base for responses that carry a single data object. Construction calls onStart.
 * Each response is routed by its status string to onSuccess plus onSuccessMsg, a forced logout, a
 * hint dialog, onFailExpired, onFailSet or onFail, and onFinish always follows. Network errors map
 * to one fixed message. The static logout is also used by BaseListObserver, so both observers
 * share one sign-out flow.
 */
package com.teldalio.chaodewang.fangdong.api.observer;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.api.result.ApiResult;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;
import com.teldalio.chaodewang.fangdong.module.WebSocketManager;
import com.teldalio.chaodewang.fangdong.module.main.SplashActivity;
import com.teldalio.chaodewang.fangdong.util.AppManagerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * des:RxHttp基类
 */

public abstract class BaseObserver<T> implements Observer<ApiResult<T>> {

    /**
     * Called during construction, before subclass fields are initialized and before subscription.
     */
    public BaseObserver() {
        onStart();
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(ApiResult<T> result) {
        //处理自己的业务模块
        if (("ok").equals(result.getStatus())) { //请求成功
            onSuccess(result.getData());
            // Runs after onSuccess, so a subclass sees the data before the server message.
            onSuccessMsg(result.getMsg());
        } else if (result.getStatus().equals("tokenError")) { //token过期
            logout();
        } else if (result.getStatus().equals("strongHintError")) {
            showHint(result.getMsg());
        } else if(result.getStatus().equals("freeExpiredError")){ // 免费套餐过期
            // Both expiry statuses reach onFailExpired with the status string, so a subclass can
            // tell them apart. onFail is not called for them, and the default does nothing, so
            // they are ignored unless a subclass overrides it.
            onFailExpired(result.getStatus(), result.getMsg());
        } else if(result.getStatus().equals("mealExpiredError")){ // 套餐过期
            onFailExpired(result.getStatus(), result.getMsg());
        } else if (result.getStatus().equals("notSettingPositionError")){
            // 未设置位置
            onFailSet(result.getData(), result.getMsg());
        } else {
            //错误
            onFail(result.getStatus(), result.getMsg());
        }
        onFinish();
    }

    @Override
    public void onError(Throwable throwable) {
        //网络异常
        onException("网络异常,请稍后再试～");
        onFinish();
    }

    @Override
    public void onComplete() {
        // If the source emits a value and then completes, onFinish runs twice: once at the end of
        // onNext and again here.
        onFinish();
    }

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess(T result);

    public void onSuccessMsg(String msg) {

    }

    public abstract void onFail(String error_code, String msg);

    public void onFailExpired(String error_code, String msg) {

    }
    /**
     * Receives the response data together with the message when the status reports that no
     * position is set; it does nothing by default.
     */
    public void onFailSet(T result, String msg) {

    }

    public abstract void onException(String msg);


    public void showHint(String msg) {
        //确保当前activity非空，并且存在
        if (AppManagerUtil.getAppManager().currentActivity() != null &&
                !AppManagerUtil.getAppManager().currentActivity().isFinishing()) {
            TipDialog dialog = new TipDialog(AppManagerUtil.getAppManager().currentActivity());
            dialog.setData("提示", msg);
            dialog.show();
        }
    }

    //用户退出
    static void logout() {
        //确保当前activity非空，并且存在
        if (AppManagerUtil.getAppManager().currentActivity() != null &&
                !AppManagerUtil.getAppManager().currentActivity().isFinishing()) {
            // Nothing is cleared until the user taps the dialog; if no live activity exists, no
            // dialog appears and the session stays as it is.
            TipDialog dialog = new TipDialog(AppManagerUtil.getAppManager().currentActivity());
            dialog.setData("下线通知", "你的账号已在其他地方登录，请确保账号信息安全并重新登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空用户数据，跳转到登录界面
                    MobclickAgent.onProfileSignOff();
                    LoginInfo.getInstance().clear();
                    WebSocketManager.getInstance().disConnect();
                    // The current activity is read again at tap time and used to launch the splash
                    // screen; only after that are all other activities finished.
                    AppManagerUtil.getAppManager()
                            .currentActivity().startActivity(
                            new Intent(AppManagerUtil.getAppManager().currentActivity(), SplashActivity.class));
                    //自定义关闭不需要回收的activity的方法 -- 其他activity销毁掉
                    AppManagerUtil.getAppManager().finishAllActivityExcept(SplashActivity.class);
                }
            });
            dialog.show();
        }
    }
}
