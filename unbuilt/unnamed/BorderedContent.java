/*
 * Defers one call to ch0.l. The colour scheme, flags, shape and content block are stored at
 * construction, and g forwards them with the h02 composer and an adjusted changedFlags. The second
 * argument to g is only null-checked.
 */
package unnamed;

public final class BorderedContent implements cz1 {
    public final xk0 colorScheme;
    public final int flags;
    public final dz1 shape;
    public final en0 contentBlock;
    public final int changedFlags;

    public BorderedContent(
            xk0 colorScheme,
            int flags,
            dz1 shape,
            en0 contentBlock,
            int changedFlags
    ) {
        this.colorScheme = colorScheme;
        this.flags = flags;
        this.shape = shape;
        this.contentBlock = contentBlock;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        h02 composer = (h02) obj;
        ((Integer) obj2).getClass();

        // Bit 0 is always set before qn2.B, so changedFlags of 4 becomes 5.
        int changed =
                qn2.B(this.changedFlags | 1);

        ch0.l(
                this.colorScheme,
                this.flags,
                this.shape,
                this.contentBlock,
                composer,
                changed
        );

        return si5.f;
    }
}
