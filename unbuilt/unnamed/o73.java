/*
 * Singleton neutral r73: e always returns true, f returns initial without calling the operation,
 * and j returns the other operand unchanged.
 */
package unnamed;

public final class o73 implements r73 {
    public static final o73 f = new o73();

    @Override
    public final boolean e(yy1 predicate) {
        return true;
    }

    @Override
    public final Object f(cz1 operation, Object initial) {
        return initial;
    }

    @Override
    public final r73 j(r73 other) {
        return other;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
