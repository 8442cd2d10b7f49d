/*
 * Observes a lifecycle and throws a NullPointerException from onDestroyView when that lifecycle
 * reaches ON_DESTROY.
 */
package com.lannevel.poros.girl.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class FragmentBindingDelegateGetValue1 : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public fun onDestroyView() {
        throw NullPointerException()
    }
}
