/*
 * Packs thirty suspendable blocks into one continuation class and picks one by the byte kind, so a
 * single type stands in for each of them. A caller invokes g with a scope and a completion. g asks
 * v for a fresh SuspendTask of the same kind, carrying the same target (or, for kind 25, the
 * scope), and then runs that copy's p with the default value. p switches on kind, does that
 * block's setup once, and passes this as the continuation to one suspending call. If that call
 * returns COROUTINE_SUSPENDED, p returns it too, and when the callee later resumes this object, p
 * runs again with started true and skips the setup.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.util.Log
import android.widget.PopupWindow

import androidx.work.CoroutineWorker

import io.cyrivik.blehid.ClassicHidService

import java.io.File

/** Several suspend blocks merged into one class; [kind] selects the block that runs. */
class SuspendTask : e05, cz1 {
    /**
     * Set at construction and never changed afterwards; g, v and p all switch on it. Values 0 to
     * 28 have their own branches, and any other value takes the else branch, which v rebuilds as
     * kind 29. In v, kind 17 is rebuilt through the Boolean constructor and kind 25 through the
     * arity constructor.
     */
    val kind: Byte
    /**
     * Per-kind input. v and p cast it to the type that kind expects (ly for 0, BluetoothAdapter
     * for 3, Context for 23, and so on), so a value of the wrong type makes the cast throw, either
     * when the copy is made or when the block runs. Kind 25 differs: it holds the scope passed to
     * g, and its loop writes the same scope back before each suspension.
     */
    var target: Any? = null
    /** Set once the block has been started (and may have suspended). */
    var started: Boolean = false

    /**
     * Always yields kind 25 and leaves target null. v fills target with the scope value right
     * after calling this constructor, passing 2 as the arity.
     */
    constructor(arity: Int, completion: uu0?) : super(arity, completion) {
        kind = 25
    }

    /**
     * General constructor, used by v for every kind except 17 and 25. The arity handed to the
     * superclass is fixed at 2, matching the two arguments g receives.
     */
    constructor(target: Any?, completion: uu0?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 17 constructor. The flag lands in started, where p for kind 17 reads it as a skip
     * switch rather than as a resume marker, because that block never suspends.
     */
    constructor(flag: Boolean, target: ul1?, completion: uu0?) : super(2, completion) {
        kind = 17
        started = flag
        this.target = target
    }

    /**
     * Entry point for a two-argument call. It never runs this instance itself; it asks v for a new
     * one bound to completion and runs that copy's p. The arguments are cast to jx0? and uu0?, so
     * other types throw. Every kind except 17 returns whatever p returns, including the suspension
     * marker.
     */
    override fun g(scopeArg: Any?, completionArg: Any?): Any? {
        // The same si5.f that p uses as its default outcome is passed in as the first result for
        // every kind.
        val unit = si5.f
        val scope = scopeArg as jx0?
        val completion = completionArg as uu0?
        when (this.kind.toInt()) {
            0 -> {
                // v runs first, so p works on a new copy whose started flag is false, while this
                // instance stays untouched. Kind 17 is the one kind whose copy inherits the flag.
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            1 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            2 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            3 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            4 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            5 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            6 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            7 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            8 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            9 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            10 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            11 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            12 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            13 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            14 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            15 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            16 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            17 -> {
                (this.v(completion, scope) as SuspendTask).p(unit)
                // Kind 17 never suspends, so p's result is dropped and the default value is
                // returned directly.
                return unit
            }
            18 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            19 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            20 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            21 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            22 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            23 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            24 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            25 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            26 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            27 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            28 -> {
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
            else -> {
                // Kinds outside 0 to 28 reach this branch. v builds their copy as kind 29, which p
                // also handles in its else branch.
                return (this.v(completion, scope) as SuspendTask).p(unit)
            }
        }
    }

    /**
     * Creates the instance that g will run: it copies target with a cast to the kind's type and
     * attaches the new completion. The value parameter is ignored by every kind except 25, which
     * stores it as the new target.
     */
    override fun v(completion: uu0?, value: Any?): uu0 {
        return when (this.kind.toInt()) {
            0 -> {
                SuspendTask(this.target as ly?, completion, 0)
            }
            1 -> {
                SuspendTask(this.target as f40?, completion, 1)
            }
            2 -> {
                SuspendTask(this.target as r70?, completion, 2)
            }
            3 -> {
                SuspendTask(this.target as BluetoothAdapter?, completion, 3)
            }
            4 -> {
                SuspendTask(this.target as f34?, completion, 4)
            }
            5 -> {
                SuspendTask(this.target as ClassicHidService?, completion, 5)
            }
            6 -> {
                SuspendTask(this.target as st1?, completion, 6)
            }
            7 -> {
                SuspendTask(this.target as CoroutineWorker?, completion, 7)
            }
            8 -> {
                SuspendTask(this.target as o01?, completion, 8)
            }
            9 -> {
                SuspendTask(this.target as g11?, completion, 9)
            }
            10 -> {
                SuspendTask(this.target as be4?, completion, 10)
            }
            11 -> {
                SuspendTask(this.target as iu1?, completion, 11)
            }
            12 -> {
                SuspendTask(this.target as tr?, completion, 12)
            }
            13 -> {
                SuspendTask(this.target as s22?, completion, 13)
            }
            14 -> {
                SuspendTask(this.target as y52?, completion, 14)
            }
            15 -> {
                SuspendTask(this.target as og?, completion, 15)
            }
            16 -> {
                SuspendTask(this.target as kh2?, completion, 16)
            }
            17 -> {
                // The current started value is copied in as the flag, so a kind 17 task built with
                // true yields copies that also skip the work in p.
                SuspendTask(started, this.target as ul1?, completion)
            }
            18 -> {
                SuspendTask(this.target as cu4?, completion, 18)
            }
            19 -> {
                SuspendTask(this.target as ld2?, completion, 19)
            }
            20 -> {
                SuspendTask(this.target as w63?, completion, 20)
            }
            21 -> {
                SuspendTask(this.target as rg?, completion, 21)
            }
            22 -> {
                SuspendTask(this.target as z83?, completion, 22)
            }
            23 -> {
                SuspendTask(this.target as Context?, completion, 23)
            }
            24 -> {
                SuspendTask(this.target as xe1?, completion, 24)
            }
            25 -> {
                // The target of this instance is not used here. The copy receives the scope that g
                // passed in as value.
                val task = SuspendTask(2, completion)
                task.target = value
                task
            }
            26 -> {
                SuspendTask(this.target as vl?, completion, 26)
            }
            27 -> {
                SuspendTask(this.target as vl0?, completion, 27)
            }
            28 -> {
                SuspendTask(this.target as rh4?, completion, 28)
            }
            else -> {
                // The else branch always produces kind 29, so an out-of-range kind becomes 29
                // after one copy. p's else branch then casts target to ey0.
                SuspendTask(this.target as ey0?, completion, 29)
            }
        }
    }

    /**
     * Runs one step of the chosen block, where result is the value the block was started or
     * resumed with. outcome starts as si5.f and is what most kinds return when they finish.
     * Returning the suspended marker tells the caller that the block is waiting and will come back
     * through p when resumed.
     */
    override fun p(result: Any?): Any? {
        var outcome: Any? = si5.f
        val suspended: Any? = kx0.COROUTINE_SUSPENDED
        when (this.kind.toInt()) {
            0 -> {
                run {
                    val host = this.target as ly
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // Builds a pipeline from host.W().l: it is wrapped by t12 and hp4.u,
                        // mapped through ur1 with the hy transform bound to host, then joined by y
                        // with model.n. rc(host, 2) collects the result.
                        val source = host.W().l
                        val sourceFlow = hp4.u(t12(source, null, 13))
                        val transform = hy(host, null, 0)
                        val mappedFlow = ur1(sourceFlow, transform, 1)
                        val model = host.v()
                        // model.w() runs before model.n is read, so the state joined below is
                        // whatever n holds after that call.
                        model.w()
                        val state = model.n
                        val flow = hp4.u(y(state, mappedFlow, null, 23))
                        val collector = rc(host, 2)
                        // started is set before the collecting call. If that call suspends and
                        // later resumes this object, p takes the resumed branch instead of
                        // building the pipeline again. The same order holds in every kind below.
                        this.started = true
                        // A marker from the collection is passed up. Any other return leaves
                        // outcome as the default, so kind 0 never returns the collection's own
                        // value.
                        if (flow.m(collector, this) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            1 -> {
                run {
                    val owner = this.target as f40
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // Spins with no delay, calling owner.w.d() until it returns a ud0
                        // instance. This happens before anything suspends, on whatever thread
                        // entered p.
                        while (owner.w.d() !is ud0) {
                        }
                        // owner.c and owner.b are reset to 0, and owner.g.i(null) is called, only
                        // after the loop exits and before owner.m is awaited.
                        owner.c = 0
                        owner.b = 0
                        owner.g.i(null)
                        this.started = true
                        // Only owner.m's suspension marker is returned; its finished value is
                        // dropped in favour of the default.
                        if (owner.m(this) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            2 -> {
                run {
                    val resumed = this.started
                    var value: Any?
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                            value = result
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            value = null
                        }
                    } else {
                        lm2.O(result)
                        val owner = this.target as r70
                        this.started = true
                        // Kind 2 returns owner.a's own value rather than the default. It is
                        // returned at once if a finishes, or arrives as result when the block is
                        // resumed, and the resumed branch returns it as is.
                        value = owner.a(this)
                        if (value == suspended) {
                            value = suspended
                        }
                    }
                    return value
                }
            }
            3 -> {
                run {
                    val resumed = this.started
                    // This condition holds for both values of started, so first entry and every
                    // resume run the same polling loop. Nothing from before the loop has to be
                    // kept across suspensions.
                    if (!resumed || resumed) {
                        lm2.O(result)
                        // Each round reads scanMode on the adapter in target and returns true on a
                        // match. Otherwise it calls h93.h(250L, this): if that did not suspend,
                        // the loop goes round again at once; if it did, the marker is returned and
                        // the loop restarts on resume. Example: three non-matching reads followed
                        // by a match make three h93.h calls before true is returned.
                        do {
                            // 23 is BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE
                            if ((this.target as BluetoothAdapter).scanMode == 23) {
                                return true
                            }
                            // Set inside the loop just before each h93.h call, so it is true
                            // whenever the block is suspended here.
                            this.started = true
                        } while (h93.h(250L, this) != suspended)
                        return suspended
                    }
                    m0.p("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            4 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        lm2.O(result)
                    } else {
                        lm2.O(result)
                        // target is cast to the nullable f34?, so a null target is passed to x01.q
                        // unchanged.
                        val flow = this.target as f34?
                        val predicate = mh0(2, null, 0)
                        this.started = true
                        // Whatever x01.q returns, apart from the marker, is dropped. Kind 4 always
                        // finishes with true, whether directly or after resuming.
                        if (x01.q(flow, predicate, this) == suspended) {
                            return suspended
                        }
                    }
                    return true
                }
            }
            5 -> {
                run {
                    val service = this.target as ClassicHidService
                    val resumed = this.started
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        try {
                            lm2.O(result)
                        } catch (e: SecurityException) {
                            // Fall through to the state update below.
                        }
                    } else {
                        lm2.O(result)
                        // With no connection, the block goes straight to updateState. With one, it
                        // calls connection.w.e with the two strings and then awaits
                        // connection.w(false, this).
                        val connection = service.connection
                        if (connection != null) {
                            try {
                                // A SecurityException from either call is caught and, like a
                                // normal finish, ends in updateState. On resume, one raised while
                                // handling result is caught the same way.
                                this.started = true
                                connection.w.e("pause", "hid")
                                val value = connection.w(false, this)
                                // This reduces to value == suspended: for any other value, outcome
                                // (the default) is compared with the marker, which never matches.
                                if ((if (value != suspended) outcome else value) == suspended) {
                                    return suspended
                                }
                            } catch (e: SecurityException) {
                                // Fall through to the state update below.
                            }
                        }
                    }
                    // Reached after the await finishes, after a caught SecurityException, or when
                    // connection is null. Every non-suspending path of kind 5 therefore calls
                    // updateState(gx4.e) once before returning.
                    service.updateState(gx4.e)
                    return outcome
                }
            }
            6 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        lm2.O(result)
                    } else {
                        lm2.O(result)
                        this.started = true
                        // st1.f runs once h93.h(100L, this) returns without suspending, or when
                        // the block resumes after it. The value h93.h returns is not used.
                        if (h93.h(100L, this) == suspended) {
                            return suspended
                        }
                    }
                    // target is cast to the nullable st1?, so a null target reaches st1.f as null.
                    st1.f(this.target as st1?)
                    return outcome
                }
            }
            7 -> {
                run {
                    val coroutineWorker = this.target as CoroutineWorker
                    // future is read from the worker before anything runs, so the success path and
                    // the error paths below report to the same object.
                    val future = coroutineWorker.k
                    val resumed = this.started
                    var value: Any? = null
                    var error: Throwable? = null
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        try {
                            // On resume, a Throwable raised while handling result is reported to
                            // future.n, just like one thrown on first entry.
                            lm2.O(result)
                            value = result
                        } catch (e: Throwable) {
                            error = e
                            future.n(error)
                            return outcome
                        }
                    } else {
                        lm2.O(result)
                        try {
                            this.started = true
                            // Any Throwable from coroutineWorker.o is sent to future.n and the
                            // block returns the default value instead of rethrowing.
                            value = coroutineWorker.o(this)
                            if (value == suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            error = e
                            future.n(error)
                            return outcome
                        }
                    }
                    try {
                        // The cast to mx2? sits inside the try, so a value of another type throws
                        // ClassCastException, which falls through to future.n below. Example: o
                        // returning an mx2 goes to future.i; o throwing goes to future.n; o
                        // returning a String also ends at future.n.
                        future.i(value as mx2?)
                        return outcome
                    } catch (e: Throwable) {
                        error = e
                    }
                    // Reached only when the cast or future.i threw; that Throwable is reported
                    // through future.n.
                    future.n(error)
                    return outcome
                }
            }
            8 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        val owner = this.target as o01
                        // The File from owner.f.filesDir is read once on first entry and handed to
                        // owner.m with this as the continuation. Only a suspension marker from m
                        // is passed on; otherwise the default is returned.
                        val filesDir: File = owner.f.filesDir
                        this.started = true
                        if (owner.m(filesDir, this) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            9 -> {
                run {
                    val owner = this.target as g11
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // Three new q54 objects are made on each first entry and handed, together
                        // with owner, to the lw0 collector. Separate runs started through g
                        // therefore do not share them.
                        val firstRef = q54()
                        val secondRef = q54()
                        val thirdRef = q54()
                        val flow = owner.t.f()
                        val collector = lw0(firstRef, secondRef, thirdRef, owner, 2)
                        this.started = true
                        // Only the collection's marker is returned. When collecting owner.t.f()
                        // finishes, kind 9 returns the default.
                        if (flow.m(collector, this) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            10 -> {
                run {
                    val owner = this.target as be4
                    val resumed = this.started
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        lm2.O(result)
                    } else {
                        lm2.O(result)
                        // The start value comes from owner.f.s() and is passed to uq2.o along with
                        // the ed(owner, 10) callback, the fixed 0.0f and the trailing 12.
                        val start = owner.f.s()
                        val onFrame = ed(owner, 10)
                        this.started = true
                        if (uq2.o(start, 0.0f, null, onFrame, this, 12) == suspended) {
                            return suspended
                        }
                    }
                    // Runs once uq2.o finishes, either directly or on resume. If uq2.o throws,
                    // this reset to 0.0f is skipped.
                    owner.f.x(0.0f)
                    return outcome
                }
            }
            11 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // The cast is to the nullable iu1?, so a null target is passed to ba4.n as
                        // is. Only ba4.n's marker is returned; otherwise the default.
                        val owner = this.target as iu1?
                        this.started = true
                        if (ba4.n(owner, null, this) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            12 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        val owner = this.target as tr
                        this.started = true
                        // owner.f's finished value is dropped, so kind 12 returns either the
                        // default or the marker.
                        if (owner.f(this) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            13 -> {
                run {
                    val resumed = this.started
                    var error: Throwable? = null
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        try {
                            lm2.O(result)
                            return outcome
                        } catch (e: Throwable) {
                            error = e
                        }
                    } else {
                        lm2.O(result)
                        val session = this.target as s22
                        // tp is built from the session.e field before started is set. If
                        // session.e(token, this) throws, the Throwable skips the return and is
                        // logged below.
                        val token = tp(session.e)
                        try {
                            this.started = true
                            if (session.e(token, this) == suspended) {
                                outcome = suspended
                            }
                            return outcome
                        } catch (e: Throwable) {
                            error = e
                        }
                    }
                    // Every failure, on first entry or on resume, ends here. The error goes to
                    // Log.e, and the block returns the Int that Log.e gives back rather than the
                    // default. Example: session.e throwing on first entry returns that Int, while
                    // finishing normally returns the default.
                    val logResult = Log.e("GlanceRemoteViewService", "Error when trying to start session for list items", error)
                    outcome = logResult
                    return outcome
                }
            }
            14 -> {
                run {
                    val resumed = this.started
                    var value: Any?
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                            value = result
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            value = null
                        }
                    } else {
                        lm2.O(result)
                        // Unlike kind 4, this passes the g field of the y52 target and mh0(2,
                        // null, 3) to x01.q. It returns x01.q's own value instead of true, either
                        // directly or as result after resuming.
                        val flow = (this.target as y52).g
                        val predicate = mh0(2, null, 3)
                        this.started = true
                        value = x01.q(flow, predicate, this)
                        if (value == suspended) {
                            value = suspended
                        }
                    }
                    return value
                }
            }
            15 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // target must be an og; a null or any other type makes this cast throw
                        // before started is set.
                        val owner = this.target as og
                        this.started = true
                        // owner.b's suspended marker is passed on; otherwise outcome stays unit.
                        if (owner.b(this) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            16 -> {
                run {
                    val resumed = this.started
                    val value: Any?
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        lm2.O(result)
                        value = result
                    } else {
                        lm2.O(result)
                        // The flow comes from m.e() on the kh2 target and is handed to x01.d. The
                        // value it yields is turned into the block's result below.
                        val flow = (this.target as kh2).m.e()
                        this.started = true
                        value = x01.d(flow, this)
                        if (value == suspended) {
                            return suspended
                        }
                    }
                    // The value is mapped as follows: null gives si1.c, a non-null hb3 gives
                    // item.f(), and any other type throws at the cast. The same mapping applies on
                    // resume, where result is the value.
                    val item = value as hb3?
                    return if (item != null) item.f() else si1.c
                }
            }
            17 -> {
                // Kind 17 runs straight through and never suspends, so started is only read here,
                // never set.
                lm2.O(result)
                // When the flag is false, the j field of the ul1 target is read through value and
                // cast to nh2?, and m(null) is called on it if it is non-null. When the flag is
                // true, the block does nothing and returns the default.
                if (!this.started) {
                    val value = (this.target as ul1).j.value as nh2?
                    if (value != null) {
                        value.m(null)
                    }
                }
                return outcome
            }
            18 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        lm2.O(result)
                    } else {
                        lm2.O(result)
                        this.started = true
                        if (h93.h(200L, this) == suspended) {
                            return suspended
                        }
                    }
                    // After h93.h(200L, this) finishes or the block resumes, a non-null target is
                    // cast to x41 and f() is called on it. A null target skips the call, and a cu4
                    // that is not an x41 makes the cast throw.
                    val owner = this.target as cu4?
                    if (owner != null) {
                        (owner as x41).f()
                    }
                    return outcome
                }
            }
            19 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // The o field of the ld2 target is cast to pi?, so a null o reaches uq2.r
                        // as null. The spec from uj0.O is built fresh on each first entry.
                        val animatable = (this.target as ld2).o as pi?
                        val spec = uj0.O(0.0f, 400.0f, 0.5f, 1)
                        this.started = true
                        // Only uq2.r's marker is returned; otherwise the default.
                        if (uq2.r(animatable, 0.0f, spec, true, null, this, 8) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            20 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // Kinds 20 and 21 make the same rg.f call with 0.0f and 14. They differ
                        // only in where the value comes from: the g field of a w63 here, and the
                        // target itself below.
                        val animatable = (this.target as w63).g
                        this.started = true
                        if (rg.f(animatable, 0.0f, null, null, this, 14) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            21 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // target is cast to rg? and may be null, in which case rg.f receives null
                        // as is.
                        val animatable = this.target as rg?
                        this.started = true
                        if (rg.f(animatable, 0.0f, null, null, this, 14) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            22 -> {
                run {
                    val resumed = this.started
                    var value: Any?
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                            value = result
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            value = null
                        }
                    } else {
                        lm2.O(result)
                        // The c field of the z83 target is wrapped by t12 with 9 and passed to
                        // h93.q. Kind 22 returns h93.q's value, either directly or as result on
                        // resume.
                        val channel = (this.target as z83).c
                        this.started = true
                        value = h93.q(t12(channel, null, 9), this)
                        if (value == suspended) {
                            value = suspended
                        }
                    }
                    return value
                }
            }
            23 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // A new g22 is built around the Context target on each first entry. Only
                        // the marker from its f call is passed on; otherwise the default is
                        // returned.
                        val task = g22(this.target as Context?)
                        this.started = true
                        if (task.f(this) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            24 -> {
                run {
                    val owner = this.target as xe1
                    val resumed = this.started
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        lm2.O(result)
                    } else {
                        lm2.O(result)
                        // Follows the same steps as kind 10, but on owner.e and with the ed(owner,
                        // 23) callback.
                        val start = owner.e.s()
                        val onFrame = ed(owner, 23)
                        this.started = true
                        if (uq2.o(start, 0.0f, null, onFrame, this, 12) == suspended) {
                            return suspended
                        }
                    }
                    // After uq2.o completes, f.value is set to true, and then e and m are each set
                    // through x(0.0f), in that order. A throw from uq2.o skips all three.
                    owner.f.value = true
                    owner.e.x(0.0f)
                    owner.m.x(0.0f)
                    return outcome
                }
            }
            25 -> {
                run {
                    val resumed = this.started
                    // scope comes from target in both branches. v filled target with the scope
                    // passed to g, so a resumed task finds it there.
                    val scope: jx0
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scope = this.target as jx0
                        lm2.O(result)
                    } else {
                        lm2.O(result)
                        scope = this.target as jx0
                    }
                    // Loops while q50.G accepts scope.b(). Each round stores the scope back in
                    // target, sets started, and calls E on dn2.x(this.b) with a new ke3(6). A
                    // round that returns without suspending loops again at once; a suspension
                    // breaks out and returns the marker, and the resume re-checks the condition.
                    // Example: two suspending rounds followed by a false check return the marker
                    // twice, then the default on the third entry.
                    while (q50.G(scope.b())) {
                        val frameCallback = ke3(6)
                        this.target = scope
                        this.started = true
                        val context = this.b
                        if (dn2.x(context).E(this, frameCallback) == suspended) {
                            outcome = suspended
                            break
                        }
                    }
                    return outcome
                }
            }
            26 -> {
                run {
                    val popup = this.target as vl
                    val resumed = this.started
                    if (resumed) {
                        if (!resumed) {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        lm2.O(result)
                    } else {
                        lm2.O(result)
                        this.started = true
                        // The popup is not touched until h93.h(1000L, this) returns or the block
                        // resumes after it.
                        if (h93.h(1000L, this) == suspended) {
                            return suspended
                        }
                    }
                    (popup.m as PopupWindow).dismiss()
                    // After dismiss, the StringBuffer in popup.w is emptied by deleting from 0 to
                    // its current length; for an empty buffer this is delete(0, 0), which changes
                    // nothing. Either cast throws if its field holds another type.
                    val buffer = popup.w as StringBuffer
                    buffer.delete(0, buffer.length)
                    return outcome
                }
            }
            27 -> {
                run {
                    val resumed = this.started
                    var value: Any?
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                            value = result
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            value = null
                        }
                    } else {
                        lm2.O(result)
                        val owner = this.target as vl0
                        this.started = true
                        // Kind 27 returns owner.q0's value itself rather than the default, whether
                        // it comes back at once or arrives as result on resume.
                        value = owner.q0(this)
                        if (value == suspended) {
                            value = suspended
                        }
                    }
                    return value
                }
            }
            28 -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        val owner = this.target as rh4
                        this.started = true
                        // owner.h's finished value is dropped, so kind 28 returns either the
                        // default or the marker.
                        if (owner.h(this) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
            else -> {
                run {
                    val resumed = this.started
                    if (resumed) {
                        if (resumed) {
                            lm2.O(result)
                        } else {
                            m0.p("call to 'resume' before 'invoke' with coroutine")
                            outcome = null
                        }
                    } else {
                        lm2.O(result)
                        // Serves kind 29 and any other unlisted kind: the ey0 target is wrapped in
                        // ot with 9 and passed to h93.q.
                        val owner = this.target as ey0
                        this.started = true
                        val value = h93.q(ot(owner, null, 9), this)
                        // As in kind 5, this holds only when h93.q returned the marker. Any other
                        // value is dropped and the default is returned.
                        if ((if (value != suspended) outcome else value) == suspended) {
                            outcome = suspended
                        }
                    }
                    return outcome
                }
            }
        }
    }
}
