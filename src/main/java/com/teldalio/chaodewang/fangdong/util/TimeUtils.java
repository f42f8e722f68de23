/*
 * Runs a verification-code countdown on a text button. The button is disabled and shows the
 * seconds left on each tick. On finish it gets its original text back and is enabled again. A
 * lifecycle observer on the fragment cancels the timer on destroy.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * 倒计时工具
 */
public class TimeUtils {

    /**
     * 获取验证码按钮倒计时：倒计时期间不可点击，结束后恢复原来的文字。fragment 销毁时停止。
     *
     * @param textView 获取验证码按钮
     * @param seconds  倒计时秒数
     * @param fragment 所在页面
     */
    public static void countDownTimer(QMUIAlphaTextView textView, long seconds, Fragment fragment) {
        // The text is captured before the countdown text replaces it.
        final CharSequence original = textView.getText();
        textView.setEnabled(false);
        final CountDownTimer timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up shows whole seconds left, so 59001 ms reads as 60 and a tick with
                // 500 ms left shows 1, not 0.
                textView.setText(String.format("%s秒后重新获取", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                textView.setText(original);
                textView.setEnabled(true);
            }
        };
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // cancel stops the ticks without calling onFinish, so the text and the enabled
                // state are left as they were.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    timer.cancel();
                }
            }
        });
        timer.start();
    }
}
