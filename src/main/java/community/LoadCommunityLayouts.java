/*
 * Coroutine body that fetches layouts through the view model's repository and publishes a
 * CommunityLayoutsState holding either the list or the exception. invoke runs a fresh copy made by
 * create. invokeSuspend is a two-step state machine keyed on label: it is called once to start,
 * and called again when the fetch resumes.
 */
package community;

import io.cyrivik.blek.ui.communitylayouts.CommunityLayoutsViewModel;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Fetches the community layouts and puts them, or the error, into the view model's state.
 */
public final class LoadCommunityLayouts extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CommunityLayoutsViewModel viewModel;
    /**
     * 0 before the fetch is requested and 1 after it; on resumption, 1 skips the call and result
     * already holds the fetched list.
     */
    public int label;

    public LoadCommunityLayouts(CommunityLayoutsViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadCommunityLayouts(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadCommunityLayouts) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommunityLayoutsState state;
        try {
            // A failed resumption arrives as a Result failure, and throwing it here sends it to
            // the same catches as a direct exception.
            ResultKt.throwOnFailure(result);
            if (label == 0) {
                label = 1;
                result = viewModel.layoutRepository.fetchLayouts(this);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
            }
            state = new CommunityLayoutsState((List) result, null, null, false);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            state = new CommunityLayoutsState(null, e, null, false);
        }
        // Reached only once the fetch has finished; a suspension returns earlier.
        viewModel.uiState.setValue(state);
        return Unit.INSTANCE;
    }
}
