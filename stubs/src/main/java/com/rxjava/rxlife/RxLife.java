package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Stand-in for rxlife (not served by a registry): Observable.to(RxLife.toMain(owner)) delivers on
 * the main thread while the owner lives.
 */
public final class RxLife {

    /**
     * Converts Observable only, whereas rxlife's converter also fits Flowable and Single.
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), owner);
    }
}
