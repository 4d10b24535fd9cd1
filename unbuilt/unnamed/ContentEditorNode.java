/*
 * Calls kq2.G with key h52.n: J0 passes a new m1, and m0 passes a y6 that wraps the incoming
 * instruction.
 */
package unnamed;

public final class ContentEditorNode extends q73 implements ij4 {
    public m1 presenter;

    @Override
    public final void J0() {
        kq2.G(
                this,
                h52.n,
                new m1((byte)25)
        );
    }

    @Override
    public final void m0(rj4 instruction) {

        kq2.G(
            this,
            h52.n,
            new y6(instruction, (byte)8)
        );

        m1 presenter =
                this.presenter;

        // presenter must be set before m0 runs, or this throws NullPointerException after the
        // kq2.G call.
        presenter.getClass();
    }
}
