/*
 * Immutable state of the layout overview; changes are made as new instances, through the
 * constructor or copy.
 */
package overview;

import java.util.List;

/**
 * The overview screen: its layouts, the one selected and an error.
 */
public final class LayoutOverviewState {
    public final List layouts;
    public final LayoutEntry selected;
    public final String error;

    public LayoutOverviewState(List layouts, LayoutEntry selected, String error) {
        this.layouts = layouts;
        this.selected = selected;
        this.error = error;
    }

    /** A copy with new values; bit 1, 2 or 4 of keep keeps the layouts, selected or error of state. */
    public static LayoutOverviewState copy(LayoutOverviewState state, List layouts, LayoutEntry selected, String error, int keep) {
        // Example: keep 5, which is 1 plus 4, takes layouts and error from state and only selected
        // from the arguments; keep 0 uses all three arguments.
        return new LayoutOverviewState((keep & 1) != 0 ? state.layouts : layouts,
                (keep & 2) != 0 ? state.selected : selected, (keep & 4) != 0 ? state.error : error);
    }

}
