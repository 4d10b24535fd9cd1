/*
 * Supports drag handling. draggable builds an md1 from its arguments and defaultMode and attaches
 * it to the modifier through j. The other helpers test a value against fixed limits by
 * orientation, replace NaN coordinates, and pass a wrapped consumer to kq2.G.
 */
package unnamed;

public abstract class SwipeUtils {
    public static final pd1 defaultMode;
    public static final pd1 altMode;

    public static r73 draggable(r73 modifier,
                                td1 swipeState,
                                zm3 orientation,
                                boolean enabled,
                                ma3 interactionSource,
                                boolean startImmediately,
                                dz1 func,
                                boolean reverse,
                                int i) {
        // Bit 8 of i replaces interactionSource with null and bit 128 forces reverse to false; i =
        // 136 applies both.
        ma3 interactionSourceOrNull = (i & 8) != 0 ? null : interactionSource;
        boolean reverseFlag = (i & 128) != 0 ? false : reverse;

        return modifier.j(
        new md1(
                swipeState,
                orientation,
                enabled,
                interactionSourceOrNull,
                startImmediately,
                defaultMode,
                func,
                reverseFlag
        ));
    }

    static {
        defaultMode = new pd1(3, null, (byte)0);
        altMode = new pd1(3, null, (byte)1);
    }

    /**
     * Horizontal accepts f up to 30 inclusive. Any other orientation accepts only 30 < f <= 90, so
     * 30 is rejected there and 45 is accepted. NaN fails both.
     */
    public static final boolean isWithinThreshold(zm3 orientation, float f) {
        if (orientation == zm3.Horizontal) {
            return f <= 30.0f;
        }

        if (f <= 30.0f) {
            return false;
        }
        return f <= 90.0f;
    }

    /**
     * Each NaN coordinate becomes 0, so (NaN, 5) becomes (0, 5); infinities pass through
     * unchanged.
     */
    public static final long sanitizeOffset(long offset) {

        float safeX = Float.isNaN(am5.w(offset)) ? 0f : am5.w(offset);
        float safeY = Float.isNaN(am5.g(offset)) ? 0f : am5.g(offset);

        return we6.j(safeX, safeY);
    }

    /**
     * Wraps consumer in a q and then a ye1, and passes the result with i12.q to kq2.G.
     */
    public static final void startCollecting(fd1 swipeState,
                                             ad1 consumer) {

        q nestedCallback =
        new q(consumer, (byte) 16);

        ye1 collection =
        new ye1(nestedCallback, (byte) 1);

        kq2.G(
        swipeState,
        i12.q,
        collection
        );
   }
}
