/*
 * RxJava observer base for responses whose data is a list. It calls onStart when constructed and
 * routes each response by its status string to success, forced logout, a hint dialog or onFail.
 * Every delivery ends with onFinish. Network errors become one fixed message via onException, and
 * subclasses supply the abstract callbacks.
 */
package com.teldalio.chaodewang.fangdong.api.observer;

import com.teldalio.chaodewang.fangdong.api.result.ApiListResult;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;
import com.teldalio.chaodewang.fangdong.util.AppManagerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseListObserver<T> implements Observer<ApiListResult<T>> {

    /**
     * onStart runs inside the constructor, before any subclass field initializers, so it must not
     * rely on subclass fields.
     */
    public BaseListObserver() {
        onStart();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiListResult<T> result) {
        if (("ok").equals(result.getStatus())) {
            onSuccess(result.getData());
        } else if (result.getStatus().equals("tokenError")) {
            // A token error calls neither onSuccess nor onFail; the shared logout dialog handles
            // it.
            BaseObserver.logout();
        } else if (result.getStatus().equals("strongHintError")) {
            showHint(result.getMsg());
        } else {
            onFail(result.getStatus(), result.getMsg());
        }
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        // Only the stack trace is printed; subclasses get the generic message, not the throwable.
        e.printStackTrace();
        //网络异常
        onException("网络异常,请稍后再试～");
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onFail(String error_code, String msg);

    public abstract void onException(String msg);

    public abstract void onSuccess(List<T> result);

    public void showHint(String msg) {
        //确保当前activity非空，并且存在
        if (AppManagerUtil.getAppManager().currentActivity() != null &&
                !AppManagerUtil.getAppManager().currentActivity().isFinishing()) {
            TipDialog dialog = new TipDialog(AppManagerUtil.getAppManager().currentActivity());
            dialog.setData("提示", msg);
            dialog.show();
        }
    }
}
