/*
 * Resumes rd0.n: p records the result, sets a flag in label and calls owner.n again with itself.
 */
package unnamed;

public final class StateContinuation extends wu0 {
    public Object savedState;
    public int label;
    public Object result;
    public final rd0 owner;

    public StateContinuation(rd0 owner, uu0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // Setting bit 31 makes label negative, e.g. 2 becomes 0x80000002.
        this.label |= 0x80000000;
        return this.owner.n(null, this);
    }
}
