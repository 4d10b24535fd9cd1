/*
 * Static factory that builds a MutableValue from a start value and an equality policy.
 */
package statekit;

import state.EqualityPolicy;
import state.MutableValue;

public final class StateFactory {

    public static MutableValue mutableState(Object value, EqualityPolicy policy) {
        return new MutableValue(value, policy);
    }
}
