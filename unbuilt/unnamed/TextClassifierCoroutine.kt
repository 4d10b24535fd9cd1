/*
 * One coroutine class carrying two bodies, chosen by `variant`. Variant 0 runs
 * `TextClassifierRunner.classify` on a text with `timeoutMillis` and the `TextClassifier` passed
 * as scope. Variant 1 animates from 0 to an end offset that `PositionModel` derives from
 * `timeoutMillis`, stepping a `ValueRef` in the given `ReceiverScope`. `create` rebuilds an
 * instance through the constructor that matches the variant and stores the scope as `receiver`.
 * `invoke` then starts it. The `started` flag makes the first `invokeSuspend` begin the work,
 * while a later resume only checks the result and returns `Unit`.
 */
package unnamed

import android.view.textclassifier.TextClassifier

import java.io.Serializable

class TextClassifierCoroutine : CoroutineImpl, CoroutineScopeLike {
    /**
     * Set by `create` from the scope passed to `invoke`, and read on the first `invokeSuspend`.
     */
    var receiver: Any? = null
    /**
     * Set before the suspending call, so a resume never starts the work a second time.
     */
    var started: Boolean = false
    /**
     * 0 for the text-classifier constructor and 1 for the position-model constructor. The fields
     * are cast back according to it.
     */
    val variant: Byte
    val source: Any
    val payload: Serializable
    val timeoutMillis: Long

    constructor(
        source: TextClassifierRunner,
        payload: String,
        timeoutMillis: Long,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        variant = 0
        this.source = source
        this.payload = payload
        this.timeoutMillis = timeoutMillis
    }

    constructor(
        source: PositionModel,
        timeoutMillis: Long,
        payload: ValueRef,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        variant = 1
        this.source = source
        this.timeoutMillis = timeoutMillis
        this.payload = payload
    }

    override fun create(completion: CoroutineContinuation?, argument: Any?): CoroutineContinuation {
        return if (variant == 0.toByte()) {
            // Each branch reuses the constructor of its own variant, so `variant` is kept across
            // `create`.
            TextClassifierCoroutine(source as TextClassifierRunner, payload as String, timeoutMillis, completion)
                .also { coroutine -> coroutine.receiver = argument }
        } else {
            TextClassifierCoroutine(source as PositionModel, timeoutMillis, payload as ValueRef, completion)
                .also { coroutine -> coroutine.receiver = argument }
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return when (variant) {
            0.toByte() -> {
                val classifier = scope as TextClassifier
                (create(completion as CoroutineContinuation?, classifier) as TextClassifierCoroutine)
                    .invokeSuspend(UnitValue.instance)
            }
            else -> {
                val target = scope as ReceiverScope
                (create(completion as CoroutineContinuation?, target) as TextClassifierCoroutine)
                    .invokeSuspend(UnitValue.instance)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = UnitValue.instance
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (variant) {
            0.toByte() -> {
                // Resumed after suspension: the callee's value is not passed on, and the outcome
                // stays `Unit`.
                if (started) {
                    Preconditions.checkResult(result)
                } else {
                    Preconditions.checkResult(result)
                    val classifier = receiver as TextClassifier
                    val runner = source as TextClassifierRunner
                    val text = payload as String
                    started = true
                    // If `classify` finishes without suspending, the coroutine returns `Unit` at
                    // once.
                    if (runner.classify(text, timeoutMillis, classifier, this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val model = source as PositionModel
                if (started) {
                    Preconditions.checkResult(result)
                } else {
                    Preconditions.checkResult(result)
                    val scope = receiver as ReceiverScope
                    // The end offset is computed once, before the animation starts from 0.0f.
                    val end = model.offsetFor(timeoutMillis)
                    val ref = payload as ValueRef
                    val step = AnimationStep(ref, model, scope, 25)
                    started = true
                    // Suspends only when the tween suspends; otherwise the outcome stays `Unit`.
                    if (TweenRunner.animate(0.0f, end, null, step, this, 12) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
