/*
 * Base type whose subclasses each build and return a SourceComponent through createComponent.
 */
package unnamed;

public abstract class AbstractSource {

    public abstract SourceComponent createComponent();
}
