/*
 * Functional interface for comparing values; DEFAULT uses Objects.equals, which counts two nulls
 * as equal.
 */
package state;

import java.util.Objects;

/**
 * Decides whether a new value is the same as the old one.
 */
public interface EqualityPolicy {
    EqualityPolicy DEFAULT = Objects::equals;

    boolean equivalent(Object a, Object b);
}
