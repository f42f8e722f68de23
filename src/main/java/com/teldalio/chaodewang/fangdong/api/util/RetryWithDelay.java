/*
 * Supplies the retry policy for an RxJava retryWhen: each upstream error is turned into either a
 * delay timer, whose emission makes retryWhen resubscribe, or the same error, which ends the
 * sequence.
 */
package com.teldalio.chaodewang.fangdong.api.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 用于 retryWhen：出错后等待 retryDelayMillis 毫秒重新订阅，最多重试 maxRetries 次，
 * 之后把最后一次的错误交给观察者。每个请求新建一个实例，计数不共享。
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Counts errors across every resubscription of this instance and is never reset, so one
     * instance grants at most maxRetries retries in total.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) {
        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // Pre-increment: with maxRetries 3, errors one to three each get a timer and the
                // fourth is passed on; with 0 the first error is passed on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
