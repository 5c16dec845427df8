/** Stand-in for RxLife's lifecycle-bound observable: subscribes an observer. */
package com.rxjava.rxlife;

public interface f_2<T> {
    void a(h.a.a.g.a<T> observer);
}
