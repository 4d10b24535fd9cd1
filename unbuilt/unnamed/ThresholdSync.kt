/*
 * Moves an `AnimatedValue` to `threshold` and afterwards stores `value` into `stateSink`. If the
 * current target already equals the threshold, it returns at once and the sink keeps its old spec.
 * Otherwise `useDirectEmit` chooses the path: false snaps straight to the threshold, and true
 * animates there using the spec currently in the sink. The new spec is written only after that
 * call completes, with or without suspending. `label` records whether the snap (1) or the
 * animation (2) is pending, so a resume skips to the write.
 */
package unnamed

class ThresholdSync(
    val stateHolder: AnimatedValue,
    val threshold: Float,
    val useDirectEmit: Boolean,
    val value: MotionSpec,
    val stateSink: MutableHolder,
    completion: CoroutineContinuation?,
    val variant: Byte,
) : CoroutineImpl(2, completion), CoroutineScopeLike {
    /**
     * 0 means not started; 1 means the snap is pending; 2 means the animation is pending.
     */
    var label: Byte = 0

    override fun create(completion: CoroutineContinuation?, argument: Any?): CoroutineContinuation {
        val sink = stateSink
        // Any variant other than 0 is rebuilt as 1.
        return if (variant == 0.toByte()) {
            ThresholdSync(stateHolder, threshold, useDirectEmit, value, sink, completion, 0)
        } else {
            ThresholdSync(stateHolder, threshold, useDirectEmit, value, sink, completion, 1)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(completion as CoroutineContinuation?, scope) as ThresholdSync).invokeSuspend(UnitValue.instance)

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = UnitValue.instance
        val direct = useDirectEmit
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val holder = stateHolder
        val target = threshold
        val sink = stateSink
        val spec = value
        // Both variants run the same body: snap or animate to the target, then store the spec.
        when (variant) {
            0.toByte() -> {
                val state = label
                if (state == 0.toByte()) {
                    Preconditions.checkResult(result)
                    // Example: if the target is already 1.0 and the threshold is 1.0, nothing is
                    // snapped or animated and the spec is not stored.
                    if (FloatValue.areEqual((holder.targetState.getValue() as FloatValue).value, target)) {
                        return outcome
                    }
                    if (!direct) {
                        val next = FloatValue(target)
                        label = 1
                        if (holder.snapTo(this, next) == suspended) {
                            outcome = suspended
                            return outcome
                        }
                    } else {
                        // The animation runs with the previous spec from the sink. The new spec
                        // only becomes current once the animation has completed.
                        val current = sink.getValue() as MotionSpec
                        label = 2
                        if (Animations.animateTo(holder, target, current, spec, this) == suspended) {
                            outcome = suspended
                            return outcome
                        }
                    }
                } else {
                    // Resuming with a label other than 1 or 2 means resume came before invoke.
                    if (state != 1.toByte() && state != 2.toByte()) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Preconditions.checkResult(result)
                }
                // Reached both when the call finished without suspending and on a resume, so the
                // spec is stored exactly once per run.
                sink.setValue(spec)
                return outcome
            }
            else -> {
                val state = label
                if (state == 0.toByte()) {
                    Preconditions.checkResult(result)
                    // Same early return as variant 0 when the target already equals the threshold.
                    if (FloatValue.areEqual((holder.targetState.getValue() as FloatValue).value, target)) {
                        return outcome
                    }
                    if (!direct) {
                        val next = FloatValue(target)
                        label = 1
                        if (holder.snapTo(this, next) == suspended) {
                            outcome = suspended
                            return outcome
                        }
                    } else {
                        // As in variant 0, the old spec drives the animation before the new spec
                        // is stored.
                        val current = sink.getValue() as MotionSpec
                        label = 2
                        if (Animations.animateTo(holder, target, current, spec, this) == suspended) {
                            outcome = suspended
                            return outcome
                        }
                    }
                } else {
                    if (state != 1.toByte() && state != 2.toByte()) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Preconditions.checkResult(result)
                }
                // Stored after either the snap or the animation has completed.
                sink.setValue(spec)
                return outcome
            }
        }
    }
}
