/*
 * i and n store a result only when r.u swaps it in for null, then call g. i stores k in place of
 * null, and n wraps the throwable in d1.
 */
package unnamed;

public final class o74 extends i1 {
    public final boolean i(Object value) {
        if (value == null) {
            value = k;
        }
        if (!r.u(this, null, value)) {
            return false;
        }
        g(this);
        return true;
    }

    public final boolean n(Throwable throwable) {
        if (!r.u(this, null, new d1(throwable))) {
            return false;
        }
        g(this);
        return true;
    }
}
