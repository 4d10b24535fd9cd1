/*
 * Each call reads the fragment afresh, so the result follows its current store, activity and
 * extras.
 */
package producers;

import androidx.fragment.app.Fragment;

import io.cyrivik.blek.BlekApp;

import kotlin.jvm.functions.Function0;

/**
 * The producers of a fragment's ViewModelLazy: kind 23 gives the view model store, 25 the app's
 * factory and 24 the creation extras.
 */
public final class ProducerLambda implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public ProducerLambda(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 23:
                return fragment.getViewModelStore();
            case 25:
                // The fragment must be attached, since requireActivity throws otherwise, and its
                // application must be BlekApp for the cast.
                return ((BlekApp) fragment.requireActivity().getApplication()).viewModelFactory;
            default:
                // Every kind other than 23 and 25 lands here, not only 24.
                return fragment.getDefaultViewModelCreationExtras();
        }
    }
}
