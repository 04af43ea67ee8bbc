/*
 * Builds a one-second countdown as an RxJava stream.
 */
package com.dalvevel.ghzt.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxCountDown {

    /**
     * Emits time, time - 1, ..., 0, one a second on the main thread, then completes.
     */
    public static Observable<Integer> countdown(final int time) {
        // The first tick comes at once. Example: time 3 gives 3, 2, 1, 0 over three seconds, and
        // take(time + 1) stops after 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return time - increaseTime.intValue();
                    }
                })
                .take(time + 1);
    }
}
