package com.misazo.dataservice.errorHandling;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Retries only as many times as maxRetries allows. The counter lives in this instance, so each
 * execute() call makes a new one.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMs;
    private int attemptCount;

    public RetryWithDelay(final int maxRetries, final int delayMs) {
        this.maxRetries = maxRetries;
        this.delayMs = delayMs;
        this.attemptCount = 0;
    }

    // Maps each error to a delayed retry, or passes it on once retries are used up or it is a DisplayError.
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // Give up on display errors or once the retry limit is reached
                if (isDisplayError(throwable) || ++attemptCount >= maxRetries) {
                    return Observable.error(throwable);
                }
                return Observable.timer(delayMs, TimeUnit.MILLISECONDS);
            }
        });
    }

    private boolean isDisplayError(final Throwable throwable) {
        return throwable instanceof DisplayError;
    }
}
