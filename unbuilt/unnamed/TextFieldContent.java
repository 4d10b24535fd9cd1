/*
 * Lays out content when composer.N returns true, and calls composer.Q otherwise. For any size
 * except one fixed constant it builds a container sized from size. For that constant it draws
 * directly on the caller's modifier. Both paths reuse a cached re built from state and pass it,
 * with enabled, to rz5.w. The paths differ in the re byte (0 or 1), the modifier passed to rz5.w
 * and the flags (6 or 0).
 */
package unnamed;

public final class TextFieldContent implements cz1 {
    public final long size;
    public final boolean enabled;
    public final r73 modifier;
    public final hj3 state;

    public TextFieldContent(long size, boolean enabled, r73 modifier, hj3 state) {
        this.size = size;
        this.enabled = enabled;
        this.modifier = modifier;
        this.state = state;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        h02 composer = (h02) obj;
        int changedFlags = (Integer) obj2;

        // The second argument is true unless the low two bits of changedFlags are exactly 2: flags
        // 2 give false, and flags 0, 1 or 3 give true.
        if (composer.N(changedFlags & 1, (changedFlags & 3) != 2)) {

            long fieldSize =
                    this.size;

            boolean enabled = this.enabled;
            r73 modifier = this.modifier;
            hj3 state = this.state;

            yi0 empty = fp0.f;

            // Only this exact constant takes the unsized path below; every other size takes the
            // sized path.
            if (fieldSize != 9205357640488583168L) {

                composer.X(3458246);
                wq arrangement = enabled ? kz5.e : kz5.f;

                // cc1.e and cc1.f each derive one value from the packed size, and oq4.c applies
                // them to the caller's modifier, passing 12 unchanged.
                r73 sizedModifier =
                        oq4.c(
                                modifier,
                                cc1.e(fieldSize),
                                cc1.f(fieldSize),
                                0.0f,
                                0.0f,
                                12
                        );

                ob4 policy =
                        nb4.f(arrangement, yi0.l, composer, 0);

                int compositeHash =
                        Long.hashCode(composer.T);

                es3 previous =
                        composer.r();

                r73 composed =
                        q50.J(composer, sizedModifier);

                ap0.w.getClass();

                composer.b0();

                if (composer.S) {
                    composer.n(ln2.Y);
                } else {
                    composer.l0();
                }

                // Four to2.F calls pass policy, previous, the hash and the composed modifier, each
                // with its own vg1 value and in that order, with to2.D between the third and
                // fourth.
                to2.F(
                        vg1.r,
                        composer,
                        policy
                );

                to2.F(
                        vg1.n,
                        composer,
                        previous
                );

                vg1 applier =
                        vg1.k;

                to2.F(
                        applier,
                        composer,
                        Integer.valueOf(compositeHash)
                );

                to2.D(composer);

                vg1 composed2 =
                        vg1.i;

                to2.F(
                        composed2,
                        composer,
                        composed
                );

                // A new re is built and handed to i0 only when b reports that state changed or K
                // returns fp0.f; otherwise the object K returned is reused, so an unchanged state
                // keeps the same lambda.
                boolean changed =
                        composer.b(state);

                Object next =
                        composer.K();

                if (changed
                        || next == empty) {

                    next =
                    new re(state, (byte) 0);

                    composer.i0(next);
                }

                ny1 content =
                        (ny1) next;

                // The sized path gives rz5.w the fixed o73.f modifier and flags 6, because the
                // caller's modifier already went into the container.
                rz5.w(
                        o73.f,
                        content,
                        enabled,
                        composer,
                        6
                );

                composer.v(true);
                composer.v(false);

            } else {

                // Here the caller's modifier goes straight to rz5.w with flags 0, and the cached
                // re uses byte 1.
                composer.X(4389176);

                boolean changed =
                        composer.b(state);

                Object next =
                        composer.K();

                if (changed
                        || next == empty) {

                    next =
                    new re(state, (byte) 1);

                    composer.i0(next);
                }

                ny1 content =
                        (ny1) next;

                rz5.w(
                        modifier,
                        content,
                        enabled,
                        composer,
                        0
                );

                composer.v(false);
            }
        } else {
            composer.Q();
        }

        return si5.f;
    }
}
