/*
 * Holds the community layouts screen state, which starts with its last flag true and the other
 * three fields null. The constructor launches LoadCommunityLayouts in the view model scope, so
 * that work begins as soon as the view model exists and is cancelled when it is cleared.
 */
package io.cyrivik.blek.ui.communitylayouts;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import community.CommunityLayoutsState;
import community.LoadCommunityLayouts;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import layouts.LayoutRepository;

import state.EqualityPolicy;
import state.MutableValue;

import statekit.StateFactory;

public final class CommunityLayoutsViewModel extends ViewModel {
    public final LayoutRepository layoutRepository;
    public final MutableValue uiState;

    public CommunityLayoutsViewModel(LayoutRepository layoutRepository) {
        this.layoutRepository = layoutRepository;
        this.uiState = StateFactory.mutableState(new CommunityLayoutsState(null, null, null, true), EqualityPolicy.DEFAULT);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCommunityLayouts(this, null));
    }
}
