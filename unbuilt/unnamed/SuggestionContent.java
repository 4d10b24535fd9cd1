/*
 * Picks one pc3 page and renders it. When inclusive is set, or the state's m value equals
 * selectedItem under hg2.p, the page passed in is kept. Otherwise it is replaced by the last entry
 * in items equal to it, or by null when none matches. A found page is wrapped with the hh content
 * in a tk lambda through hp4.M and given with shape to nl2.f; a null page renders nothing.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class SuggestionContent implements ez1 {
    public final rh4 state;
    public final pc3 selectedItem;
    public final boolean inclusive;
    public final sc4 shape;
    public final gw4 items;

    public SuggestionContent(rh4 state, pc3 selectedItem, boolean inclusive, sc4 shape, gw4 items) {
        this.state = state;
        this.selectedItem = selectedItem;
        this.inclusive = inclusive;
        this.shape = shape;
        this.items = items;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3, Object obj4) {
        hh content = (hh) obj;
        pc3 currentPage = (pc3) obj2;
        h02 composer = (h02) obj3;
        ((Integer) obj4).getClass();

        boolean alreadySelected = hg2.p(this.state.m.getValue(), this.selectedItem);

        pc3 pageToRender = currentPage;

        if (this.inclusive || alreadySelected) {
            // KEEP ORIGINAL PAGE
        } else {
            List<pc3> pages =
                (List<pc3>) this.items.getValue();

            pageToRender = null;

            // Walking from the end means that with duplicates in items the last equal entry wins;
            // an empty list leaves pageToRender null.
            for (ListIterator<pc3> it = pages.listIterator(pages.size()); it.hasPrevious();) {
                pc3 candidate = it.previous();
                if (hg2.p(currentPage, candidate)) {
                    pageToRender = candidate;
                    break;
                }
            }
        }

        if (pageToRender == null) {
            composer.X(872360807);
            composer.v(false);

        } else {
            composer.X(-1218785318);

            en0 lambda = hp4.M(
                    -1138044367,
                    new tk(pageToRender, content, (byte)19),
                    composer
            );

            nl2.f(pageToRender, this.shape, lambda, composer, 384);

            composer.v(false);
        }

        return si5.f;
    }
}
