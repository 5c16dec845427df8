/** Stand-in for RxLife's ObservableLife: runs a call off the main thread and delivers on it while the owner lives. */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import java.util.concurrent.Callable;

public class ObservableLife<T> implements f_2<T> {
    private final Callable<T> source;
    private final h_2 scope;

    public ObservableLife(Callable<T> source, h_2 scope) {
        this.source = source;
        this.scope = scope;
    }

    @Override
    public void a(h.a.a.g.a<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T result = source.call();
                main.post(() -> {
                    if (alive()) {
                        observer.g(result);
                        observer.a();
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (alive()) {
                        observer.f(e);
                    }
                });
            }
        }).start();
    }

    private boolean alive() {
        return scope.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
