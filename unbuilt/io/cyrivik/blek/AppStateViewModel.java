package io.cyrivik.blek;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import helpers.FlowConverters;

import id.FlowSource;

import purchases.PurchaseRepository;

import reflect.KotlinClasses;

import state.EqualityPolicy;
import state.MutableValue;

import statekit.StateFactory;

public final class AppStateViewModel extends ViewModel {
    public final PurchaseRepository store;
    public final boolean enabled;
    public final MutableValue state;

    // Resolves the class name once when the class is loaded.
    static {
        KotlinClasses.of(AppStateViewModel.class).simpleName();
    }

    public AppStateViewModel(PurchaseRepository store) {
        this.store = store;
        this.enabled = true;
        // State starts as null under the default equality policy, so readers must handle having no
        // value yet.
        this.state = StateFactory.mutableState(null, EqualityPolicy.DEFAULT);
    }

    public final LiveData observeState() {
        Boolean x = Boolean.TRUE;
        // The LiveData comes from a fixed TRUE, not from store or state.
        return FlowConverters.toLiveData(new FlowSource(x));
    }
}
