/*
 * Adapts a Kotlin Function1 to a LiveData Observer so that a lambda can observe values; whatever
 * the function returns is ignored.
 */
package observeradapters;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * An Observer that passes each value on to a function.
 */
public final class ObserverAdapter implements Observer {
    public final Function1 function;

    public ObserverAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
