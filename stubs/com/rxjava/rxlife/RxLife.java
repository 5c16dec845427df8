/** Stand-in for RxLife's entry class: makes a lifecycle scope. */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public final class RxLife {
    public static h_2 c(LifecycleOwner owner) {
        return h_2.c(owner);
    }
}
