/*
 * Two-argument coroutine block whose behaviour depends on a variant byte. Variant 0 returns the
 * local Bluetooth adapter's name. Any other variant hands a HostStartupBlock to qa.J and registers
 * a broadcast receiver for Bluetooth device actions. g is the entry point: it builds a fresh
 * instance with the same host through v, then runs that instance's body p immediately with the
 * unit value. Both variants read the shared BluetoothReceiverHost, and the non-zero variant also
 * stores its receiver on the host.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;

public final class BluetoothNameCoroutine extends e05 implements cz1 {

    /**
     * 0 selects the name lookup; every other value selects the receiver setup.
     */
    public final byte variant;
    public final BluetoothReceiverHost host;

    public BluetoothNameCoroutine(BluetoothReceiverHost bluetoothReceiverHost, uu0 continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;

        host = bluetoothReceiverHost;
    }

    @Override
    public final uu0 v(uu0 continuation, Object value) {
        // Copies keep the host, and any non-zero variant becomes 1, which p handles the same way;
        // the value argument is ignored.
        byte variant = this.variant;
        BluetoothReceiverHost host = this.host;
        switch (variant) {
            case 0:
                return new BluetoothNameCoroutine(host, continuation, (byte) 0);
            case 1:
            default:
                return new BluetoothNameCoroutine(host, continuation, (byte) 1);
        }
    }

    @Override
    public final Object p(Object result) {
        String name;
        switch (variant) {
            case 0:
                lm2.O(result);
                try {
                    // The manager comes from getValue on the host's holder. A null manager, a null
                    // adapter, a null name, or a SecurityException from these calls all fall
                    // through to the fallback.
                    BluetoothManager bluetoothManager = (BluetoothManager) host.bluetoothManager.getValue();
                    BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
                    if (adapter != null && (name = adapter.getName()) != null) {
                        return name;
                    }
                } catch (SecurityException ignored) {
                }
                // Fallback name returned whenever no adapter name can be read.
                return "???";
            default:
                lm2.O(result);
                BluetoothReceiverHost host = this.host;
                aj0 scope = uj0.x(host);
                u21 dispatcher = ra1.f;
                qa.J(scope, z11.o, null, new HostStartupBlock(host, null), 2);
                // Covers device-level Bluetooth actions: bonding, ACL connect and disconnect,
                // pairing request and cancel, discovery, name, class and UUID changes, and
                // connection-access request, reply and cancel.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
                intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
                intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
                intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
                intentFilter.addAction("android.bluetooth.device.action.CLASS_CHANGED");
                intentFilter.addAction("android.bluetooth.device.action.FOUND");
                intentFilter.addAction("android.bluetooth.device.action.NAME_CHANGED");
                intentFilter.addAction("android.bluetooth.device.action.UUID");
                intentFilter.addAction("android.bluetooth.device.action.CONNECTION_ACCESS_REQUEST");
                intentFilter.addAction("android.bluetooth.device.action.CONNECTION_ACCESS_REPLY");
                intentFilter.addAction("android.bluetooth.device.action.CONNECTION_ACCESS_CANCEL");
                intentFilter.addAction("android.bluetooth.device.action.PAIRING_CANCEL");
                // The receiver is stored on the host before it is registered, so the host holds
                // the registered instance. Running this branch again replaces that reference and
                // registers another receiver.
                host.receiver = new BluetoothEventReceiver(host, (byte) 3);
                Context context = host.context;
                context.getClass();
                // Registration uses the host's context; a null context fails at getClass before
                // registerReceiver is called.
                context.registerReceiver(host.receiver, intentFilter);
                return si5.f;
        }
    }

    @Override
    public final Object g(Object scopeArg, Object continuationArg) {
        // The scope passes through v, which ignores it. Variant 0 returns the name produced by p;
        // the other variant discards p's result and returns unit.
        int kind = this.variant;
        si5 unit = si5.f;
        jx0 coroutineScope = (jx0) scopeArg;
        uu0 continuation = (uu0) continuationArg;
        switch (kind) {
            case 0:
                return ((BluetoothNameCoroutine) v(continuation, coroutineScope)).p(unit);
            default:
                ((BluetoothNameCoroutine) v(continuation, coroutineScope)).p(unit);
                return unit;
        }
    }
}
