/*
 * Callback applied to an animation object that forwards the animation's progress in one of three
 * modes chosen by the byte c. Mode 0, set by the four-argument constructor, passes absolute value
 * and velocity to a drag scope and handles crossing the target. Mode 1 passes deltas to dn2.w with
 * a scroll scope and sink. Any other mode offers deltas to the scroll scope's g and reports what
 * was consumed. In every mode, the c field of the p54 lastValue records the value already
 * forwarded.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class o7 implements yy1 {
    /**
     * 0 from the drag constructor; otherwise the kind supplied to the second constructor.
     */
    public final byte c;
    public final float b;
    public final p54 o;
    /**
     * n and i change meaning by mode. In mode 0 they are the drag scope and the velocity holder.
     * In other modes they are the consumer (cast to ts4 in mode 1 and to yy1 otherwise) and the
     * scroll scope.
     */
    public final Object n;
    public final Object i;

    public o7(float target, p54 lastValue, m8 dragScope, p54 velocity) {
        this.c = (byte) 0;
        this.b = target;
        this.o = lastValue;
        this.n = dragScope;
        this.i = velocity;
    }

    public o7(float target, p54 lastValue, pf4 scrollScope, yy1 onConsumed, byte kind) {
        this.c = kind;
        this.b = target;
        this.o = lastValue;
        this.i = scrollScope;
        this.n = onConsumed;
    }

    @Override
    public final Object b(Object input) {
        int kind = this.c;
        float amount = 0.0f;
        si5 unit = si5.f;
        Object first = this.n;
        Object second = this.i;
        p54 last = this.o;
        float target = this.b;
        switch (kind) {
            case 0:
                m8 dragScope = (m8) first;
                p54 velocity = (p54) second;
                ni snapAnimation = (ni) input;
                fq3 currentValue = snapAnimation.g;
                // The target counts as crossed when the current value and the last forwarded value
                // lie on opposite sides of it, for example target 10, last 8, value 12.
                if ((((Number) currentValue.getValue()).floatValue() < target && last.c > target) || (((Number) currentValue.getValue()).floatValue() > target && last.c < target)) {
                    float value = ((Number) currentValue.getValue()).floatValue();
                    // With a positive target, rising past it reports exactly the target (last 8,
                    // value 12 gives 10), while falling past it reports the current value (last
                    // 12, value 8 gives 8). Negative targets mirror this, and a zero target always
                    // reports 0.
                    if (target == 0.0f) {
                        target = 0.0f;
                    } else if (target > 0.0f ? !(value > target) : !(value < target)) {
                        target = value;
                    }
                    dragScope.f(target, ((Number) snapAnimation.e()).floatValue());
                    // A NaN velocity is stored as 0.
                    velocity.c = !Float.isNaN(((Number) snapAnimation.e()).floatValue()) ? ((Number) snapAnimation.e()).floatValue() : amount;
                    last.c = target;
                    // f is called only after a crossing; otherwise the current value and velocity
                    // pass straight through.
                    snapAnimation.f();
                } else {
                    dragScope.f(((Number) currentValue.getValue()).floatValue(), ((Number) snapAnimation.e()).floatValue());
                    velocity.c = ((Number) snapAnimation.e()).floatValue();
                    last.c = ((Number) currentValue.getValue()).floatValue();
                }
                return unit;
            case 1:
                pf4 scrollScope = (pf4) second;
                ts4 sink = (ts4) first;
                ni flingAnimation = (ni) input;
                // Once the value's magnitude reaches the target's magnitude, dn2.l of the value
                // and target becomes the final forwarded point and f is called. For example,
                // target 100, last 80 and value 105 forward l(105, 100) minus 80.
                if (Math.abs(((Number) flingAnimation.g.getValue()).floatValue()) >= Math.abs(target)) {
                    float limited = dn2.l(((Number) flingAnimation.g.getValue()).floatValue(), target);
                    dn2.w(flingAnimation, scrollScope, sink, limited - last.c);
                    flingAnimation.f();
                    last.c = limited;
                } else {
                    dn2.w(flingAnimation, scrollScope, sink, ((Number) flingAnimation.g.getValue()).floatValue() - last.c);
                    last.c = ((Number) flingAnimation.g.getValue()).floatValue();
                }
                return unit;
            default:
                pf4 decayScope = (pf4) second;
                yy1 onConsumed = (yy1) first;
                ni decayAnimation = (ni) input;
                // The delta is measured from what has already been consumed. If g throws
                // CancellationException, f is called and the consumed amount stays 0.
                float limitedValue = dn2.l(((Number) decayAnimation.g.getValue()).floatValue(), target);
                float delta = limitedValue - last.c;
                try {
                    amount = decayScope.g(delta);
                } catch (CancellationException ignored) {
                    decayAnimation.f();
                }
                onConsumed.b(amount);
                // f is also called when the amount consumed differs from the delta by more than
                // 0.5 (delta 10, consumed 9), or when dn2.l changed the value.
                if (Math.abs(delta - amount) > 0.5f || limitedValue != ((Number) decayAnimation.g.getValue()).floatValue()) {
                    decayAnimation.f();
                }
                // lastValue advances by the amount consumed rather than by the delta, so any
                // unconsumed distance is included in the next call's delta.
                last.c += amount;
                return unit;
        }
    }
}
