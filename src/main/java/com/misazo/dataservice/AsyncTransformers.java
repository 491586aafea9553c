/*
 * Builds RxJava transformers that move an observable's subscription work onto a background
 * scheduler and deliver its results on the Android main thread, for use with compose().
 */
package com.misazo.dataservice;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AsyncTransformers<T> {

    public Observable.Transformer<T, T> ioTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Work runs on the reusable io pool, and emissions come back on the main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public Observable.Transformer<T, T> newThreadTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Unlike the io variant, each subscription gets a fresh thread.
                return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
