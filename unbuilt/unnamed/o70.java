/*
 * Singleton arity-3 function reference to r70's processResultSelectReceiveCatching. It replaces
 * the t70.r result with a td0 holding the Throwable from the channel's r(), then wraps the result,
 * changed or not, in vd0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class o70 extends oz1 implements dz1 {
    public static final o70 a = new o70(3, r70.class, "processResultSelectReceiveCatching", "processResultSelectReceiveCatching(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    @Override
    public final Object m(Object channel, Object selectInstance, Object result) {
        r70 bufferedChannel = (r70) channel;
        AtomicLongFieldUpdater updater = r70.b;
        bufferedChannel.getClass();
        if (result == t70.r) {
            Throwable cause = bufferedChannel.r();
            result = new td0(cause);
        }
        return new vd0(result);
    }

    public o70(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
