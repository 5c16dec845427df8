/** Stand-in for RxLife's lifecycle-bound observable: subscribes an observer. */
package com.rxjava.rxlife;

import io.reactivex.rxjava3.core.Observer;

public interface f_2<T> {
    void a(Observer<? super T> observer);
}
