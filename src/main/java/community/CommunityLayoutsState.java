/*
 * Immutable snapshot of the community layouts screen; every field is final, so a change means
 * building a new instance and setting it on the view model's uiState.
 */
package community;

import java.util.List;

import layouts.LayoutEntity;

/**
 * The community layouts screen: the layouts the server gave, or the error that kept them, the
 * layout selected and whether they are still loading.
 */
public final class CommunityLayoutsState {
    /**
     * LoadCommunityLayouts fills either this list or error, never both, and always sets selected
     * to null and loading to false.
     */
    public final List layouts;
    public final Throwable error;
    public final LayoutEntity selected;
    public final boolean loading;

    public CommunityLayoutsState(List layouts, Throwable error, LayoutEntity selected, boolean loading) {
        this.layouts = layouts;
        this.error = error;
        this.selected = selected;
        this.loading = loading;
    }
}
