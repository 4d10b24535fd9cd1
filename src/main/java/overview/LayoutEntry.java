/*
 * Immutable pair of a layout's id and its page; it serves as the overview's selection.
 */
package overview;

/**
 * A layout in the overview: its id and the page it shows.
 */
public final class LayoutEntry {
    public final long id;
    public final int page;

    public LayoutEntry(long id, int page) {
        this.id = id;
        this.page = page;
    }
}
