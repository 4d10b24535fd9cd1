/*
 * LiveData subclass whose writes are checked against an EqualityPolicy given at construction.
 */
package state;

import androidx.lifecycle.MutableLiveData;

/**
 * Observable state: a value that its policy finds equal to the current one is not set again.
 */
public final class MutableValue extends MutableLiveData {
    public final EqualityPolicy policy;

    public MutableValue(Object value, EqualityPolicy policy) {
        super(value);
        this.policy = policy;
    }

    @Override
    public void setValue(Object value) {
        // Example: with DEFAULT, setting a list equal to the current one notifies no observer and
        // keeps the old instance.
        if (!policy.equivalent(getValue(), value)) {
            super.setValue(value);
        }
    }
}
