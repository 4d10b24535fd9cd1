/*
 * Suspends until a `ClockOwner`'s clock advances over `durationMillis`, then finishes with `Unit`.
 * `reversed` swaps the order of the two arguments passed to `advance`. For example, 300 ms gives
 * `advance(0, 300)` forward and `advance(300, 0)` reversed. `label` records which call is pending,
 * so a resume only checks the delivered result and ends.
 */
package unnamed

class ClockDelay(
    val reversed: Boolean,
    val timer: ClockOwner,
    val durationMillis: Long,
    completion: CoroutineContinuation?,
) : CoroutineImpl(2, completion), CoroutineScopeLike {
    /**
     * 0 means not started; 1 means the forward advance is pending; 2 means the reversed one is
     * pending.
     */
    var label: Byte = 0

    override fun create(completion: CoroutineContinuation?, argument: Any?): CoroutineContinuation {
        val owner = timer
        val duration = durationMillis
        return ClockDelay(reversed, owner, duration, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(completion as CoroutineContinuation?, scope) as ClockDelay).invokeSuspend(UnitValue.instance)

    override fun invokeSuspend(result: Any?): Any? {
        var current: Any? = result
        if (label == 0.toByte()) {
            Preconditions.checkResult(current)
            val clock = timer.clock
            val suspended = SuspendMarker.COROUTINE_SUSPENDED
            if (!reversed) {
                label = 1
                // `label` is set before the call, so a resumption after suspension takes the label
                // 1 branch.
                current = clock.advance(0L, durationMillis, this)
                if (current == suspended) {
                    return suspended
                }
                val reading = (current as ClockReading).raw
            } else {
                label = 2
                current = clock.advance(durationMillis, 0L, this)
                if (current == suspended) {
                    return suspended
                }
                val reading = (current as ClockReading).raw
            }
        } else if (label == 1.toByte()) {
            Preconditions.checkResult(current)
            val reading = (current as ClockReading).raw
        } else if (label == 2.toByte()) {
            Preconditions.checkResult(current)
            val reading = (current as ClockReading).raw
        } else {
            // Any other label means resume came before invoke.
            CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        return UnitValue.instance
    }
}
