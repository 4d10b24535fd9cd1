/*
 * Immutable description of one control screen choice, given as three integer ids: a destination, a
 * title resource and an icon resource.
 */
package prefs;

/**
 * A control screen the user can pick: its destination, title and icon.
 */
public final class ControlEntry {
    public final int destinationId;
    public final int titleRes;
    public final int iconRes;

    public ControlEntry(int destinationId, int titleRes, int iconRes) {
        this.destinationId = destinationId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
