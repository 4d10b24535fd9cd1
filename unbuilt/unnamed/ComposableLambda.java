/*
 * Content lambda for one item of a LazyState's item list. It checks the change mask and either
 * emits the item through ComposeEmitter.emit or calls Q to skip it. The emitted item receives its
 * selection state, a flag for a list with more than one item, a display name, its index and the
 * content, header and footer slots.
 */
package unnamed;

public final class ComposableLambda implements dz1 {
    public final LazyState state;
    public final int index;
    public final ContentConfig config;
    public final yy1 content;
    public final yy1 header;
    public final yy1 footer;

    public ComposableLambda(LazyState state, int index, ContentConfig config, yy1 content, yy1 header, yy1 footer) {
        this.state = state;
        this.index = index;
        this.config = config;
        this.content = content;
        this.header = header;
        this.footer = footer;
    }

    @Override
    public final Object m(Object composeScope, Object composeRuntime, Object number) {
        tq2 composeScopeObj = (tq2) composeScope;
        h02 composeRuntimeObj = (h02) composeRuntime;
        int intNumber = (Integer) number;
        composeScopeObj.getClass();
        // If neither bit of 6 is set in the mask, 4 or 2 is added to it depending on what j
        // returns for the scope.
        if ((intNumber & 6) == 0) {
            intNumber |= composeRuntimeObj.j(composeScopeObj) ? 4 : 2;
        }
        // When N returns false, Q is called and nothing is emitted.
        if (composeRuntimeObj.N(intNumber & 1, (intNumber & 19) != 18)) {
            // The item is selected when the state's selectedIndex equals this index. A one-item
            // list passes false for the multi-item flag, and an empty config name is shown as
            // "???".
            ComposeEmitter.emit(tq2.f(composeScopeObj), this.state.selectedIndex == this.index, this.state.items.size() > 1, "" + (this.config.name.length() == 0 ? "???" : this.config.name), this.index, this.content, this.header, this.footer, composeRuntimeObj, 0);
        } else {
            composeRuntimeObj.Q();
        }
        return si5.f;
    }
}
