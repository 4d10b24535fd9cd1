package unnamed;

import android.os.Trace;

/**
 * Opens (m) and closes (f) a section of the system trace.
 */
public final class sj {

    public static void m() {
        Trace.beginSection("unnamed");
    }

    public static void f() {
        Trace.endSection();
    }
}
