package unnamed;

/**
 * What an AbstractSource builds.
 */
public interface SourceComponent {
}
