package com.norretia.soochowcode.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A repeating timer whose ticks arrive on the main thread.
 */
public class RxTimer {

    private Disposable disposable;

    public interface RxAction {
        void action(long number);
    }

    /**
     * Calls action every millis, the first time after millis.
     */
    public void interval(long millis, final RxAction action) {
        disposable = Observable.interval(millis, millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action::action);
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
