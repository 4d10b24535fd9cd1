/*
 * Singleton oi3 whose static block passes cz5-based values built with qy5 to ji3.n, and whose f
 * always throws fj.j(value).
 */
package unnamed;

public final class o76 implements oi3 {
    public static final o76 f = new o76();

    static {
        Class<cz5> type = cz5.class;
        ji3.n(ji3.c(cz5.class, ji3.b(ji3.c(type, new qy5(1)), 2)));
    }

    @Override
    public final void f(Object value, Object context) {
        throw fj.j(value);
    }
}
