package unnamed;

/**
 * Spatial and effects each come in default, fast and slow forms. The declaration order fixes the
 * ordinals.
 */
public enum o83 {
    DefaultSpatial,
    FastSpatial,
    SlowSpatial,
    DefaultEffects,
    FastEffects,
    SlowEffects;

    o83() {
    }
}
