/*
 * Mutable pair of nanosecond timestamps whose start begins at 0 and whose end begins at -1.
 */
package unnamed;

public final class TimeSpan {

    public long startNanos = 0;

    public long endNanos = -1;
}
