/*
 * Six motion-scheme keys: spatial and effects motion, each in default, fast and slow variants.
 */
package unnamed;

public enum MotionSchemeKeyTokens {
    DefaultSpatial,
    FastSpatial,
    SlowSpatial,
    DefaultEffects,
    FastEffects,
    SlowEffects;

    MotionSchemeKeyTokens() {
    }
}
