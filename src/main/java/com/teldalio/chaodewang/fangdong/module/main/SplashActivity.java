/*
 * Serves as the launch screen: it waits two seconds, then opens MainActivity and finishes. On
 * first run, when FIRST_KEY is missing or true, it fetches the user agreement and privacy policy
 * texts and shows AgreementDialog. Accepting stores FIRST_KEY as false and starts the timer, and
 * the other two handlers open the fetched texts in HtmlTextActivity. Later runs start the timer at
 * once. startTimer cancels and rebuilds the timer and task fields, and onDestroy cancels and
 * clears them.
 */
package com.teldalio.chaodewang.fangdong.module.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.SPUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.dialog.AgreementDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    private Timer mTimer;
    private TimerTask mTimerTask;
    private AgreementInfo mAgreementInfo;
    private AgreementInfo mPolicyInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme and window background are set before super.onCreate so they apply when the
        // window is set up.
        setTheme(R.style.AppTheme);
        getWindow().setBackgroundDrawable(null);

        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_splash);

        if (SPUtils.getInstance().getBoolean("FIRST_KEY", true)) {
           // Both requests run at once and may answer in either order; onSuccess matches each
           // result by its own page type, not by request order.
           getPageInfo("userAgreement");
            getPageInfo("privacyPolicy");
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.setData(view -> {
                        // FIRST_KEY is written only on accepting, so closing the app before that
                        // shows the dialog again next launch.
                        SPUtils.getInstance().put("FIRST_KEY", false);
                        startTimer();
                    },
                    view -> {
                        // Tapping a link before its text has arrived, or after the fetch failed,
                        // does nothing.
                        if(mAgreementInfo!=null){
                            HtmlTextActivity.create(SplashActivity.this,"用户协议",mAgreementInfo.getContent());
                        }
                    },
                    view -> {
                        if(mPolicyInfo!=null){
                            HtmlTextActivity.create(SplashActivity.this,"隐私条款",mPolicyInfo.getContent());
                        }
                    });
            agreementDialog.show();
        } else {
            startTimer();
        }
    }

    private void startTimer() {

        // Cancelling any earlier task and timer ensures that calling startTimer again leaves only
        // one pending launch.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimerTask = null;
        mTimer = null;
        mTimer = new Timer();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the main thread.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        };
        // A single run 2000ms after scheduling.
        mTimer.schedule(mTimerTask, 2000);

    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the pending launch if the splash is destroyed before the two
        // seconds pass.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimerTask = null;
        mTimer = null;
    }

    public void getPageInfo(String pageType) {
        ApiClient.getApiService().getPageInfo("https://api.rental.example/other/getPageInfo", pageType)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<AgreementInfo>() {
                    @Override
                    public void onSuccess(AgreementInfo result) {
                        if (result != null) {
                            // A result with any other page type is ignored.
                            if("userAgreement".equals(result.getPageType())){
                                mAgreementInfo = result;
                            }else if("privacyPolicy".equals(result.getPageType())){
                                mPolicyInfo = result;
                            }
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
