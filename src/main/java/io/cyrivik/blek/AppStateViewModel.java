/*
 * Holds a purchase repository, an always-true flag and an observable state slot that starts at
 * null, but observeState uses none of them and only emits a fixed true value as LiveData.
 */
package io.cyrivik.blek;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.flow.FlowKt;

import purchases.PurchaseRepository;

import state.EqualityPolicy;
import state.MutableValue;

import statekit.StateFactory;

public final class AppStateViewModel extends ViewModel {
    public final PurchaseRepository store;
    public final boolean enabled;
    public final MutableValue state;

    // Resolves the class name once when the class is loaded.
    static {
        Reflection.getOrCreateKotlinClass(AppStateViewModel.class).getSimpleName();
    }

    public AppStateViewModel(PurchaseRepository store) {
        this.store = store;
        this.enabled = true;
        this.state = StateFactory.mutableState(null, EqualityPolicy.DEFAULT);
    }

    public final LiveData observeState() {
        // flowOf emits one true and completes, so observers get that single value and nothing
        // after it.
        return FlowLiveDataConversions.asLiveData(FlowKt.flowOf(Boolean.TRUE));
    }
}
