/*
 * Keeps connection states by device address and posts every registration and state event through
 * the executor given to registerApp, so registerApp must come before connect, disconnect or
 * revoke. The QoS arguments are ignored. While registered, connect always succeeds at once,
 * passing through CONNECTING to CONNECTED.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppQosSettings;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the host computer behind Android's HID Device profile, which Robolectric does not
 * shadow: it takes the app's registration, accepts connections and records each report that
 * reaches the host. Its events come through the executor the app registered with. HostAdapter
 * keeps the profile served after the app closes its proxy, as the system does.
 */
@Implements(BluetoothHidDevice.class)
public class ShadowBluetoothHidDevice {
    public BluetoothHidDeviceAppSdpSettings sdpSettings;
    public boolean registered;
    public final List<BluetoothDevice> connectRequests = new ArrayList<>();
    /** Each report as the host got it: address, report id and data. */
    public final List<Object[]> reports = new ArrayList<>();
    private final Map<String, Integer> states = new HashMap<>();
    private BluetoothHidDevice.Callback callback;
    private Executor executor;

    /** Builds the profile proxy and hands it to the adapter, so that getProfileProxy delivers it. */
    public static ShadowBluetoothHidDevice install(Context context) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothHidDevice hid = ReflectionHelpers.callConstructor(BluetoothHidDevice.class,
                from(Context.class, context), from(BluetoothAdapter.class, adapter));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_DEVICE, hid);
        return Shadow.extract(hid);
    }

    @Implementation
    protected boolean registerApp(BluetoothHidDeviceAppSdpSettings sdp, BluetoothHidDeviceAppQosSettings inQos,
            BluetoothHidDeviceAppQosSettings outQos, Executor executor, BluetoothHidDevice.Callback callback) {
        this.sdpSettings = sdp;
        this.executor = executor;
        this.callback = callback;
        registered = true;
        executor.execute(() -> callback.onAppStatusChanged(null, true));
        return true;
    }

    @Implementation
    protected boolean unregisterApp() {
        if (!registered) {
            return false;
        }
        revoke();
        return true;
    }

    /** Ends the registration, as the system does when the app leaves or another app takes the profile. */
    public void revoke() {
        registered = false;
        executor.execute(() -> callback.onAppStatusChanged(null, false));
    }

    @Implementation
    protected boolean connect(BluetoothDevice device) {
        connectRequests.add(device);
        if (!registered) {
            return false;
        }
        setState(device, BluetoothProfile.STATE_CONNECTING);
        setState(device, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    @Implementation
    protected boolean disconnect(BluetoothDevice device) {
        if (getConnectionState(device) == BluetoothProfile.STATE_DISCONNECTED) {
            return false;
        }
        setState(device, BluetoothProfile.STATE_DISCONNECTED);
        return true;
    }

    @Implementation
    protected int getConnectionState(BluetoothDevice device) {
        return states.getOrDefault(device.getAddress(), BluetoothProfile.STATE_DISCONNECTED);
    }

    @Implementation
    protected boolean sendReport(BluetoothDevice device, int id, byte[] data) {
        if (getConnectionState(device) != BluetoothProfile.STATE_CONNECTED) {
            return false;
        }
        reports.add(new Object[]{device.getAddress(), id, data.clone()});
        return true;
    }

    private void setState(BluetoothDevice device, int state) {
        states.put(device.getAddress(), state);
        executor.execute(() -> callback.onConnectionStateChanged(device, state));
    }

    @Implements(BluetoothAdapter.class)
    public static class HostAdapter extends ShadowBluetoothAdapter {

        @Implementation
        @Override
        protected void closeProfileProxy(int profile, BluetoothProfile proxy) {
            super.closeProfileProxy(profile, proxy);
            if (profile == BluetoothProfile.HID_DEVICE) {
                setProfileProxy(profile, proxy);
            }
        }
    }
}
