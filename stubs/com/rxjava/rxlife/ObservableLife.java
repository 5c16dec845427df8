/** Stand-in for RxLife's ObservableLife: runs a call off the main thread and delivers on it while the owner lives and the observer has not disposed. */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.Callable;

public class ObservableLife<T> implements f_2<T> {
    private final Callable<T> source;
    private final h_2 scope;

    public ObservableLife(Callable<T> source, h_2 scope) {
        this.source = source;
        this.scope = scope;
    }

    @Override
    public void a(Observer<? super T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        Disposable disposable = Disposable.empty();
        observer.onSubscribe(disposable);
        // The source always runs to its end on a new thread; a destroyed owner only drops
        // delivery, whereas RxLife disposes the upstream.
        new Thread(() -> {
            try {
                T result = source.call();
                main.post(() -> {
                    if (alive() && !disposable.isDisposed()) {
                        observer.onNext(result);
                        observer.onComplete();
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (alive() && !disposable.isDisposed()) {
                        observer.onError(e);
                    }
                });
            }
        }).start();
    }

    private boolean alive() {
        return scope.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
