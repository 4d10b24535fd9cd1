/*
 * Wraps android.os.Trace sections named "unnamed", which are active only on API 29+ while
 * tracingEnabled is true. Each startTracing must be matched by stopTracing on the same thread.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TracingGuard {
    public static final AtomicBoolean tracingEnabled = new AtomicBoolean(false);

    public static void startTracing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tracingEnabled.get()) {
            Trace.beginSection("unnamed");
        }
    }

    public static void stopTracing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tracingEnabled.get()) {
            Trace.endSection();
        }
    }
}
