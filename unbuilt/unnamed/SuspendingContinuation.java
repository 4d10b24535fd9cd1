package unnamed;

/**
 * Resumes a SuspendBody, keeping the last result and flags for it to read.
 */
public final class SuspendingContinuation extends SuspendFrame {

    public Object lastArg;
    public int stateFlags;
    public Object lastResult;

    /**
     * The suspendable body this continuation resumes.
     */
    public final SuspendBody dispatcher;

    /**
     * @param dispatcher the body to resume.
     * @param completion the continuation to defer to.
     */
    public SuspendingContinuation(SuspendBody dispatcher, SuspendFrame completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before re-entry so the body reads it from this frame.
        this.lastResult = result;
        // Sets the sign bit to mark the call as resumed.
        this.stateFlags |= 0x80000000;

        // The body receives null and this frame, and reads its input from lastResult.
        return dispatcher.invoke(null, this);
    }


}
