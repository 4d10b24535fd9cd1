/*
 * Animates a segmented indicator with two ObjectAnimators. A repeating main animator drives
 * animationFraction from 0 to 1, and a short eased completion animator drives completeEndFraction.
 * ensureAnimators creates both on first need, and their durations scale with spec.durationScale.
 * start and updateDurations reset the segment index, the first segment's colour and the completion
 * fraction.
 */
package unnamed;

import android.animation.ObjectAnimator;

import java.util.ArrayList;

public final class SpinnerAnimator extends IndicatorAnimator {

    public int currentIndex = 0;
    public float completeEndFraction;
    public CompletionCallback callback = null;

    public final IndicatorSpec spec;
    public final EasingInterpolator interpolator;

    public ObjectAnimator animator;
    public ObjectAnimator completeAnimator;
    public float fraction;

    public static final int[] ARC_START_OFFSETS = {0, 1350, 2700, 4050};
    public static final int[] ARC_START_OFFSETS_ALT = {667, 2017, 3367, 4717};
    public static final int[] ARC_END_TIMES = {1000, 2350, 3700, 5050};

    public static final SpinnerProperty FRACTION_PROPERTY = new SpinnerProperty(Float.class, "animationFraction", (byte) 0);
    public static final SpinnerProperty COMPLETE_END_PROPERTY = new SpinnerProperty(Float.class, "completeEndFraction", (byte) 1);

    public SpinnerAnimator(IndicatorSpec spec) {
        this.spec = spec;
        this.interpolator = new EasingInterpolator((byte) 1);
    }

    @Override
    public final void cancelAnimation() {
        // Cancels only the main animator; the completion animator is left untouched.
        ObjectAnimator current = this.animator;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public final void restartAnimation() {
        ObjectAnimator current = this.completeAnimator;
        // Does nothing until the completion animator exists, or while it is running. Otherwise it
        // starts that animator when the drawable is visible, and cancels the main animator when
        // the drawable is hidden.
        if (current != null && !current.isRunning()) {
            if (((IndicatorDrawable) this.drawable).isVisible()) {
                this.completeAnimator.start();
            } else {
                this.cancelAnimation();
            }
        }
    }

    public final void ensureAnimators() {
        ObjectAnimator created;
        if (this.animator == null) {
            // Repeats without end (repeat count -1) with a null interpolator, which ObjectAnimator
            // treats as linear. At durationScale 1 each cycle lasts 5400 ms.
            created = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, new float[]{0.0F, 1.0F});
            created.setDuration((long) (this.spec.durationScale * 5400.0F));
            created.setInterpolator(null);
            created.setRepeatCount(-1);
            created.addListener(new SpinnerListener(this, (byte) 0));
            this.animator = created;
        }

        if (this.completeAnimator == null) {
            created = ObjectAnimator.ofFloat(this, COMPLETE_END_PROPERTY, new float[]{0.0F, 1.0F});
            // durationScale 1 gives 333 ms; 0.5 gives 166 ms, because the long cast truncates
            // 166.5.
            created.setDuration((long) (this.spec.durationScale * 333.0F));
            created.setInterpolator(this.interpolator);
            created.addListener(new SpinnerListener(this, (byte) 1));
            this.completeAnimator = created;
        }

    }

    @Override
    public final void start() {
        this.ensureAnimators();
        // Resets to index 0 and gives the first segment the first colour, so segments and
        // spec.colors must each hold at least one element.
        this.currentIndex = 0;
        ((Segment) ((ArrayList) this.segments).get(0)).color = this.spec.colors[0];
        this.completeEndFraction = 0.0F;
        this.animator.start();
    }

    @Override
    public final void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void clearCallback() {
        this.callback = null;
    }

    @Override
    public final void updateDurations() {
        this.ensureAnimators();
        // Re-applies the scaled durations to the animators without starting either one, then
        // resets state the same way start does.
        this.animator.setDuration((long) (this.spec.durationScale * 5400.0F));
        this.completeAnimator.setDuration((long) (this.spec.durationScale * 333.0F));
        this.currentIndex = 0;
        ((Segment) ((ArrayList) this.segments).get(0)).color = this.spec.colors[0];
        this.completeEndFraction = 0.0F;
    }
}
